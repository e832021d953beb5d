/*
 * Implements two one-argument callbacks for an account-link attempt on the licenses screen, chosen
 * by kind and sharing the observer held in base. Kind 0 handles success by logging and reporting
 * the selected product to the view model. Kind 1 handles failure by logging and showing a long
 * sign-in-failure toast. Both return Unit.
 */
package unnamed;

import android.widget.Toast;

import app.logging.Logger;
import app.ui.licenses.LicenseAdapter;
import app.ui.licenses.LicensesViewModel;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.setting.licenses.LicensesFragment;

import java.util.Objects;

public final class AccountLinkLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object base;

    public AccountLinkLambda(int kind, Object base) {
        super(1);
        this.kind = kind;
        this.base = base;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0: {
                Logger.logInfo("LicensesFragment", "tryAccountLink(): onSuccess. Result:" + ((String) arg0));
                LicensesFragment.PurchaseClickListener.PurchaseObserver observer = (LicensesFragment.PurchaseClickListener.PurchaseObserver) this.base;
                int size = observer.listener.fragment.adapter.choices.size();
                int selectedPosition = observer.listener.fragment.adapter.getSelectedPosition();
                // Both bounds are checked, so no selection (position -1) or a position past the
                // list, such as 3 in a 3-item list, reports nothing.
                if (selectedPosition >= 0 && size > selectedPosition) {
                    LicensesViewModel viewModel = observer.listener.fragment.getViewModel();
                    LicenseAdapter adapter = observer.listener.fragment.adapter;
                    String productId = adapter.choices.get(adapter.getSelectedPosition()).productId;
                    Objects.requireNonNull(viewModel);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productId, "productId");
                    viewModel.successEvent.setValue(productId);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String msg = (String) arg0;
                Logger.logInfo("LicensesFragment", "tryAccountLink after start purchase: onFailure: " + msg);
                LicensesFragment.PurchaseClickListener listener = ((LicensesFragment.PurchaseClickListener.PurchaseObserver) this.base).listener;
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(listener.context, listener.fragment.getString(R.string.sign_in_fail), 1).show();
                return kotlin.Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
