package app.navigation;

import x.r.c.j;

/**
 * reason is not final and can be reassigned after construction.
 */
public final class ExitReason {
    public String reason;

    public ExitReason(String reason) {
        j.e(reason, "reason");
        this.reason = reason;
    }
}
