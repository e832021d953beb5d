/*
 * Shows the end user licence agreement in a WebView, using the URL stored under the Remote Config
 * key "eula". onCreateView runs the whole flow in order: it records the screen in Firebase
 * Analytics, inflates webview_fragment, casts the binding to WebViewBaseBinding, reads the URL,
 * enables zoom and loads the page. The other three settings page fragments repeat this flow with
 * their own keys.
 */
package com.telbetix.whosthis.ui.setting.eula;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import app.databinding.WebViewBaseBinding;
import app.ui.base.BaseFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telbetix.whosthis.R;

import kotlin.jvm.internal.Intrinsics;

public final class EulaFragment extends BaseFragment {
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        // Each Intrinsics check throws if its value is null. requireContext and requireActivity
        // already throw IllegalStateException when the fragment is not attached.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String screenClass = EulaFragment.class.getSimpleName();
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, screenClass, screenClass);
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        ViewDataBinding mainBinding = 
            DataBindingUtil.inflate(inflater, R.layout.webview_fragment, 
                                    container, false);
        Intrinsics.checkNotNullExpressionValue(mainBinding, 
                                               "DataBindingUtil.inflate(…agment, container, false)");
        WebViewBaseBinding binding = 
            (WebViewBaseBinding)mainBinding;
        String eulaPageUrl = 
            FirebaseRemoteConfig.getInstance().getString("eula");
        Intrinsics.checkNotNullExpressionValue(eulaPageUrl, 
                                               "FirebaseRemoteConfig.get…tance().getString(\"eula\")");
        WebView webView = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "binding.webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        // Turns on the WebView's built-in zoom so that long legal text can be enlarged.
        settings.setBuiltInZoomControls(true);
        webView.loadUrl(eulaPageUrl);
        return binding.getRoot();
    }

    @Override 
    public void onFragmentReady() {
    }

    @Override 
    public void onDestroyView() {
        super.onDestroyView();
    }
}
