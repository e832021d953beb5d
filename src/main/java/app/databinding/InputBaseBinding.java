/*
 * Abstract base for text-entry bindings. It holds the entry text field, the cancel, send and
 * option buttons, a loading bar and an actions layout, plus two bindable models that subclasses
 * set through the abstract setters. The SpellCheckViewModel supplies loading state to show, and
 * the EntryEventsViewModel receives button events.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.spellcheck.task.EntryEventsViewModel;
import app.spellcheck.task.SpellCheckViewModel;

public abstract class InputBaseBinding extends ViewDataBinding {
    /**
     * Set by setPresenter. NestedInputBinding reads it on each click, and it is null until
     * setPresenter runs.
     */
    public EntryEventsViewModel presenter;
    public final AppCompatImageButton cancelButton;
    public final RelativeLayout actionsLayout;
    public final MaterialButton sendButton;
    public final EditText inputText;
    public final ContentLoadingProgressBar loadingBar;
    public final MaterialButton optionButton;
    /**
     * Set by setViewModel. Its loading data drives loadingBar in NestedInputBinding.
     */
    public SpellCheckViewModel viewModel;

    public InputBaseBinding(Object obj, View view, int i, AppCompatImageButton appCompatImageButton, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, MaterialButton materialButton, NestedScrollView nestedScrollView, ContentLoadingProgressBar contentLoadingProgressBar, MaterialButton materialButton2, EditText editText) {
        super(obj, view, i);
        this.cancelButton = appCompatImageButton;
        this.actionsLayout = relativeLayout;
        this.sendButton = materialButton;
        this.loadingBar = contentLoadingProgressBar;
        this.optionButton = materialButton2;
        this.inputText = editText;
    }

    public abstract void setViewModel(SpellCheckViewModel spellCheckViewModel);

    public abstract void setPresenter(EntryEventsViewModel entryEventsViewModel);
}
