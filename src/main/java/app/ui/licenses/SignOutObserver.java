/*
 * Middle step of the already-linked recovery. When the sign-out result is true, it shows a short
 * toast asking the user to sign in again, fires the activity's signInEvent, and observes
 * signInResultEvent with a SignInObserver that points back here. A false result does nothing, so
 * neither original callback runs.
 */
package app.ui.licenses;

import android.widget.Toast;

import app.logging.Logger;
import app.util.SingleLiveEvent;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public final class SignOutObserver<T> implements Observer {
    public final LinkResultObserver linkObserver;

    @Override
    public final void onChanged(final Object t) {
        final Boolean signOutResult = (Boolean) t;
        // A null result throws NullPointerException on unboxing.
        if (signOutResult) {
            Logger.logInfo("LicensesFragment", "Sign-out successful, trying to sign-in now.");
            String source = linkObserver.fragment.getString(R.string.please_sign_again);
            MainActivity activity = linkObserver.activity;
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, source, 0).show();
            linkObserver.activity.signInEvent.setValue(null);
            SingleLiveEvent signInResultEvent = linkObserver.activity.signInResultEvent;
            LifecycleOwner viewLifecycleOwner = linkObserver.fragment.getViewLifecycleOwner();
            // A new SignInObserver is added each time sign-out succeeds, tied to the fragment's
            // view lifecycle.
            signInResultEvent.observe(viewLifecycleOwner, new SignInObserver<>(this));
        }
    }

    public SignOutObserver(LinkResultObserver linkObserver) {
        this.linkObserver = linkObserver;
    }
}
