package app.ui.sheet.entity;

import android.widget.ImageView;

import app.logging.Logger;

import c.l.a.c0_2;
import c.l.a.t_2;
import c.l.a.w_2;
import c.l.a.x_2;

import java.util.ArrayList;
import java.util.Objects;

import p.a.d0;

import x.m;
import x.p.j.a.e;
import x.p.j.a.h;
import x.r.b.p_2;
import x.r.c.j;

/**
 * Coroutine body for a received photo URL. It shows the wiki image view and loads the URL into it.
 */
@e(c = "com.telbetix.whosthis.ui.sheet.entity.EntityBottomSheetFragment$onPhotoUrlReceived$2", f = "EntityBottomSheetFragment.kt", l = {}, m = "invokeSuspend")
public final class WikiImageLoader extends h implements p_2 {
    public d0 p$;
    public final EntityBottomSheetFragment fragment;
    public final String $photoUrl;

    // Each call builds a fresh instance with the new scope and completion, then runs the body
    // straight away.
    @Override
    public final Object invoke(Object value, Object completion) {
        x.p.d continuation = (x.p.d) completion;
        j.e(continuation, "completion");
        WikiImageLoader loader = new WikiImageLoader(this.fragment, this.$photoUrl, continuation);
        loader.p$ = (d0) value;
        m unit = m.a;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        f.a.u.b.Z($result);
        ImageView wikiImage = EntityBottomSheetFragment.access$getBinding(this.fragment).wikiImage;
        j.d(wikiImage, "binding.wikiImage");
        // 0 is View.VISIBLE. The view is shown before loading starts and stays visible even if the
        // load fails.
        wikiImage.setVisibility(0);
        x_2 request = t_2.g(this.fragment.i()).e(this.$photoUrl);
        c0_2 transformation = new w.a.a.a.a(5, 0);
        w_2.b builder = request.b;
        Objects.requireNonNull(builder);
        // A transformation needs a non-null key, or the request is rejected before it starts.
        if (transformation.b() == null) {
            throw new IllegalArgumentException("Transformation key must not be null.");
        }
        if (builder.f == null) {
            // The transformation list is created only when the first transformation is added.
            builder.f = new ArrayList<>(2);
        }
        builder.f.add(transformation);
        // On failure the URL is only logged. Success needs no extra handling.
        request.a(EntityBottomSheetFragment.access$getBinding(this.fragment).wikiImage, new c.l.a.e() {
            @Override
            public void a() {
                Logger.d("EntityBottomSheetFragment",
                        c.d.b.a.a.w("couldn't load entity image from: ").append(WikiImageLoader.this.$photoUrl).toString());
            }

            @Override
            public void b() {
            }
        });
        return m.a;
    }

    @Override
    public final x.p.d<m> create(Object value, x.p.d<?> completion) {
        j.e(completion, "completion");
        WikiImageLoader loader = new WikiImageLoader(this.fragment, this.$photoUrl, completion);
        loader.p$ = (d0) value;
        return (x.p.d<m>) (x.p.d) loader;
    }

    public WikiImageLoader(EntityBottomSheetFragment fragment, String photoUrl, x.p.d continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.$photoUrl = photoUrl;
    }
}
