/*
 * Base binding for the settings screen. It keeps the toggle switch and the version text view, plus
 * the SharedViewModel that SettingsBinding assigns in setViewModel and reads during clicks and
 * when filling in the version text.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.base.SharedViewModel;

public abstract class AbstractSettingsBinding extends ViewDataBinding {
    public final com.google.android.material.switchmaterial.SwitchMaterial toggleSwitch;
    public final com.google.android.material.textview.MaterialTextView versionText;
    /**
     * Null until setViewModel runs.
     */
    public SharedViewModel mViewModel;

    public AbstractSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.switchmaterial.SwitchMaterial toggleSwitch
        , com.google.android.material.textview.MaterialTextView versionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleSwitch = toggleSwitch;
        this.versionText = versionText;
    }

    public abstract void setViewModel(SharedViewModel viewModel);

    public SharedViewModel getViewModel() {
        return mViewModel;
    }
}
