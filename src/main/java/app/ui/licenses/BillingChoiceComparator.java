/*
 * Orders LicenseAdapter.BillingChoice items by their orderKey strings lexicographically, so "10"
 * sorts before "9".
 */
package app.ui.licenses;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class BillingChoiceComparator<T> implements Comparator<T> {

    @Override
    public final int compare(final T a, final T b) {
        return ComparisonsKt.compareValues(((LicenseAdapter.BillingChoice) a).orderKey,
                ((LicenseAdapter.BillingChoice) b).orderKey);
    }
}
