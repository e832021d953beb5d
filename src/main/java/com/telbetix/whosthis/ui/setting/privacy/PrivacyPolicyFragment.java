/*
 * Displays the privacy policy in a WebView, loading the URL stored under the Remote Config key
 * "privacy_policy". Everything happens in onCreateView. It sets the current analytics screen,
 * inflates the shared webview_fragment layout, fetches the URL from the activated config, enables
 * zoom and calls loadUrl before returning the binding's root. onFragmentReady and onDestroyView
 * add nothing to BaseFragment.
 */
package com.telbetix.whosthis.ui.setting.privacy;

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

public final class PrivacyPolicyFragment extends BaseFragment {
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String screenClass = PrivacyPolicyFragment.class.getSimpleName();
        // Logs "PrivacyPolicyFragment" as both screen name and class each time the view is
        // created, not once per fragment instance.
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, screenClass, screenClass);
        ViewDataBinding mainBinding = 
            DataBindingUtil.inflate(inflater, R.layout.webview_fragment, 
                                    container, false);
        Intrinsics.checkNotNullExpressionValue(mainBinding, 
                                               "DataBindingUtil.inflate(…agment, container, false)");
        // Throws ClassCastException unless the binding generated for webview_fragment is a
        // WebViewBaseBinding.
        WebViewBaseBinding binding = 
            (WebViewBaseBinding)mainBinding;
        // Reads the activated value once per view. A later fetch and activate is seen only when
        // the view is recreated.
        String privacyPageUrl = 
            FirebaseRemoteConfig.getInstance().getString("privacy_policy");
        Intrinsics.checkNotNullExpressionValue(privacyPageUrl, 
                                               "FirebaseRemoteConfig.get…tString(\"privacy_policy\")");
        WebView webView = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "binding.webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setBuiltInZoomControls(true);
        webView.loadUrl(privacyPageUrl);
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
