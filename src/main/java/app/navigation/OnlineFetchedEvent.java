/*
 * Event delivering a ProcessedText fetched online together with a reason; both must be non-null
 * and neither can be reassigned.
 */
package app.navigation;

import app.result.action.ProcessedText;

import kotlin.jvm.internal.Intrinsics;

public final class OnlineFetchedEvent {
    public final ProcessedText onlineFetchedDoc;
    public final String reason;

    public OnlineFetchedEvent(ProcessedText onlineFetchedDoc, String reason) {
        Intrinsics.checkNotNullParameter(onlineFetchedDoc, "onlineFetchedDoc");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.onlineFetchedDoc = onlineFetchedDoc;
        this.reason = reason;
    }
}
