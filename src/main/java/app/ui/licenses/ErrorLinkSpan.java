/*
 * Clickable text span that fires the view model's closeEvent so its observers can react. With a
 * null view model the click does nothing.
 */
package app.ui.licenses;

import android.text.style.ClickableSpan;
import android.view.View;

import app.util.SingleLiveEvent;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class ErrorLinkSpan extends ClickableSpan {
    public final LicensesViewModel viewModel;

    @Override
    public void onClick(@NotNull final View widget) {
        if (viewModel != null) {
            final SingleLiveEvent<Unit> closeEvent = viewModel.closeEvent;
            if (closeEvent != null) {
                closeEvent.setValue(null);
            }
        }
    }

    public ErrorLinkSpan(final LicensesViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
