/*
 * Base binding for a layout that pairs an input field, a label and a SeekBar, with an abstract
 * SummaryViewModel slot that a concrete subclass must implement. The constructor keeps three of
 * the five views it receives.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.summary.SummaryViewModel;

public abstract class AbstractEditSliderBinding extends ViewDataBinding {
    public final android.widget.EditText email;
    public final android.widget.TextView labelText;
    public final android.widget.SeekBar seekBar;

    public AbstractEditSliderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textview.MaterialTextView titleText
        , android.widget.EditText inputEdit
        , android.widget.TextView labelText
        , android.widget.LinearLayout millisecondsLayout
        , android.widget.SeekBar seekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The input field is published under the name email.
        this.email = inputEdit;
        this.labelText = labelText;
        this.seekBar = seekBar;
    }

    public abstract void setViewModel(SummaryViewModel viewModel);

    public abstract SummaryViewModel getViewModel();
}
