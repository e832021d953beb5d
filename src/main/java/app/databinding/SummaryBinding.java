/*
 * Binds a scrolling summary layout with one text view and no bound values. The constructor maps
 * two slots, passes the text view to SummaryBaseBinding and keeps the root as scrollView. It then
 * registers itself on the root and schedules a pass that only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

public class SummaryBinding extends SummaryBaseBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slot 1 is found by id, and slot 0 comes from the root's binding tag.
        viewIds.put(R.id.summary, 1);
    }
    public long dirtyFlags = -1;
    public final ScrollView scrollView;

    public SummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // Two slots cover indices 0 and 1.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private SummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 0,
            (TextView) bindings[1]);
      this.scrollView = (ScrollView) bindings[0];
      // The tag used to find the root during mapping is cleared.
      this.scrollView.setTag(null);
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
