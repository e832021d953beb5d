/* Stand-in for AndroidPdfViewer (not served): told when a document is loaded (see PDFView). */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
