/*
 * Abstract binding base whose one view is a WebView, stored as webView for subclasses to reach.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
    public final WebView webView;


    public WebViewBaseBinding(Object obj, View view, int i, WebView webView2) {
        super(obj, view, i);
        this.webView = webView2;
    }
}
