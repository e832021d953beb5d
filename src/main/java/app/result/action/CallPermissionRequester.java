/*
 * Positive-button handler for a call-permission prompt: it closes the clicked dialog and asks the
 * owning fragment for phone-call and contacts permissions together. The result arrives in the
 * fragment's permission callback under request code 400.
 */
package app.result.action;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.fragment.app.Fragment;

import com.telbetix.whosthis.ui.result.ResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallPermissionRequester extends Lambda implements Function1 {
    public final MaterialDialog dialog;
    public final ResultFragment.CallPermissionPrompt owner;

    public CallPermissionRequester(MaterialDialog dialog, ResultFragment.CallPermissionPrompt owner) {
        super(1);
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        MaterialDialog clickedDialog = (MaterialDialog) obj;
        // Dismisses the dialog passed at click time; the dialog field is not used here.
        clickedDialog.dismiss();
        Fragment fragment = this.owner.fragment;
        fragment.requestPermissions(new String[]{"android.permission.CALL_PHONE", "android.permission.READ_CONTACTS"}, 400);
        return Unit.INSTANCE;
    }
}
