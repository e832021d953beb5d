package app.navigation;

import x.r.c.j;

/**
 * Unlike HideReason, the reason here is final and cannot change.
 */
public final class ReasonEvent {
    public final String reason;

    public ReasonEvent(String reason) {
        j.e(reason, "reason");
        this.reason = reason;
    }
}
