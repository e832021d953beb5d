/*
 * Pause listener for downloads that ignores pause events. It is exposed as one shared stateless
 * INSTANCE.
 */
package app.pdf.viewer;

public final class NoOpPauseListener implements com.downloader.OnPauseListener {
    public static final NoOpPauseListener INSTANCE = new NoOpPauseListener();

    @Override
    public final void onPause() {
    }
}
