package app.pdf.viewer;

import android.widget.LinearLayout;

import com.telbetix.whosthis.ui.pdf.PdfViewerFragment$c;

import app.databinding.PdfViewBinding;
import app.logging.Logger;

public final class PdfLoadCompleteListener implements c.g.a.a.j.d {
    public final PdfViewerFragment$c fragment;

    @Override
    public final void a(int nbPages) {
        Logger.logInfo("PdfViewerFragment", "PDF loading was done");
        PdfViewBinding binding = this.fragment.this$0.pdfFragmentBinding;
        LinearLayout pageCountLayout = binding.pageCountLayout;
        // 0 is View.VISIBLE. The page counter appears only after the PDF has finished loading.
        pageCountLayout.setVisibility(0);
    }

    public PdfLoadCompleteListener(PdfViewerFragment$c fragment) {
        this.fragment = fragment;
    }
}
