/*
 * Concrete binding for the settings screen. It maps ten views by their layout binding tags alone
 * and gives the seven item rows and the toggle switch each a ClickListener with an id from 1 to 8.
 * handleClick routes each click to one event on the SharedViewModel. When either dirty bit is
 * pending, executeBindings reads the app's version name from the PackageManager and writes it into
 * versionText only if it differs from the text already shown. On the initial pass it also attaches
 * the listeners. setViewModel and invalidateAll raise the flags that drive both steps.
 */
package app.databinding;

import android.content.pm.PackageManager;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

import app.logging.Logger;

public class SettingsBinding extends AbstractSettingsBinding implements app.ui.click.ClickListener.ClickHandler {

    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * The seven row layouts come from slots 1 to 3 and 5 to 8, and the root scroll view comes from
     * slot 0.
     */
    public final android.widget.LinearLayout firstItemLayout;
    public final android.widget.LinearLayout secondItemLayout;
    public final android.widget.RelativeLayout thirdItemLayout;
    public final android.widget.LinearLayout fourthItemLayout;
    public final android.widget.LinearLayout fifthItemLayout;
    public final android.widget.LinearLayout sixthItemLayout;
    public final android.widget.LinearLayout seventhItemLayout;
    public final android.view.View.OnClickListener sixthItemClickListener;
    public final android.view.View.OnClickListener seventhItemClickListener;
    public final android.view.View.OnClickListener fourthItemClickListener;
    public final android.view.View.OnClickListener fifthItemClickListener;
    public final android.view.View.OnClickListener thirdItemClickListener;
    public final android.view.View.OnClickListener switchClickListener;
    public final android.view.View.OnClickListener firstItemClickListener;
    public final android.view.View.OnClickListener secondItemClickListener;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so all ten slots come from binding tags in the layout. A view
        // without such a tag would leave its slot null, and the matching setTag(null) call would
        // throw a NullPointerException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, null));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the switch and slot 9 is the version text. The base constructor stores both,
        // and their tags are cleared below.
        super(bindingComponent, root, 0
              , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[4]
              , (com.google.android.material.textview.MaterialTextView) bindings[9]
        );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstItemLayout = (android.widget.LinearLayout) bindings[1];
        this.firstItemLayout.setTag(null);
        this.secondItemLayout = (android.widget.LinearLayout) bindings[2];
        this.secondItemLayout.setTag(null);
        this.thirdItemLayout = (android.widget.RelativeLayout) bindings[3];
        this.thirdItemLayout.setTag(null);
        this.fourthItemLayout = (android.widget.LinearLayout) bindings[5];
        this.fourthItemLayout.setTag(null);
        this.fifthItemLayout = (android.widget.LinearLayout) bindings[6];
        this.fifthItemLayout.setTag(null);
        this.sixthItemLayout = (android.widget.LinearLayout) bindings[7];
        this.sixthItemLayout.setTag(null);
        this.seventhItemLayout = (android.widget.LinearLayout) bindings[8];
        this.seventhItemLayout.setTag(null);
        this.toggleSwitch.setTag(null);
        this.versionText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Listener ids: rows one to three take 1 to 3, the switch takes 4, and rows four to seven
        // take 5 to 8. handleClick matches on these numbers.
        sixthItemClickListener = new app.ui.click.ClickListener(this, 7);
        seventhItemClickListener = new app.ui.click.ClickListener(this, 8);
        fourthItemClickListener = new app.ui.click.ClickListener(this, 5);
        fifthItemClickListener = new app.ui.click.ClickListener(this, 6);
        thirdItemClickListener = new app.ui.click.ClickListener(this, 3);
        switchClickListener = new app.ui.click.ClickListener(this, 4);
        firstItemClickListener = new app.ui.click.ClickListener(this, 1);
        secondItemClickListener = new app.ui.click.ClickListener(this, 2);
        synchronized(this) {
                // 0x2L makes the first pass attach the listeners. Because the version check tests
                // 0x3L, the same pass also fills in the version text.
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
                // Resets the flags to 0x2L rather than adding it. Both steps in executeBindings
                // still run, because 0x3L includes this bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 9 is the id setViewModel notifies.
        if (variableId == 9) {
            setViewModel((app.ui.base.SharedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(app.ui.base.SharedViewModel ViewModel) {
        // The new model is read at the next click and at the next bind pass. Since 0x1L falls
        // within 0x3L, that pass recomputes the version text from the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int listenerId, android.view.View view) {
        // Each case reads mViewModel once, skips the click when it is null, and sets one view
        // model event to null. The mapping is: 1 openEvent, 2 resetEvent, 3 and 4 retryEvent, 5
        // cancelEvent, 6 closeEvent, 7 errorEvent, 8 successEvent.
        switch (listenerId) {
            case 7: {
                // localize variables for thread safety
                app.ui.base.SharedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.errorEvent.setValue(null);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                app.ui.base.SharedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.successEvent.setValue(null);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                app.ui.base.SharedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.cancelEvent.setValue(null);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                app.ui.base.SharedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.closeEvent.setValue(null);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                app.ui.base.SharedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.retryEvent.setValue(null);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                app.ui.base.SharedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // This is the same event as case 3, so the switch and the third row are
                    // indistinguishable by the event alone.
                    viewModel.retryEvent.setValue(null);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                app.ui.base.SharedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openEvent.setValue(null);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                app.ui.base.SharedViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.resetEvent.setValue(null);
                }
                break;
            }
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so flags raised during this pass trigger
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringViewModelGetVersionName = null;
        // Read once, so the version lookup and the text update work from the same model.
        app.ui.base.SharedViewModel viewModel = mViewModel;

        // Runs for 0x1L or 0x2L. With no view model, the version stays null, which later clears a
        // non-empty versionText.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // version name of the installed app, empty if the package cannot be found
                try {
                    // Looks up the app's own package with flags 0 and takes versionName from the
                    // returned package info.
                    javaLangStringViewModelGetVersionName = viewModel.getApplication().getPackageManager()
                            .getPackageInfo(viewModel.getApplication().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.d("SettingsViewModel", e.getMessage());
                    // After passing the exception message to Logger.d under the tag
                    // SettingsViewModel, falls back to an empty string rather than null.
                    javaLangStringViewModelGetVersionName = "";
                }
            }
        }
        // Only the 0x2L pass sets the listeners, so setViewModel alone does not re-attach them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstItemLayout.setOnClickListener(firstItemClickListener);
            this.secondItemLayout.setOnClickListener(secondItemClickListener);
            this.thirdItemLayout.setOnClickListener(thirdItemClickListener);
            this.fourthItemLayout.setOnClickListener(fourthItemClickListener);
            this.fifthItemLayout.setOnClickListener(fifthItemClickListener);
            this.sixthItemLayout.setOnClickListener(sixthItemClickListener);
            this.seventhItemLayout.setOnClickListener(seventhItemClickListener);
            this.toggleSwitch.setOnClickListener(switchClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // only replace the text when it actually differs from the shown one
            CharSequence oldText = this.versionText.getText();
            // Skips the update when both values are the same reference, or when there is no new
            // text and the view is already empty.
            if (javaLangStringViewModelGetVersionName != oldText
                    && (javaLangStringViewModelGetVersionName != null || oldText.length() != 0)) {
                boolean textChanged;
                // The cast to Object is required because String is final and does not implement
                // Spanned, so instanceof Spanned on a String-typed expression would not compile.
                if ((Object) javaLangStringViewModelGetVersionName instanceof Spanned) {
                    textChanged = !javaLangStringViewModelGetVersionName.equals(oldText);
                } else if ((javaLangStringViewModelGetVersionName == null) != (oldText == null)) {
                    textChanged = true;
                } else if (javaLangStringViewModelGetVersionName == null) {
                    textChanged = false;
                } else if (javaLangStringViewModelGetVersionName.length() != oldText.length()) {
                    textChanged = true;
                } else {
                    textChanged = false;
                    for (int index = 0; index < oldText.length(); index++) {
                        if (javaLangStringViewModelGetVersionName.charAt(index) != oldText.charAt(index)) {
                            textChanged = true;
                            break;
                        }
                    }
                }
                if (textChanged) {
                    this.versionText.setText(javaLangStringViewModelGetVersionName);
                }
            }
        }
    }
    // bit 0 (0x1L): view model set, bit 1 (0x2L): initial binding of the click listeners
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
