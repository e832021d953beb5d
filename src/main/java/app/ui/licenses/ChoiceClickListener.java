/*
 * Attached to each row in onBindViewHolder. Writing the position through the adapter's delegate
 * fires SelectionProperty.afterChange, which redraws the old and new rows.
 */
package app.ui.licenses;

import android.view.View;

/**
 * Selects the clicked position in the adapter.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final LicenseAdapter adapter;

    /**
     * Captured at bind time, so it is the row's position as of its last bind.
     */
    public final int position;

    @Override
    public final void onClick(final View v) {
        adapter.selectedPositionProperty.setValue(adapter, LicenseAdapter.delegates[0],
                position);
    }

    public ChoiceClickListener(final LicenseAdapter adapterParam, final int posParam) {
        adapter = adapterParam;
        position = posParam;
    }
}
