/*
 * Binds a summary layout with a seek bar, a percent text, a scheduled-job area, a screenshots text
 * and an email field, none of which take bound values. The constructor maps six slots, passes five
 * to AbstractEditSliderBinding, keeps slot 0 as rootLayout and schedules a pass that just clears
 * the flags. The SummaryViewModel is held for getViewModel, and setting it neither changes
 * dirtyFlags nor schedules a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.telbetix.whosthis.R;

import app.ui.summary.SummaryViewModel;

public class ScheduleSummaryBinding extends AbstractEditSliderBinding {

    /**
     * Slots 1 to 5 are found by id, and slot 0 comes from the root's binding tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.summary_percent, 1);
        viewIds.put(R.id.percent_text_view, 2);
        viewIds.put(R.id.scheduled_job_layout, 3);
        viewIds.put(R.id.add_screenshots_text, 4);
        viewIds.put(R.id.email, 5);
    }
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;
    /**
     * Holds the model. Within this class, only getViewModel reads it.
     */
    public SummaryViewModel viewModel;

    public ScheduleSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // Six slots cover indices 0 to 5.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private ScheduleSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
      // The order follows AbstractEditSliderBinding's constructor: slot 4 first, then 5, 2, 3 and
      // 1.
      super(bindingComponent, view, 0,
            (MaterialTextView) bindings[4],
            (EditText) bindings[5],
            (TextView) bindings[2],
            (LinearLayout) bindings[3],
            (SeekBar) bindings[1]);
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
          // Bit 2 marks the first pass, and any nonzero value makes hasPendingBindings return
          // true.
          this.dirtyFlags = 2;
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
    public void setViewModel(SummaryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public SummaryViewModel getViewModel() {
        return viewModel;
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
