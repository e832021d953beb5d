/*
 * Event carrying the reason for an exit; a null reason throws at construction, and the field is
 * mutable afterward.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

public final class ExitReason {
    public String reason;

    public ExitReason(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }
}
