/*
 * Shows the text passed under TEXT_TO_ANALYZE as a URL in a WebView inside a data-binding layout.
 * On each resume it reports itself as the current Firebase Analytics screen and posts a
 * FragmentRoute for its class on the default EventBus. The constructor sets up a lazy
 * WebViewViewModel from two small function objects. FragmentProvider returns the fragment itself,
 * and ViewModelStoreProvider asks that owner for its ViewModelStore, so the view model lives in
 * this fragment's own store.
 */
package app.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.databinding.WebViewBaseBinding;
import app.navigation.FragmentRoute;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class WebViewFragment extends Fragment {

  public WebViewBaseBinding webViewBinding;
  public final Lazy viewModel;

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The view is not attached to the container here; the fragment manager attaches the returned
    // root itself.
    ViewDataBinding binding = DataBindingUtil.inflate(inflater, com.telbetix.whosthis.R.layout.webview_fragment,
        container, false);
    Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026agment, container, false)");
    WebViewBaseBinding rootBinding = this.webViewBinding = (WebViewBaseBinding) binding;
    Bundle arguments = this.getArguments();
    // Without arguments or a URL, the layout is returned with nothing loaded.
    if (arguments != null) {
      String url = arguments.getString("TEXT_TO_ANALYZE");
      if (url != null) {
        WebViewBaseBinding currentBinding = this.webViewBinding;
        if (currentBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("webViewBinding");
          throw null;
        }
        WebView webView = currentBinding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webViewBinding.webView");
        WebSettings webSettings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "webViewBinding.webView.settings");
        // Turns off the WebView's built-in zoom handling.
        webSettings.setBuiltInZoomControls(false);
        currentBinding = this.webViewBinding;
        if (currentBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("webViewBinding");
          throw null;
        }
        // The text argument is loaded directly as the URL.
        currentBinding.webView.loadUrl(url);
      }
    }
    return rootBinding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // requireContext and requireActivity throw if the fragment is not attached, which it is by
    // onResume.
    Context context = this.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    androidx.fragment.app.FragmentActivity activity = this.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    String classSimpleName = WebViewFragment.class.getSimpleName();
    // The class's simple name is used as both the screen name and the screen class.
    FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, classSimpleName, classSimpleName);
    // Subscribers are told which fragment class has just become visible.
    org.greenrobot.eventbus.EventBus.getDefault().post(new FragmentRoute(WebViewFragment.class));
  }

  public WebViewFragment() {
    super();
    FragmentProvider fragmentProvider = new FragmentProvider(this);
    // Passing null for the factory makes the lazy use the default view model factory. The view
    // model is created on first access of viewModel.
    this.viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
        Reflection.getOrCreateKotlinClass(WebViewViewModel.class),
        new ViewModelStoreProvider(fragmentProvider),
        null);
  }

  /**
   * Returns the fragment it wraps. The fragment serves as the ViewModelStoreOwner for the view
   * model lazy.
   */
  public static final class FragmentProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public Object invoke() {
      return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
      // The 0 passed to Lambda is the function's arity: invoke takes no arguments.
      super(0);
      this.fragment = fragment;
    }
  }

  public static final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final Function0 provider;

    @Override
    public ViewModelStore invoke() {
      // The provider's result is cast to ViewModelStoreOwner, so a provider returning anything
      // else would throw ClassCastException.
      ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
      Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 provider) {
      super(0);
      this.provider = provider;
    }
  }
}
