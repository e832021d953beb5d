/* Stand-in for AndroidPdfViewer (not served): told when another page is shown (see PDFView). */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
