/*
 * Kotlin ObservableProperty that backs LicenseAdapter's selectedPosition. Its afterChange runs
 * after every assignment and asks the adapter to redraw the affected rows.
 */
package app.ui.licenses;

import org.jetbrains.annotations.NotNull;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Observable selected index of the adapter; refreshes only the previously and the newly selected
 * items when it changes.
 */
public final class SelectionProperty extends ObservableProperty {
    @Override
    public void afterChange(@NotNull final KProperty property, final Object oldValue,
                            final Object newValue) {
        final int newPos = ((Number) newValue).intValue();
        final int oldPos = ((Number) oldValue).intValue();
        final int numberItems = adapter.choices.size();
        // Only an in-range new position causes redraws. With three choices, going from 0 to 2
        // refreshes rows 0 and 2, while going to 5 or to -1 refreshes nothing.
        if (((newPos >= 0)) && (numberItems > newPos)) {
            adapter.notifyItemChanged(oldPos);
            adapter.notifyItemChanged(newPos);
        }
    }

    /**
     * Only stored. The delegate's starting value is the value argument passed to super.
     */
    public final Object initialValue;

    public final LicenseAdapter adapter;

    public SelectionProperty(final Object initialValue, final Object value,
                             final LicenseAdapter adapterParam) {
        super(value);
        this.initialValue = initialValue;
        adapter = adapterParam;
    }
}
