/*
 * Kotlin function reference that, when invoked with an Intent, calls shareTextViaChooser on the
 * bound fragment and returns Unit.
 */
package com.telbetix.whosthis.ui.dialog.translate;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Shows a chooser so the user can select the app to share the text */
public final class ShareChooserFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object p1) {
        ((TranslateDialogFragment) receiver).shareTextViaChooser((Intent) p1);
        return Unit.INSTANCE;
    }

    public ShareChooserFunction(TranslateDialogFragment translateDialogFragment) {
        // Arity 1, the bound receiver, owner class, name and JVM signature describe the referenced
        // method to Kotlin's reflection support.
        super(1, translateDialogFragment, TranslateDialogFragment.class, "shareTextViaChooser",
                "shareTextViaChooser(Landroid/content/Intent;)V", 0);
    }
}
