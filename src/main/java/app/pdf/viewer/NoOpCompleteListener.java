/*
 * Download start-or-resume listener whose callback does nothing. The shared stateless INSTANCE
 * lets callers register it without allocating a new listener each time.
 */
package app.pdf.viewer;

public final class NoOpCompleteListener implements com.downloader.OnStartOrResumeListener {
    public static final NoOpCompleteListener INSTANCE = new NoOpCompleteListener();

    @Override
    public final void onStartOrResume() {
    }
}
