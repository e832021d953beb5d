package app.navigation;

import x.r.c.j;

/**
 * reason is not final and can be reassigned after construction.
 */
public final class BackReason {
    public String reason;

    public BackReason(String reason) {
        j.e(reason, "reason");
        this.reason = reason;
    }
}
