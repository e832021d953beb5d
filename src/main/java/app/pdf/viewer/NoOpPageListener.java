/*
 * Download progress listener whose callback ignores every Progress update. The single INSTANCE is
 * shared wherever such a listener is registered.
 */
package app.pdf.viewer;

import com.downloader.Progress;

public final class NoOpPageListener implements com.downloader.OnProgressListener {
    public static final NoOpPageListener INSTANCE = new NoOpPageListener();

    @Override
    public final void onProgress(Progress update) {
    }
}
