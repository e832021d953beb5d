/*
 * Shared no-op dialog callback: invoke ignores its argument and returns Unit, so callers can reuse
 * INSTANCE instead of allocating.
 */
package app.result.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyDialogLambda extends Lambda implements Function1 {
    public static final EmptyDialogLambda INSTANCE = new EmptyDialogLambda();

    public EmptyDialogLambda() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
