package app.ui.licenses;

import java.util.Comparator;

public final class BillingChoiceComparator<T> implements Comparator<T> {

    @Override
    public final int compare(final T a, final T b) {
        // Orders choices by orderKey alone. Both elements must be BillingChoice, or the cast
        // throws.
        return f.a.u.b.n(((LicenseAdapter.BillingChoice) a).orderKey,
                ((LicenseAdapter.BillingChoice) b).orderKey);
    }
}
