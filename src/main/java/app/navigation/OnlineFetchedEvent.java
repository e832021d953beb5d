package app.navigation;

import app.result.action.ProcessedText;

import x.r.c.j;

/**
 * Pairs the ProcessedText fetched online with a reason string.
 */
public final class OnlineFetchedEvent {
    public final ProcessedText onlineFetchedDoc;
    public final String reason;

    public OnlineFetchedEvent(ProcessedText onlineFetchedDoc, String reason) {
        j.e(onlineFetchedDoc, "onlineFetchedDoc");
        j.e(reason, "reason");
        this.onlineFetchedDoc = onlineFetchedDoc;
        this.reason = reason;
    }
}
