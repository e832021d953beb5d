package app.language.tokens;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

// A read-only token iterator that can also be used directly in for-each loops.
public abstract class StringTokenIterator implements Iterator<String>, Iterable<String>, KMappedMarker {
    @Override
    public Iterator<String> iterator() {
        // Returns itself, so a second for-each loop continues from where the first one stopped
        // instead of restarting.
        return this;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
