/*
 * Loads an entity photo from a URL into the bottom sheet's icon image, as a coroutine body tied to
 * one fragment and one URL. invokeSuspend makes the image visible, then has Picasso fetch the URL,
 * round its corners and place the result in the view, logging the URL if loading fails. create and
 * invoke each build a fresh copy that carries the same fragment and URL; invoke also runs that
 * copy at once.
 */
package app.ui.sheet.entity;

import android.widget.ImageView;

import app.logging.Logger;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Objects;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telbetix.whosthis.ui.sheet.entity.EntityBottomSheetFragment$onPhotoUrlReceived$2", f = "EntityBottomSheetFragment.kt", l = {}, m = "invokeSuspend")
public final class WikiImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;
    // The fragment's binding must already exist when this runs, because access$getBinding throws
    // otherwise.
    public final EntityBottomSheetFragment fragment;
    public final String $photoUrl;

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // A fresh copy per call keeps each run's scope separate from this instance.
        WikiImageLoader loader = new WikiImageLoader(this.fragment, this.$photoUrl, continuation);
        loader.p$ = (CoroutineScope) value;
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure($result);
        ImageView wikiImage = EntityBottomSheetFragment.access$getBinding(this.fragment).iconImage;
        Intrinsics.checkNotNullExpressionValue(wikiImage, "binding.wikiImage");
        // 0 is View.VISIBLE; the view is shown before the load starts, so it stays visible even if
        // loading fails.
        wikiImage.setVisibility(0);
        RequestCreator request = Picasso.with(this.fragment.getActivity()).load(this.$photoUrl);
        // Rounded corners with a radius of 5 and a margin of 0.
        Transformation transformation = new RoundedCornersTransformation(5, 0);
        // A transformation whose key is null is rejected with IllegalArgumentException before it
        // is added to the request.
        if (transformation.key() == null) {
            throw new IllegalArgumentException("Transformation key must not be null.");
        }
        request.transform(transformation);
        // into() loads asynchronously and reports through the callback afterwards; a failure is
        // only logged, and success needs no action.
        request.into(EntityBottomSheetFragment.access$getBinding(this.fragment).iconImage, new Callback() {
            @Override
            public void onError() {
                Logger.d("EntityBottomSheetFragment",
                        new StringBuilder("couldn't load entity image from: ").append(WikiImageLoader.this.$photoUrl).toString());
            }

            @Override
            public void onSuccess() {
            }
        });
        // Returns as soon as the request is queued, without waiting for the image.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        WikiImageLoader loader = new WikiImageLoader(this.fragment, this.$photoUrl, completion);
        loader.p$ = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) loader;
    }

    public WikiImageLoader(EntityBottomSheetFragment fragment, String photoUrl, Continuation continuation) {
        // Arity 2 matches Function2's two parameters, the scope value and the completion
        // continuation.
        super(2, continuation);
        this.fragment = fragment;
        this.$photoUrl = photoUrl;
    }
}
