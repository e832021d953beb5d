/*
 * Binds a text-entry panel to a spell-check view model and an entry-events presenter. The
 * constructor maps eight slots, passes them to InputBaseBinding with one observed field, creates
 * three click listeners and schedules a full pass. executeBindings watches the view model's
 * loading LiveData as observed field 0 and shows loadingBar while it holds true. The send, option
 * and cancel buttons pass clicks through handleClick to the presenter's submit, history and clear
 * signals. dirtyFlags ties these together: bit 1 is a loading change, 2 a new view model, 4 a new
 * presenter and 8 a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.telbetix.whosthis.R;

import app.ui.click.ClickListener;
import app.spellcheck.task.EntryEventsViewModel;
import app.spellcheck.task.SpellCheckViewModel;

public class NestedInputBinding extends InputBaseBinding implements ClickListener.ClickHandler {

    /**
     * Slots 5 to 7 are found by id. Slots 0 to 4 come from binding tags, which the constructor
     * clears on the five views taken from them.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.fragment_actions, 5);
        viewIds.put(R.id.nested_input_text, 6);
        viewIds.put(R.id.text_area, 7);
    }
    /**
     * Bit 1 means loading changed, 2 view model set, 4 presenter set and 8 full rebind. Every bit
     * is set until the constructor narrows the value to 8.
     */
    public long dirtyFlags = -1;
    public final View.OnClickListener sendClickListener;
    public final View.OnClickListener optionClickListener;
    public final View.OnClickListener cancelClickListener;

    public NestedInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // Eight slots cover indices 0 to 7.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private NestedInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
      // The 1 is the count of observed fields, which gives the loading LiveData local id 0.
      super(bindingComponent, view, 1,
            (AppCompatImageButton) bindings[4],
            (RelativeLayout) bindings[0],
            (RelativeLayout) bindings[5],
            (MaterialButton) bindings[2],
            (NestedScrollView) bindings[6],
            (ContentLoadingProgressBar) bindings[1],
            (MaterialButton) bindings[3],
            (EditText) bindings[7]);
      this.cancelButton.setTag(null);
      this.actionsLayout.setTag(null);
      this.sendButton.setTag(null);
      this.loadingBar.setTag(null);
      this.optionButton.setTag(null);
      view.setTag(R.id.dataBinding, this);
      // Ids 1, 2 and 3 select the send, option and cancel cases in handleClick.
      this.sendClickListener = new ClickListener(this, 1);
      this.optionClickListener = new ClickListener(this, 2);
      this.cancelClickListener = new ClickListener(this, 3);
      synchronized (this) {
          // Bit 8 alone enters both the listener branch and the loading-bar branch on the first
          // pass.
          this.dirtyFlags = 8;
      }
      requestRebind();
    }

    @Override
    public final void handleClick(int viewId, View view) {
        EntryEventsViewModel presenter;
        switch (viewId) {
            case 1:
                // The presenter is read per click, so replacing it needs no rebind. With none set,
                // the click does nothing.
                presenter = this.presenter;
                if ((presenter != null) ? true : false) {
                    // The signal is set with null and carries no data.
                    presenter.submitSignal.setValue(null);
                    return;
                }
                return;
            case 2:
                presenter = this.presenter;
                if ((presenter != null) ? true : false) {
                    presenter.historySignal.setValue(null);
                    return;
                }
                return;
            case 3:
                presenter = this.presenter;
                if ((presenter != null) ? true : false) {
                    presenter.clearSignal.setValue(null);
                    return;
                }
                return;
            // Unknown ids are ignored.
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean loading;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass marks the binding dirty again instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpellCheckViewModel viewModel = this.viewModel;
        // Mask 11 is 8 | 2 | 1: a full rebind, a new view model or a loading change. A new
        // presenter alone does not match, since 4 & 11 is 0.
        if ((dirtyFlags & 11) != 0) {
            Boolean loadingValue = null;
            LiveData loadingLiveData = (viewModel != null) ? viewModel.loading : null;
            // Observes the current LiveData as field 0 and replaces any earlier one. When there is
            // no view model, null is passed and the observation is dropped.
            updateLiveDataRegistration(0, loadingLiveData);
            if (loadingLiveData != null) {
                loadingValue = (Boolean) loadingLiveData.getValue();
            }
            // safeUnbox turns a null Boolean into false, so a missing view model or an unset value
            // hides the bar.
            loading = ViewDataBinding.safeUnbox(loadingValue);
        } else {
            loading = false;
        }
        // Example: invalidateAll sets 8, and 8 & 8 != 0, so the listeners are attached again.
        // setViewModel sets 2, and 2 & 8 == 0 leaves them.
        if ((dirtyFlags & 8) != 0) {
            this.cancelButton.setOnClickListener(this.cancelClickListener);
            this.sendButton.setOnClickListener(this.sendClickListener);
            this.optionButton.setOnClickListener(this.optionClickListener);
        }
        if ((dirtyFlags & 11) != 0) {
            // Example: while loading holds true the bar is VISIBLE. On false or null it is GONE
            // and takes no layout space.
            this.loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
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
    public void setViewModel(SpellCheckViewModel viewModel) {
        // Bit 2 makes the next pass register the new model's loading LiveData. Property id 10 is
        // announced before the pass is scheduled.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void setPresenter(EntryEventsViewModel presenter) {
        // Bit 4 records the change. handleClick reads the field directly, so no view is updated
        // for it.
        this.presenter = presenter;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the loading LiveData, is observed, so any other id is reported as
        // unchanged.
        if (localFieldId != 0) {
            return false;
        }
        // Field 0 is the observed loading data; a change marks it dirty.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the value to bit 8 alone, which covers both branches of executeBindings.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
