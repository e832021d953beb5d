/*
 * Binds a layout of a TabLayout and a ViewPager with no bound values. The constructor maps three
 * slots, passes the tabs and pager to TabsBaseBinding and keeps the root as rootLayout. It then
 * registers itself on the root view and schedules a pass. executeBindings only clears the flags.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telbetix.whosthis.R;

public class TabsBinding extends TabsBaseBinding {

    /**
     * Slots 1 and 2 are found by id, and slot 0, the root, is reached through its binding tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tabs, 1);
        viewIds.put(R.id.view_pager, 2);
    }
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    public TabsBinding(DataBindingComponent bindingComponent, View view) {
      // Three slots cover indices 0 to 2.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private TabsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 0,
            (TabLayout) bindings[1],
            (ViewPager) bindings[2]);
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
          // Bit 1 marks the first pass and stays set until executeBindings runs.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is reported as no change.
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
