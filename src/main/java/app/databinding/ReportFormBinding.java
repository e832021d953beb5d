/*
 * Concrete binding for the report form that connects the two screenshot images to the
 * ContactUsViewModel. The constructor maps twelve views: the root scroll view and the two images
 * come through layout tags, and the rest come through the id map. It then creates a ClickListener
 * for each image, tagged with id 1 or 2, which handleClick switches on. executeBindings attaches
 * those listeners when the 0x2L flag is pending. Each click forwards to pickImage on whichever
 * view model setViewModel stored last.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

public class ReportFormBinding extends AbstractReportFormBinding implements app.ui.click.ClickListener.ClickHandler {

    /**
     * Slots 0 to 2 are absent from this map, so those three views must carry binding tags in the
     * layout for mapBindings to place them.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.problem_description_layout, 3);
        sViewsWithIds.put(R.id.problem_description, 4);
        sViewsWithIds.put(R.id.add_screenshots_text, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.please_enter, 7);
        sViewsWithIds.put(R.id.email, 8);
        sViewsWithIds.put(R.id.attach_logs_checkbox, 9);
        sViewsWithIds.put(R.id.send, 10);
        sViewsWithIds.put(R.id.progress_bar_send, 11);
    }
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.view.View.OnClickListener firstImageClickListener;
    public final android.view.View.OnClickListener secondImageClickListener;

    public ReportFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ReportFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (com.google.android.material.textview.MaterialTextView) bindings[5]
              , (com.google.android.material.checkbox.MaterialCheckBox) bindings[9]
              , (android.widget.EditText) bindings[8]
              , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
              , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
              , (com.google.android.material.textview.MaterialTextView) bindings[7]
              , (com.google.android.material.textfield.TextInputEditText) bindings[4]
              , (com.google.android.material.textfield.TextInputLayout) bindings[3]
              , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
              , (androidx.core.widget.ContentLoadingProgressBar) bindings[11]
              , (com.google.android.material.button.MaterialButton) bindings[10]
        );
        // Clears the locating tags on the two tagged images now that the base constructor holds
        // them in fields.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The second argument is the id that handleClick switches on: 2 for the second image here
        // and 1 for the first below.
        secondImageClickListener = new app.ui.click.ClickListener(this, 2);
        firstImageClickListener = new app.ui.click.ClickListener(this, 1);
        synchronized(this) {
                // 0x2L makes the first executeBindings attach the click listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1L is dropped. executeBindings acts only
                // on 0x2L, so the pass still attaches the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the id setViewModel notifies.
        if (variableId == 3) {
            setViewModel((app.ui.contactus.ContactUsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(app.ui.contactus.ContactUsViewModel ViewModel) {
        // Clicks read mViewModel when they happen, so a new model takes effect on the next click
        // even before any rebind pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int listenerId, android.view.View view) {
        switch (listenerId) {
            case 1: {
                // localize variables for thread safety
                app.ui.contactus.ContactUsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // With no view model set, the click is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The first image passes 500 and the second passes 501. These are the only two
                    // values this binding sends to pickImage.
                    viewModel.pickImage((500));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                app.ui.contactus.ContactUsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.pickImage((501));
                }
                break;
            }
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a flag raised while this pass runs
            // stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the initial or invalidateAll pass sets the listeners. For example, the constructor
        // sets 0x2L, the first pass attaches both listeners and leaves the flags at 0. If
        // setViewModel then sets 0x1L, the next pass skips this block and changes no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstImage.setOnClickListener(firstImageClickListener);
            this.secondImage.setOnClickListener(secondImageClickListener);
        }
    }
    // bit 0 (0x1L): view model set, bit 1 (0x2L): initial binding of the click listeners
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
