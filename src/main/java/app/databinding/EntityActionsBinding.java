/*
 * Binds an entity bottom sheet's three action buttons to view-model events. The constructor maps
 * the layout's views, passes them to EntityBottomSheetFragmentBinding, creates one ClickListener
 * per action and schedules a first pass. executeBindings then attaches the copy, search and wiki
 * listeners to primaryButton, secondaryButton and tertiaryButton. A click reaches handleClick with
 * the listener's id. handleClick reads the view model set through setViewModel at that moment,
 * fires the matching event and logs an interaction name. No view value is drawn from the view
 * model, so executeBindings only attaches listeners.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.telbetix.whosthis.R;

import app.theme.AppUtilsKt;
import app.ui.click.ClickListener;
import app.ui.sheet.entity.EntityBottomSheetViewModel;

public class EntityActionsBinding extends EntityBottomSheetFragmentBinding implements ClickListener.ClickHandler {

    /**
     * Slots 4 to 9 are found by view id. Slots 0 to 3 come from binding tags, which the
     * constructor clears on the four views it names.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.first, 4);
        viewIds.put(R.id.second, 5);
        viewIds.put(R.id.actions_layout, 6);
        viewIds.put(R.id.mentions, 7);
        viewIds.put(R.id.relevance, 8);
        viewIds.put(R.id.wiki_image, 9);
    }
    /**
     * Bit 2 means the click listeners must be attached, and bit 1 is set when a view model
     * arrives. Every bit is set until the constructor sets the value to 2.
     */
    public long dirtyFlags = -1;
    public final View.OnClickListener copyClickListener;
    public final View.OnClickListener wikiClickListener;
    public final View.OnClickListener searchClickListener;

    public EntityActionsBinding(DataBindingComponent bindingComponent, View view) {
      // Ten slots cover indices 0 to 9.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private EntityActionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 0,
            (LinearLayout) bindings[6],
            (RelativeLayout) bindings[0],
            (MaterialButton) bindings[2],
            (AppCompatTextView) bindings[4],
            (TextView) bindings[7],
            (TextView) bindings[8],
            (MaterialButton) bindings[1],
            (TextView) bindings[5],
            (MaterialButton) bindings[3],
            (AppCompatImageView) bindings[9]);
      this.contentLayout.setTag(null);
      this.primaryButton.setTag(null);
      this.secondaryButton.setTag(null);
      this.tertiaryButton.setTag(null);
      view.setTag(R.id.dataBinding, this);
      // Each listener gets this binding as its handler and an id that selects a case in
      // handleClick: 2 is copy, 3 is wiki and 1 is search.
      this.copyClickListener = new ClickListener(this, 2);
      this.wikiClickListener = new ClickListener(this, 3);
      this.searchClickListener = new ClickListener(this, 1);
      // Only bit 2 is set, so the first pass attaches all three listeners.
      synchronized (this) {
          this.dirtyFlags = 2;
      }
      requestRebind();
    }

    @Override
    public final void handleClick(int viewId, View view) {
        // The view model is read at click time, so one set after binding is still used. With none
        // set, every case returns without effect.
        EntityBottomSheetViewModel presenter = this.viewModel;
        switch (viewId) {
            case 1:
                // Case 1 is search. The event is set with no payload, and the interaction is
                // logged only when a view model exists.
                if ((presenter != null) ? true : false) {
                    presenter.getSearchOnlineEvent().setValue(null);
                    AppUtilsKt.logResultInteraction("entity_search_online");
                    return;
                }
                return;
            // Case 2 is copy. It follows the same pattern: fire the event, then log.
            case 2:
                if ((presenter != null) ? true : false) {
                    presenter.getCopyNameEvent().setValue(null);
                    AppUtilsKt.logResultInteraction("entity_copy_action");
                    return;
                }
                return;
            // Case 3 is wiki. It follows the same pattern: fire the event, then log.
            case 3:
                if ((presenter != null) ? true : false) {
                    presenter.getOpenWikiEvent().setValue(null);
                    AppUtilsKt.logResultInteraction("entity_wiki_action");
                    return;
                }
                return;
            // Ids other than 1 to 3 are ignored.
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made during this pass
            // schedules a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 2, and 2 & 2 != 0, so all three listeners are
        // attached. After setViewModel alone it is 1, and 1 & 2 == 0 leaves them as they are.
        if ((dirtyFlags & 2) != 0) {
            this.primaryButton.setOnClickListener(this.copyClickListener);
            this.secondaryButton.setOnClickListener(this.searchClickListener);
            this.tertiaryButton.setOnClickListener(this.wikiClickListener);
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
    public void setViewModel(EntityBottomSheetViewModel viewModel) {
        // handleClick reads this field. Bit 1 records the change, and notifyPropertyChanged(13)
        // informs property observers before a pass is scheduled.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the value to bit 2 alone, which attaches all listeners again on the next
            // pass.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
