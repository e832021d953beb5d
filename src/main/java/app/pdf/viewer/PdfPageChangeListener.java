package app.pdf.viewer;

import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.pdf.PdfViewerFragment$c;

import app.databinding.PdfViewBinding;

public final class PdfPageChangeListener implements c.g.a.a.j.h {
    public final PdfViewerFragment$c fragment;

    @Override
    public final void a(int page, float pageOffset) {
        PdfViewBinding binding = this.fragment.this$0.pdfFragmentBinding;
        TextView pageCount = binding.pageCount;
        PDFView pdfView = (PDFView) this.fragment.this$0.findCachedViewById(R.id.pdf_view);
        int totalPages = pdfView.getPageCount();
        // page is zero-based and shown one-based, so page 0 of 12 reads "(1/12)". The total is
        // read from the view each time.
        String pageText = "(" + (page + 1) + "/" + totalPages + ")";
        pageCount.setText(pageText);
    }

    public PdfPageChangeListener(PdfViewerFragment$c fragment) {
        this.fragment = fragment;
    }
}
