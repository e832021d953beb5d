package app.spellcheck.task;

import com.telbetix.whosthis.ui.entry.EntryFragment;

import x.m;
import x.r.b.a;
import x.r.c.k;

/**
 * A no-argument action bound to a camera listener. Invoking it asks that listener's fragment to
 * open the camera.
 */
public final class OpenCameraLambda extends k implements a {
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
        return m.a;
    }
}
