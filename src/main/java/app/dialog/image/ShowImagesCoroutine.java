/*
 * Suspend block that shows a list of images in the image dialog fragment held by an observer,
 * passing along the observer's captured field. invoke builds a fresh copy through create, which
 * records the coroutine scope, and then runs that copy at once.
 */
package app.dialog.image;

import app.logging.Logger;

import com.telbetix.whosthis.ui.dialog.image.ImageDialogFragment;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * ShowImagesCoroutine is responsible for showing the images in the view
 */
public final class ShowImagesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * the coroutine scope
     */
    public CoroutineScope scope;
    /**
     * the images to show
     */
    public final List images;
    /**
     * the reference to the parent fragment
     */
    public final ImageDialogFragment.ImagesObserver fragmentHolder;

    public ShowImagesCoroutine(List images, kotlin.coroutines.Continuation completion, ImageDialogFragment.ImagesObserver fragmentHolder) {
        // Arity 2 matches the scope and continuation arguments of invoke.
        super(2, completion);
        this.images = images;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Each invoke runs a new instance, so the images and the observer are shared while the
        // scope belongs to that call.
        return ((ShowImagesCoroutine) (kotlin.coroutines.Continuation) create(o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        ShowImagesCoroutine showImagesCoroutine = new ShowImagesCoroutine(images, completion, fragmentHolder);
        showImagesCoroutine.scope = (CoroutineScope) value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) showImagesCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        kotlin.ResultKt.throwOnFailure(obj);

        try {
            ImageDialogFragment.showImages(fragmentHolder.fragment, fragmentHolder.captured, images);
        } catch (IllegalStateException e) {
            Logger.logException("ImageDialogFragment", e);
        }

        return Unit.INSTANCE;
    }
}
