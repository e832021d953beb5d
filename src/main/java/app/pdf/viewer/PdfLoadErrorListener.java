/*
 * Shared listener for PDF rendering failures. It only writes the error message to the debug log
 * and shows nothing to the user.
 */
package app.pdf.viewer;

import app.logging.Logger;

public final class PdfLoadErrorListener implements com.github.barteksc.pdfviewer.listener.OnErrorListener {
    public static final PdfLoadErrorListener INSTANCE = new PdfLoadErrorListener();

    @Override
    public final void onError(Throwable e) {
        // getMessage() may return null, which the builder appends as "null".
        Logger.logDebug("PdfViewerFragment", new StringBuilder("Error loading the PDF: ").append(e.getMessage()).toString());
    }
}
