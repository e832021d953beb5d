package app.pdf.viewer;

import app.logging.Logger;

public final class PdfLoadErrorListener implements c.g.a.a.j.c_2 {
    /**
     * This listener is stateless and shared. Errors are only logged; the UI is not told.
     */
    public static final PdfLoadErrorListener INSTANCE = new PdfLoadErrorListener();

    @Override
    public final void a(Throwable e) {
        Logger.logDebug("PdfViewerFragment", new StringBuilder("Error loading the PDF: ").append(e.getMessage()).toString());
    }
}
