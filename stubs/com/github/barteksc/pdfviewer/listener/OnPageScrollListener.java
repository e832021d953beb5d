/* Stand-in for AndroidPdfViewer (not served): told when the shown page moves (see PDFView). */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
