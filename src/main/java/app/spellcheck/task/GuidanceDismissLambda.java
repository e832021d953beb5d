/*
 * Callback that takes a MaterialDialog. It dismisses the stored dialog, records that consent was
 * accepted, and only then runs the follow-up action, returning Unit as the Function1 contract
 * needs.
 */
package app.spellcheck.task;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.ui.entry.EntryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuidanceDismissLambda extends Lambda implements Function1 {
    public final MaterialDialog dialog;
    public final Function0 onDone;
    public final EntryFragment fragment;
    public final View view;

    public GuidanceDismissLambda(MaterialDialog dialog, EntryFragment entryFragment, View view, Function0 onDone) {
        super(1);
        this.dialog = dialog;
        this.fragment = entryFragment;
        this.view = view;
        this.onDone = onDone;
    }

    @Override
    public Object invoke(Object it) {
        // The argument must be a non-null MaterialDialog, or the cast or the check throws. Beyond
        // that check, only the stored dialog is used.
        Intrinsics.checkNotNullParameter((MaterialDialog) it, "it");
        this.dialog.dismiss();
        EntryFragment entryFragment = this.fragment;
        EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
        entryFragment.logConsentAccepted();
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
