/*
 * Handles the result of a sign-in attempt on the licenses screen, chosen by kind. Kind 0 logs the
 * result and shows a long success toast. Kind 1 logs the failure message and shows a long failure
 * toast.
 */
package unnamed;

import android.widget.Toast;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.setting.licenses.LicensesFragment;

import app.logging.Logger;

public final class SignInResultLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object base;

    public SignInResultLambda(int kind, Object base) {
        super(1);
        this.kind = kind;
        this.base = base;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0: {
                Logger.logInfo("LicensesFragment", "tryAccountLink(): onSuccess. Result:" + ((String) arg0));
                LicensesFragment.SignInObserver observer = (LicensesFragment.SignInObserver) this.base;
                // The text is read through the observer's fragment, so that fragment must still be
                // attached when the callback runs.
                Toast.makeText(observer.context, observer.fragment.getString(R.string.sign_in_success), Toast.LENGTH_LONG).show();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String msg = (String) arg0;
                Logger.logInfo("LicensesFragment", "tryAccountLink after sign-in click: onFailure: " + msg);
                LicensesFragment.SignInObserver observer = (LicensesFragment.SignInObserver) this.base;
                Toast.makeText(observer.context, observer.fragment.getString(R.string.sign_in_fail), Toast.LENGTH_LONG).show();
                return kotlin.Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
