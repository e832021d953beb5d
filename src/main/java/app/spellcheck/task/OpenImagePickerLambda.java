/*
 * Zero-argument callback that makes the fragment held by the image picker listener open the image
 * picker and returns Unit, so it fits where Kotlin expects a () -> Unit action.
 */
package app.spellcheck.task;

import com.telbetix.whosthis.ui.entry.EntryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenImagePickerLambda extends Lambda implements Function0 {
    public final EntryFragment.ImagePickerListener holder;

    public OpenImagePickerLambda(EntryFragment.ImagePickerListener listener) {
        super(0);
        this.holder = listener;
    }

    @Override
    public Object invoke() {
        EntryFragment entryFragment = this.holder.fragment;
        EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
        entryFragment.openImagePicker();
        return Unit.INSTANCE;
    }
}
