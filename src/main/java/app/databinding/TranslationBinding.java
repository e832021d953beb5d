/*
 * Binds the translation layout with no bound values. The constructor maps six slots, passes them
 * all to TranslationBaseBinding, registers itself on the root view and schedules a pass.
 * executeBindings only clears dirtyFlags. setVariable and onFieldChange accept nothing, and
 * invalidateAll sets the flag again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

import app.ui.translate.TranslateViewModel;

public class TranslationBinding extends TranslationBaseBinding {

    /**
     * Slots 1 to 5 are found by id. Slot 0, the root layout, comes from its binding tag, and the
     * constructor clears that tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.language_src, 1);
        viewIds.put(R.id.languages_spinner, 2);
        viewIds.put(R.id.progress_bar, 3);
        viewIds.put(R.id.google_attr, 4);
        viewIds.put(R.id.trans_text, 5);
    }
    /**
     * Any nonzero value means a pass is pending, and both the constructor and invalidateAll use
     * bit 2.
     */
    public long dirtyFlags = -1;

    public TranslationBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // Six slots cover indices 0 to 5.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private TranslationBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
      // The slots are reordered to fit the base constructor: 4, 1, 2, 3, 5, and then the root in
      // slot 0.
      super(bindingComponent, view, 0,
            (ImageView) bindings[4],
            (TextView) bindings[1],
            (Spinner) bindings[2],
            (ContentLoadingProgressBar) bindings[3],
            (TextView) bindings[5],
            (LinearLayout) bindings[0]);
      this.rootLayout.setTag(null);
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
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
    public void setViewModel(TranslateViewModel viewModel) {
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

    /**
     * No variables are declared, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
