package app.dialog.image;

import app.analysis.processor.DialogType;

import c.a.a.f_2;

import com.telbetix.whosthis.ui.dialog.image.ImageDialogFragment;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * DismissDialogHandler dismisses the image dialog fragment
 */
public final class DismissDialogHandler extends k implements l {

    /**
     * the parent fragment reference holder
     */
    public final ImageDialogFragment.ErrorObserver parent;

    /**
     * Only the holder is kept. The fragment is reached through it when the dialog calls back.
     */
    public DismissDialogHandler(ImageDialogFragment.ErrorObserver fragmentHolder, DialogType errorType) {
        super(1);
        this.parent = fragmentHolder;
    }

    @Override
    public Object f(Object o) {
        // Acts on the parent's fragment, not on the dialog passed in.
        j.e((f_2) o, "it");
        parent.fragment.I0(false, false);
        return m.a;
    }
}
