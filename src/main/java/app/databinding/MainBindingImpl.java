/*
 * Concrete binding for the main layout, where clicks on four views are turned into view-model
 * signals. mapBindings fills an 11-slot array, with slots 5–10 found by id through viewIdIndices
 * and the rest by layout tags, and the private constructor casts each slot into MainBinding's
 * parameters. The constructor then creates four ClickListeners numbered 1–4, sets dirty bit 0x2
 * and requests a rebind. executeBindings attaches the listeners when that bit is set. handleClick
 * reads viewModel at click time, posts a hide-sheet ActionWithReason on the default EventBus, and
 * fires a signal. A click on the fab only fires actionEvents.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;

import org.greenrobot.eventbus.EventBus;

import app.ui.main.viewmodel.EventsViewModel;
import app.navigation.ActionWithReason;
import app.navigation.SheetAction;
import app.ui.click.ClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.DimOverlayFrameLayout;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.entry.EntryFab;

public class MainBindingImpl extends MainBinding implements ClickListener.ClickHandler {

    /**
     * Maps a view id to its slot in the bindings array. Slots 0–4 are filled from the tagged views
     * instead: 0 coordinator, 1 camera label, 2 gallery label, 3 files label, 4 fab.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        viewIdIndices.put(R.id.app_bar_layout, 5);
        viewIdIndices.put(R.id.toolbar, 6);
        viewIdIndices.put(R.id.my_nav_host_fragment, 7);
        viewIdIndices.put(R.id.entry_fab, 8);
        viewIdIndices.put(R.id.overlay, 9);
        viewIdIndices.put(R.id.fab_sheet, 10);
    }

    /**
     * Bit 0x1 marks a new viewModel and bit 0x2 marks listeners still to attach. The value -1 sets
     * every bit only until the constructor narrows it to 0x2.
     */
    public long dirtyFlags = -1;

    public final View.OnClickListener fabClickListener;

    public final View.OnClickListener filesClickListener;

    public final View.OnClickListener cameraClickListener;

    public final View.OnClickListener imagesClickListener;

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 11 is the highest slot index, 10, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdIndices));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FloatingActionButton) bindings[4]
                , (AppBarLayout) bindings[5]
                , (EntryFab) bindings[8]
                , (CardView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (CoordinatorLayout) bindings[0]
                , (FragmentContainerView) bindings[7]
                , (DimOverlayFrameLayout) bindings[9]
                , (Toolbar) bindings[6]
        );
        // The data-binding tags placed on these views for mapBindings are cleared once the views
        // have been found.
        this.fab.setTag(null);
        this.filesLabel.setTag(null);
        this.cameraLabel.setTag(null);
        this.galleryLabel.setTag(null);
        this.coordinator.setTag(null);
        // Tagging the root with this binding lets the library look the binding up again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // The number given to each listener selects the case in handleClick: 4 fab, 3 files label,
        // 1 camera label, 2 gallery label.
        this.fabClickListener = new ClickListener(this, 4);
        this.filesClickListener = new ClickListener(this, 3);
        this.cameraClickListener = new ClickListener(this, 1);
        this.imagesClickListener = new ClickListener(this, 2);
        synchronized (this) {
            // Only 0x2 is set, so the first executeBindings attaches all four click listeners.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void handleClick(int callbackArg0, View callbackArg1) {
        // Every case that posts an event uses this same HIDE_SHEET action. Only the reason text
        // differs.
        SheetAction actionToPerform = SheetAction.HIDE_SHEET;
        switch (callbackArg0) {
            case 3: {
                // viewModel
                EventsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // When no viewModel has been set, the click is ignored and no event is posted.
                if (viewModelJavaLangObjectNull) {
                    // The hide-sheet event is posted before the signal is set, so bus subscribers
                    // are called before the signal is fired.
                    EventBus.getDefault().post(new ActionWithReason(actionToPerform, "onFilesFabClick"));
                    viewModel.openFileChooserSignal.setValue(null);
                }
                break;
            }
            case 1: {
                // viewModel
                EventsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    EventBus.getDefault().post(new ActionWithReason(actionToPerform, "onCameraFabClick"));
                    viewModel.openCameraSignal.setValue(null);
                }
                break;
            }
            case 2: {
                // viewModel
                EventsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    EventBus.getDefault().post(new ActionWithReason(actionToPerform, "onImagesFabClick"));
                    viewModel.openGallerySignal.setValue(null);
                }
                break;
            }
            case 4: {
                // viewModel
                EventsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The fab click posts no bus event. It only fires actionEvents with a null
                    // value.
                    viewModel.actionEvents.setValue(null);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Flags are snapshotted and cleared under the lock, so bits set during this pass stay
        // pending for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 0x2 is acted on. A rebind caused by setViewModel's 0x1 changes no view, since
        // the handlers read this.viewModel when a click happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.fab.setOnClickListener(this.fabClickListener);
            this.filesLabel.setOnClickListener(this.filesClickListener);
            this.cameraLabel.setOnClickListener(this.cameraClickListener);
            this.galleryLabel.setOnClickListener(this.imagesClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, there are no observed fields to react to.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed, so a pending 0x1 is dropped while listeners
            // are re-attached on the next pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused here, so viewModel can only be set through setViewModel.
        return false;
    }

    @Override
    public void setViewModel(EventsViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners on this binding are notified with field id 6 before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

}
