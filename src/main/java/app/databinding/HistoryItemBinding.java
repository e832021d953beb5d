/*
 * Binds a history list row with a radio button, a name and a date, none of which take bound
 * values. The constructor maps four slots, hands the three row views to ChoiceBaseBinding, keeps
 * the root as rootLayout and schedules a pass. executeBindings just clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

public class HistoryItemBinding extends ChoiceBaseBinding {

    /**
     * Slots 1 to 3 are looked up by id, and slot 0 comes from the layout's binding tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.choice_radio, 1);
        viewIds.put(R.id.history_name, 2);
        viewIds.put(R.id.history_date, 3);
    }
    /**
     * Any nonzero value means a pass is pending. Construction and invalidateAll set bit 1 alone.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    public HistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private HistoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
      // Arguments follow ChoiceBaseBinding's order: slot 3, history_date, becomes historyDate, and
      // slot 2, history_name, becomes historyName.
      super(bindingComponent, view, 0,
            (AppCompatRadioButton) bindings[1],
            (TextView) bindings[3],
            (TextView) bindings[2]);
      this.rootLayout = (LinearLayout) bindings[0];
      // Clears the tag that found the root during mapping.
      this.rootLayout.setTag(null);
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
          this.dirtyFlags = 1;
      }
      requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a pass only consumes the flags.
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
