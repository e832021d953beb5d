package app.pdf.viewer;

import c.e.i;

public final class NoOpPageListener implements c.e.d {
    /**
     * Shared stateless instance. Page updates are ignored.
     */
    public static final NoOpPageListener INSTANCE = new NoOpPageListener();

    @Override
    public final void a(i update) {
    }
}
