/*
 * A one-argument Kotlin function that, when invoked with a MaterialDialog, dismisses the fragment
 * held by the stored DialogTypeHandler and returns Unit.
 */
package app.ui.sentiment;

import com.afollestad.materialdialogs.MaterialDialog;

import app.analysis.processor.DialogType;

import com.telbetix.whosthis.ui.dialog.sentiment.SentimentDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SentimentDismissCallback extends Lambda implements Function1 {

    public final SentimentDialogFragment.DialogTypeHandler fragment;

    public SentimentDismissCallback(SentimentDialogFragment.DialogTypeHandler fragment, DialogType dialogType) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object dialog) {
        // The cast throws ClassCastException for any argument that is not a MaterialDialog. Beyond
        // that, the argument is only null-checked and is never used.
        Intrinsics.checkNotNullParameter((MaterialDialog) dialog, "it");
        fragment.fragment.dismiss();
        return Unit.INSTANCE;
    }
}
