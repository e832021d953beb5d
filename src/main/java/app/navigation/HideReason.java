/*
 * Event carrying the reason for a hide; the reason is required at construction but mutable
 * afterward.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

public final class HideReason {
    public String reason;

    public HideReason(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }
}
