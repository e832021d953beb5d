/*
 * Empty view model that WebViewFragment creates lazily in its own store.
 */
package app.webview;

import androidx.lifecycle.ViewModel;

public final class WebViewViewModel extends ViewModel {

}
