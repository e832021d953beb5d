/* Stand-in for AndroidPdfViewer (not served): told when a document cannot be loaded (see PDFView). */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
