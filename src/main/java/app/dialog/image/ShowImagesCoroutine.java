package app.dialog.image;

import app.logging.Logger;

import com.telbetix.whosthis.ui.dialog.image.ImageDialogFragment;

import java.util.List;

import p.a.d0;

import x.m;
import x.r.b.p_2;
import x.r.c.j;

/**
 * ShowImagesCoroutine is responsible for showing the images in the view
 */
public final class ShowImagesCoroutine extends x.p.j.a.h implements p_2 {

    /**
     * the coroutine scope
     */
    public d0 scope;
    /**
     * the images to show
     */
    public final List images;
    /**
     * the reference to the parent fragment
     */
    public final ImageDialogFragment.ImagesObserver fragmentHolder;

    /**
     * The 2 matches the scope and completion arguments of invoke.
     */
    public ShowImagesCoroutine(List images, x.p.d completion, ImageDialogFragment.ImagesObserver fragmentHolder) {
        super(2, completion);
        this.images = images;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((ShowImagesCoroutine) create(o, (x.p.d) o2)).invokeSuspend(m.a);
    }

    @Override
    public final x.p.d<m> create(Object value, x.p.d<?> completion) {
        j.e(completion, "completion");
        // Each run gets a fresh instance that shares the same image list and holder, with the
        // scope set from the given value.
        ShowImagesCoroutine showImagesCoroutine = new ShowImagesCoroutine(images, completion, fragmentHolder);
        showImagesCoroutine.scope = (d0) value;
        return (x.p.d<m>) (x.p.d) showImagesCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f.a.u.b.Z(obj);

        // IllegalStateException from showImages is logged and swallowed, so the coroutine still
        // completes normally. Other exceptions propagate.
        try {
            ImageDialogFragment.showImages(fragmentHolder.fragment, fragmentHolder.captured, images);
        } catch (IllegalStateException e) {
            Logger.logException("ImageDialogFragment", e);
        }

        return m.a;
    }
}
