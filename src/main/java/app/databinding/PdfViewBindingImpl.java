/*
 * Concrete binding for the PDF layout. mapBindings places the container, as the root, at slot 0
 * and the views mapped by id at slots 1–3, and the constructor casts them positionally into
 * PdfViewBinding. There are no variables or observed fields, so a rebind only clears the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.telbetix.whosthis.R;

public class PdfViewBindingImpl extends PdfViewBinding {

    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    static {
        // Slots 1–3 are looked up by id. Slot 0 is the root container.
        viewIdIndices.put(R.id.pdf_view, 1);
        viewIdIndices.put(R.id.pdf_pages_count_layout, 2);
        viewIdIndices.put(R.id.pdf_pages_count, 3);
    }

    public long dirtyFlags = -1;

    public PdfViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots, the highest index 3 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdIndices));
    }

    private PdfViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (LinearLayout) bindings[2]
                , (PDFView) bindings[1]
                , (RelativeLayout) bindings[0]
        );
        this.container.setTag(null);
        // Tagging the root with this binding lets the library find it from the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // No view is updated here. Clearing the flags is what makes hasPendingBindings return
        // false afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 only marks work as pending. The next executeBindings clears it without
            // touching a view.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
