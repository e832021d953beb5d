/*
 * Holds the one-shot signal that entity spans fire on click, so every span built from one reply
 * reports through the same channel.
 */
package app.entity;

import app.util.SingleLiveEvent;

import com.telbetix.whosthis.service.TEntity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class EntityClickHandler {
    public final SingleLiveEvent<Pair<String, TEntity>> onClickSignal;

    public EntityClickHandler(SingleLiveEvent<Pair<String, TEntity>> onHighlightedClick) {
        Intrinsics.checkNotNullParameter(onHighlightedClick, "onHighlightedClick");
        onClickSignal = onHighlightedClick;
    }
}
