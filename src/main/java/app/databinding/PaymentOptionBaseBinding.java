/*
 * Abstract binding base for a payment choice row. It keeps the row's radio button and the
 * paymentOption, savingText and totalPayment text views, and leaves the rest of construction to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentOptionBaseBinding extends ViewDataBinding {
    public final AppCompatRadioButton choiceRadio;
    public final AppCompatTextView paymentOption;
    public final AppCompatTextView savingText;
    public final AppCompatTextView totalPayment;


    /**
     * Parameter order is radio, paymentOption, savingText, totalPayment, and subclasses must pass
     * views in that order.
     */
    public PaymentOptionBaseBinding(Object obj, View view, int i, AppCompatRadioButton appCompatRadioButton, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        super(obj, view, i);
        this.choiceRadio = appCompatRadioButton;
        this.paymentOption = appCompatTextView;
        this.savingText = appCompatTextView2;
        this.totalPayment = appCompatTextView3;
    }
}
