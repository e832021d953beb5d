package com.telbetix.whosthis.ui.setting.copyrights;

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

public final class RemoteCopyrightsFragment extends BaseFragment {
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String screenClass = RemoteCopyrightsFragment.class.getSimpleName();
        // Both the screen name and the screen class are "RemoteCopyrightsFragment". This runs on
        // every view creation, so coming back from the back stack logs the screen again.
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, screenClass, screenClass);
        ViewDataBinding mainBinding = 
            DataBindingUtil.inflate(inflater, R.layout.webview_fragment, 
                                    container, false);
        Intrinsics.checkNotNullExpressionValue(mainBinding, 
                                               "DataBindingUtil.inflate(…agment, container, false)");
        // The cast succeeds only if webview_fragment generates a binding that is a
        // WebViewBaseBinding; otherwise it throws ClassCastException.
        WebViewBaseBinding binding = 
            (WebViewBaseBinding)mainBinding;
        // The value is read once per view creation from the currently activated config. A value
        // activated later appears only after the view is rebuilt.
        String copyrightsPageUrl = 
            FirebaseRemoteConfig.getInstance().getString("copyrights");
        Intrinsics.checkNotNullExpressionValue(copyrightsPageUrl, 
                                               "FirebaseRemoteConfig.get…).getString(\"copyrights\")");
        WebView webView = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "binding.webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setBuiltInZoomControls(true);
        webView.loadUrl(copyrightsPageUrl);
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
