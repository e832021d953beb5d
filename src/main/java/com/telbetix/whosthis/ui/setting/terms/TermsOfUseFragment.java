/*
 * Shows the terms of use in a WebView, using the URL stored under the Remote Config key
 * "terms_of_use". onCreateView logs the screen to Firebase Analytics, inflates webview_fragment as
 * a WebViewBaseBinding, reads the address, enables zoom and loads it. The lifecycle hooks
 * onFragmentReady and onDestroyView add no behaviour of their own beyond BaseFragment.
 */
package com.telbetix.whosthis.ui.setting.terms;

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

public final class TermsOfUseFragment extends BaseFragment {
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String screenClass = TermsOfUseFragment.class.getSimpleName();
        // Runs on every view creation, so the screen is logged again after a return from the back
        // stack.
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, screenClass, screenClass);
        // The parent is passed only for layout parameters. The fragment manager attaches the
        // returned root itself.
        ViewDataBinding mainBinding = 
            DataBindingUtil.inflate(inflater, R.layout.webview_fragment, 
                                    container, false);
        Intrinsics.checkNotNullExpressionValue(mainBinding, 
                                               "DataBindingUtil.inflate(…agment, container, false)");
        WebViewBaseBinding binding = 
            (WebViewBaseBinding)mainBinding;
        // Taken from the currently activated Remote Config values. The page is not reloaded if
        // those values change while the view exists.
        String termsOfUsePageUrl = 
            FirebaseRemoteConfig.getInstance().getString("terms_of_use");
        Intrinsics.checkNotNullExpressionValue(termsOfUsePageUrl, 
                                               "FirebaseRemoteConfig.get…getString(\"terms_of_use\")");
        WebView webView = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "binding.webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        // Enables the WebView's zoom support for the loaded page.
        settings.setBuiltInZoomControls(true);
        webView.loadUrl(termsOfUsePageUrl);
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
