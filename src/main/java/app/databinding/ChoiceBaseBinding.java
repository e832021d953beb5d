/*
 * Abstract binding base that holds a history row's radio button and its two text views,
 * historyDate and historyName, and leaves the rest of construction to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class ChoiceBaseBinding extends ViewDataBinding {
    public final AppCompatRadioButton choiceRadio;
    public final TextView historyDate;
    public final TextView historyName;


    public ChoiceBaseBinding(Object obj, View view, int i, AppCompatRadioButton appCompatRadioButton, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.choiceRadio = appCompatRadioButton;
        this.historyDate = textView;
        this.historyName = textView2;
    }
}
