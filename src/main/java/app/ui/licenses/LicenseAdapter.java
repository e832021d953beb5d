/*
 * RecyclerView adapter that shows BillingChoice entries as radio-button rows and tracks one
 * selected position. A new list takes effect by assigning the public choices field. The selected
 * index lives in a SelectionProperty delegate, reached through the reflected KProperty in
 * delegates, and each change redraws only the old and new rows. Every bound row gets a
 * ChoiceClickListener that writes its position into that delegate, so a tap moves the check mark.
 */
package app.ui.licenses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PaymentOptionBaseBinding;

import com.telbetix.whosthis.R;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import androidx.databinding.DataBindingUtil;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.ChoiceViewHolder> {
    /**
     * Value describing one option. productId identifies it; title, subtitle and saving fill the
     * row's three texts; orderKey is what BillingChoiceComparator sorts on.
     */
    public static final class BillingChoice {
        @NonNull
        public final String productId;

        @NonNull
        public final String title;

        @NonNull
        public final String subtitle;

        @NonNull
        public final String saving;

        @NonNull
        public final String orderKey;

        public BillingChoice(@NonNull final String productId, @NonNull final String title,
                             @NonNull final String subtitle, @NonNull final String saving,
                             @NonNull final String orderKey) {
            this.productId = productId;
            this.title = title;
            this.subtitle = subtitle;
            this.saving = saving;
            this.orderKey = orderKey;
        }

        @Override
        public boolean equals(final Object o) {
            boolean retVal;
            if (this != o) {
                if (o instanceof BillingChoice) {
                    final BillingChoice that = (BillingChoice) o;
                    retVal = Objects.equals(productId, that.productId) &&
                            Objects.equals(title, that.title) && Objects.equals(subtitle, that.subtitle) &&
                            Objects.equals(saving, that.saving) && Objects.equals(orderKey, that.orderKey);
                } else {
                    retVal = false;
                }
            } else {
                retVal = true;
            }
            return retVal;
        }

        @Override
        public int hashCode() {
            // Combines all five fields with the usual multiplier 31, in the same order equals
            // compares them, so equal choices hash alike.
            return ((((Objects.hashCode(productId) * 31 + Objects.hashCode(title)) * 31 +
                    Objects.hashCode(subtitle)) * 31 + Objects.hashCode(saving)) * 31 +
                    Objects.hashCode(orderKey));
        }

        @NotNull
        @Override
        public String toString() {
            return "BillingChoice(productId=" + productId + ", title=" + title + ", subtitle=" +
                    subtitle + ", saving=" + saving + ", orderKey=" + orderKey + ")";
        }
    }

    /**
     * Starts empty, so getItemCount is 0 and nothing binds until a list is assigned.
     */
    public List<BillingChoice> choices = EmptyList.INSTANCE;

    public LicenseAdapter() {
        // Both values are -1, meaning no row starts checked.
        selectedPositionProperty = new SelectionProperty(-1, -1, this);
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final PaymentOptionBaseBinding binding;

        public ChoiceViewHolder(@NotNull final PaymentOptionBaseBinding viewBinding) {
            super(viewBinding.getRoot());
            binding = viewBinding;
        }
    }

    @NotNull
    @Override
    public ChoiceViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                               final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The cast assumes license_item generates PaymentOptionBaseBinding; any other binding
        // fails with ClassCastException.
        final ViewDataBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.license_item, parent, false);
        final PaymentOptionBaseBinding itemBinding = (PaymentOptionBaseBinding) binding;
        return new ChoiceViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChoiceViewHolder holder, final int position) {
        final int numberChoices = choices.size();
        // Positions outside the current list are skipped and the holder keeps whatever it showed
        // before, for example a stale position after choices shrank.
        if (((position >= 0)) && (numberChoices > position)) {
            final BillingChoice choice = choices.get(position);
            // Views are recycled, so every row is set explicitly. With selection 1 and three
            // choices, row 1 is checked and rows 0 and 2 are unchecked.
            final boolean checkedChoice = position == getSelectedPosition();
            final TextView paymentOption = holder.binding.paymentOption;
            paymentOption.setText(choice.title);
            final TextView totalPayment = holder.binding.totalPayment;
            totalPayment.setText(choice.subtitle);
            final TextView savingText = holder.binding.savingText;
            savingText.setText(choice.saving);
            final RadioButton choiceRadio = holder.binding.choiceRadio;
            choiceRadio.setChecked(checkedChoice);
            // Each bind creates a listener with this position and replaces the row's previous one,
            // so a recycled view always reports its current item.
            final View.OnClickListener listener = new ChoiceClickListener(this, position);
            holder.itemView.setOnClickListener(listener);
        }
    }

    /**
     * Holds the KProperty for selectedPosition, built in the static block. The delegate's getValue
     * and setValue take it as their property argument.
     */
    public static final KProperty[] delegates;

    public final ReadWriteProperty selectedPositionProperty;

    public final int getSelectedPosition() {
        // The delegate returns Object, so the value is unboxed through Number.
        return ((Number) selectedPositionProperty.getValue(this, delegates[0])).intValue();
    }

    public final void setSelectedPosition(final int position) {
        // Writing through the delegate fires afterChange. The int is boxed on the way in.
        selectedPositionProperty.setValue(this, delegates[0], position);
    }

    static {
        final KProperty[] properties = new KProperty[1];
        // The reference names the property selectedPosition with the JVM getter signature
        // getSelectedPosition()I, and Reflection.mutableProperty1 turns it into the KProperty the
        // delegate expects.
        final MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(LicenseAdapter.class,
                "selectedPosition", "getSelectedPosition()I", 0);
        properties[0] = Reflection.mutableProperty1(reference);
        delegates = properties;
    }
}
