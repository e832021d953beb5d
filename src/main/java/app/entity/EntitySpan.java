/*
 * Clickable span over one entity mention; a click publishes the mention text with its entity
 * through the handler's shared signal.
 */
package app.entity;

import android.text.style.ClickableSpan;
import android.view.View;

import app.util.SingleLiveEvent;

import com.telbetix.whosthis.service.TEntity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class EntitySpan extends ClickableSpan {

    public final EntityClickHandler holder;
    public final String entityText;
    public final TEntity entity;

    public EntitySpan(EntityClickHandler holder, String entityText, TEntity entity) {
        super();
        this.holder = holder;
        this.entityText = entityText;
        this.entity = entity;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        SingleLiveEvent<Pair<String, TEntity>> sle = this.holder.onClickSignal;
        String entityText = this.entityText;
        TEntity tEntity = this.entity;
        // setValue needs the main thread, which is where ClickableSpan.onClick is delivered.
        sle.setValue(new Pair<>(entityText, tEntity));
    }
}
