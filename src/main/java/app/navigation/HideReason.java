package app.navigation;

import x.r.c.j;

/**
 * reason is not final, so holders may change it after construction.
 */
public final class HideReason {
    public String reason;

    public HideReason(String reason) {
        j.e(reason, "reason");
        this.reason = reason;
    }
}
