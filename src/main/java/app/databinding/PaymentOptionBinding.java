/*
 * Binds a payment option row whose radio button and text views take no bound values. The
 * constructor maps five slots, passes four to PaymentOptionBaseBinding and keeps slot 0 as
 * rootLayout. It then registers itself on the root view and schedules a pass that only clears
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

public class PaymentOptionBinding extends PaymentOptionBaseBinding {

    /**
     * Slots 1 to 4 are found by id, and slot 0, the root layout, comes from its binding tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.choice_radio, 1);
        viewIds.put(R.id.payment_option, 2);
        viewIds.put(R.id.total_payment, 3);
        viewIds.put(R.id.saving, 4);
    }
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    public PaymentOptionBinding(DataBindingComponent bindingComponent, View view) {
      // Five slots cover indices 0 to 4.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private PaymentOptionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
      // Slot 4, saving, goes before slot 3, total_payment, to match the base order savingText,
      // totalPayment.
      super(bindingComponent, view, 0,
            (AppCompatRadioButton) bindings[1],
            (AppCompatTextView) bindings[2],
            (AppCompatTextView) bindings[4],
            (AppCompatTextView) bindings[3]);
      this.rootLayout = (LinearLayout) bindings[0];
      // The tag used to find the root during mapping is cleared.
      this.rootLayout.setTag(null);
      // Lets DataBindingUtil.getBinding find this binding from the view.
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
          // Bit 1 is the only flag used, and any nonzero value makes hasPendingBindings return
          // true.
          this.dirtyFlags = 1;
      }
      requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
