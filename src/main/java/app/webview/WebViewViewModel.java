package app.webview;

import s.o.h0;

/**
 * Has no state or behaviour; WebViewFragment only obtains it from its store.
 */
public final class WebViewViewModel extends h0 {

}
