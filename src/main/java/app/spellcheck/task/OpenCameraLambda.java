/*
 * Zero-argument callback that makes the fragment held by the camera listener open the camera and
 * returns Unit, so it fits where Kotlin expects a () -> Unit action.
 */
package app.spellcheck.task;

import com.telbetix.whosthis.ui.entry.EntryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenCameraLambda extends Lambda implements Function0 {
    public final EntryFragment.CameraListener holder;

    public OpenCameraLambda(EntryFragment.CameraListener listener) {
        super(0);
        this.holder = listener;
    }

    @Override
    public Object invoke() {
        EntryFragment entryFragment = this.holder.fragment;
        EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
        entryFragment.openCamera();
        return Unit.INSTANCE;
    }
}
