/*
 * Pairs a sheet or FAB action with a reason string; both are required, so a null for either throws
 * at construction.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

public final class ActionWithReason {
    public final SheetAction action;
    public final String reason;

    public ActionWithReason(SheetAction action, String reason) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.action = action;
        this.reason = reason;
    }
}
