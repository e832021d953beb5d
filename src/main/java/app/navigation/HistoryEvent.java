/*
 * Event carrying history text, an optional HistoryModel, an expanded flag and a reason. Text and
 * reason are null-checked at construction, but history may be null; only reason can be reassigned
 * later.
 */
package app.navigation;

import com.telbetix.whosthis.ui.entry.history.HistoryModel;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryEvent {
    public final String text;
    public final HistoryModel history;
    public final boolean expanded;
    public String reason;

    public HistoryEvent(String text, HistoryModel history, boolean expanded, String reason) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.text = text;
        this.history = history;
        this.expanded = expanded;
        this.reason = reason;
    }
}
