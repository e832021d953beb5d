package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

/**
 * Binding for the summary layout; it binds no data.
 */
public class SummaryBinding extends SummaryBaseBinding {

    /**
     * Slot 1 is looked up by id. Slot 0 is the root ScrollView.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.summary, 1);
    }
    public long dirtyFlags = -1;
    public final ScrollView scrollView;

    public SummaryBinding(s.j.d bindingComponent, View view) {
      // 2 slots, indexes 0 and 1.
      this(bindingComponent, view, ViewDataBinding.h(bindingComponent, view, 2, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private SummaryBinding(s.j.d bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 0,
            (TextView) bindings[1]);
      this.scrollView = (ScrollView) bindings[0];
      this.scrollView.setTag(null);
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
          // One bit is pending, so e() stays true until the first c().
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
