/*
 * Binds a layout whose root is a WebView, with no bound values. The constructor takes the single
 * mapped slot, registers itself on the root and schedules a pass that only clears dirtyFlags.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

public class WebViewBinding extends WebViewBaseBinding {

    public long dirtyFlags = -1;

    public WebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      super(bindingComponent, view, 0,
            (WebView) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
      // That tag is reset once the view is found.
      this.webView.setTag(null);
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
          // Bit 1 is the only flag, and invalidateAll sets it again.
          this.dirtyFlags = 1;
      }
      requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
