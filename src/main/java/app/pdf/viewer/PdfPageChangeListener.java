/*
 * Keeps the fragment's page counter text in step with scrolling by writing the current page and
 * the total page count of the loaded document.
 */
package app.pdf.viewer;

import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.telbetix.whosthis.R;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.telbetix.whosthis.ui.pdf.PdfViewerFragment;

import app.databinding.PdfViewBinding;

public final class PdfPageChangeListener implements OnPageScrollListener {
    public final PdfViewerFragment fragment;

    @Override
    public final void onPageScrolled(int page, float pageOffset) {
        PdfViewBinding binding = this.fragment.pdfFragmentBinding;
        TextView pageCount = binding.pageCount;
        PDFView pdfView = this.fragment.pdfFragmentBinding.pdfView;
        // The total is read from the view on every scroll, so it always matches the document
        // currently loaded.
        int totalPages = pdfView.getPageCount();
        // page is zero-based and is shown plus one, so page 0 of a 12-page document gives
        // "(1/12)".
        String pageText = "(" + (page + 1) + "/" + totalPages + ")";
        pageCount.setText(pageText);
    }

    public PdfPageChangeListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }
}
