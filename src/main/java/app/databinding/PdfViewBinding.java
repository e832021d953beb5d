/*
 * Abstract binding holder for a PDF viewer layout. It stores the page-count text, its layout, the
 * PDFView and the RelativeLayout container as public final fields, with no variables to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class PdfViewBinding extends ViewDataBinding {

    public final TextView pageCount;
    public final RelativeLayout container;
    public final LinearLayout pageCountLayout;
    public final PDFView pdfView;

    /**
     * The parameters run page count, page-count layout, PDF view, container, which is not the
     * field order. The subclass must pass its casts in this order.
     */
    public PdfViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             TextView pageCount,
                             LinearLayout pageCountLayout,
                             PDFView pdfView,
                             RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageCount = pageCount;
        this.pageCountLayout = pageCountLayout;
        this.pdfView = pdfView;
        this.container = container;
    }

}
