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

import s.j.e;
import s.o.k0;
import s.o.l0;

import x.d;
import x.r.c.j;
import x.r.c.k;
import x.r.c.u_2;

/**
 * Loads the URL passed under TEXT_TO_ANALYZE into a WebView.
 */
public final class WebViewFragment extends Fragment {

  public WebViewBaseBinding webViewBinding;
  public final d viewModel;

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    j.e(inflater, "inflater");
    ViewDataBinding binding = e.c(inflater, com.telbetix.whosthis.R.layout.webview_fragment,
        container, false);
    j.d(binding, "DataBindingUtil.inflate(\u2026agment, container, false)");
    WebViewBaseBinding rootBinding = this.webViewBinding = (WebViewBaseBinding) binding;
    Bundle arguments = this.m_2;
    // Without arguments or a TEXT_TO_ANALYZE value, the WebView loads nothing but the view is
    // still returned.
    if (arguments != null) {
      String url = arguments.getString("TEXT_TO_ANALYZE");
      if (url != null) {
        WebViewBaseBinding currentBinding = this.webViewBinding;
        if (currentBinding == null) {
          j.l("webViewBinding");
          throw null;
        }
        WebView webView = currentBinding.webView;
        j.d(webView, "webViewBinding.webView");
        WebSettings webSettings = webView.getSettings();
        j.d(webSettings, "webViewBinding.webView.settings");
        // Built-in zoom controls are turned off before the page is loaded.
        webSettings.setBuiltInZoomControls(false);
        currentBinding = this.webViewBinding;
        if (currentBinding == null) {
          j.l("webViewBinding");
          throw null;
        }
        currentBinding.webView.loadUrl(url);
      }
    }
    return rootBinding.f;
  }

  @Override
  public void U() {
    K = true;
  }

  @Override
  public void h0() {
    K = true;
    Context context = this.requireContext();
    j.d(context, "requireContext()");
    s.l.b.e activity = this.requireActivity();
    j.d(activity, "requireActivity()");
    String classSimpleName = WebViewFragment.class.getSimpleName();
    // The screen is reported under the class simple name, used for both the screen name and the
    // class override.
    FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, classSimpleName, classSimpleName);
    a0.a.a.c_2.b().f(new FragmentRoute(WebViewFragment.class));
  }

  public WebViewFragment() {
    super();
    // The view model is scoped to this fragment's own store: FragmentProvider returns the fragment
    // and ViewModelStoreProvider reads its store.
    FragmentProvider fragmentProvider = new FragmentProvider(this);
    this.viewModel = s.g.b.e.r(this,
        u_2.a(WebViewViewModel.class),
        new ViewModelStoreProvider(fragmentProvider),
        null);
  }

  public static final class FragmentProvider extends k implements x.r.b.a {

    public final Fragment fragment;

    @Override
    public Object invoke() {
      return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
    }
  }

  public static final class ViewModelStoreProvider extends k implements x.r.b.a {

    public final x.r.b.a provider;

    @Override
    public k0 invoke() {
      // The provider's result is cast to l0; any other object throws ClassCastException.
      k0 viewModelStore = ((l0) this.provider.invoke()).l();
      j.b(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
    }

    public ViewModelStoreProvider(x.r.b.a provider) {
      super(0);
      this.provider = provider;
    }
  }
}
