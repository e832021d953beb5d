/*
 * Generic event carrying only an immutable, non-null reason string.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

public final class ReasonEvent {
    public final String reason;

    public ReasonEvent(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }
}
