package app.pdf.viewer;

public final class NoOpPauseListener implements c.e.c_2 {
    /**
     * Shared stateless instance. Pause events are ignored.
     */
    public static final NoOpPauseListener INSTANCE = new NoOpPauseListener();

    @Override
    public final void onPause() {
    }
}
