package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

/**
 * Binding for a layout whose only bound view is the WebView; it binds no data.
 */
public class WebViewBinding extends WebViewBaseBinding {

    public long dirtyFlags = -1;

    public WebViewBinding(s.j.d bindingComponent, View view) {
      super(bindingComponent, view, 0,
            (WebView) ViewDataBinding.h(bindingComponent, view, 1, null)[0]);
      this.webView.setTag(null);
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
          // Set under the lock c() and e() use. e() stays true until c() runs.
          this.dirtyFlags = 1;
      }
      l();
    }

    @Override
    public void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean i(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
