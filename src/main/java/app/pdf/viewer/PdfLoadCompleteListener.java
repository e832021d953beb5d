/*
 * Runs when the PDF view finishes loading a document. It logs the event and makes the fragment's
 * page-count row visible, which is the row whose text the page-scroll listener keeps updated.
 */
package app.pdf.viewer;

import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.telbetix.whosthis.ui.pdf.PdfViewerFragment;

import app.databinding.PdfViewBinding;
import app.logging.Logger;

public final class PdfLoadCompleteListener implements OnLoadCompleteListener {
    public final PdfViewerFragment fragment;

    @Override
    public final void loadComplete(int nbPages) {
        Logger.logInfo("PdfViewerFragment", "PDF loading was done");
        PdfViewBinding binding = this.fragment.pdfFragmentBinding;
        LinearLayout pageCountLayout = binding.pageCountLayout;
        // 0 is View.VISIBLE. The nbPages argument is not used; the count text is written elsewhere
        // as pages scroll.
        pageCountLayout.setVisibility(0);
    }

    public PdfLoadCompleteListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }
}
