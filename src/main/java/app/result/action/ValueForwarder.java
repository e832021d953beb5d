/*
 * Source ids 0 and 1 follow the same path: the value is cast to Triple and set on the target's
 * mergedHistory with setValue, which must run on the main thread. Any other id throws.
 */
package app.result.action;

import androidx.lifecycle.Observer;

import kotlin.Triple;

/**
 * Forwards values of a history source into the merged history of a {@link ResultViewModel}.
 */
public final class ValueForwarder<T> implements Observer {
    public final int sourceId;
    /**
     * Held as Object and cast to ResultViewModel on every change.
     */
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        int id = sourceId;
        if (id != 0) {
            if (id != 1) {
                throw null;
            }
            Triple history = (Triple) value;
            ((ResultViewModel) target).mergedHistory.setValue(history);
            return;
        }
        Triple history = (Triple) value;
        ((ResultViewModel) target).mergedHistory.setValue(history);
    }

    public ValueForwarder(int sourceId, Object target) {
        this.sourceId = sourceId;
        this.target = target;
    }
}
