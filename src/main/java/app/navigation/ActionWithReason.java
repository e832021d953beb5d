package app.navigation;

import x.r.c.j;

/**
 * Immutable, because both fields are final and set only here.
 */
public final class ActionWithReason {
    public final SheetAction action;
    public final String reason;

    public ActionWithReason(SheetAction action, String reason) {
        j.e(action, "action");
        j.e(reason, "reason");
        this.action = action;
        this.reason = reason;
    }
}
