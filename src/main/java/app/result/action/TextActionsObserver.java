/*
 * LiveData observer that, on each change, opens the text-actions list dialog for the result
 * fragment. The changed value itself is ignored. The dialog is built from the text captured at
 * construction and the content type stored in the fragment's arguments, and item clicks go to a
 * new ResultActionHandler.
 */
package app.result.action;

import android.os.Bundle;
import android.text.SpannableString;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.result.ResultFragment;

import app.document.model.DocumentType;

import java.util.Objects;

public final class TextActionsObserver<T> implements Observer<T> {
    public final ResultFragment.TextActionsClickListener owner;
    public final SpannableString text;

    public TextActionsObserver(ResultFragment.TextActionsClickListener owner, SpannableString text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onChanged(Object obj) {
        // requireArguments throws when the fragment has no arguments, and a missing CONTENT_TYPE
        // throws at requireNonNull. valueOf throws IllegalArgumentException for a name that is not
        // a DocumentType constant.
        Bundle bundle = this.owner.fragment.requireArguments();
        String string = bundle.getString("CONTENT_TYPE");
        Objects.requireNonNull(string);
        DocumentType contentType = DocumentType.valueOf(string);
        ResultFragment resultFragment = this.owner.fragment;
        String text2 = this.text.toString();
        FragmentActivity parentActivity = resultFragment.getActivity();
        if (parentActivity != null) {
            MaterialDialog dialog = new MaterialDialog(parentActivity, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(R.string.text_actions, null);
            DialogListExtKt.listItems(dialog, R.array.text_actions, null, null, false, new ResultActionHandler(parentActivity, resultFragment, text2, contentType));
            dialog.show();
        }
    }
}
