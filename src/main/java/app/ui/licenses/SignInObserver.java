/*
 * Last step of the already-linked recovery. On a successful sign-in it migrates data from the id
 * LinkResultObserver captured to the now-current id, clears the history files, then calls the
 * original onSuccess. A failed sign-in goes to the original onFailure. All of its state is reached
 * through parent.linkObserver.
 */
package app.ui.licenses;

import app.theme.AppUtilsKt;
import app.logging.Logger;

import com.telbetix.whosthis.model.UserModel;
import com.telbetix.whosthis.ui.main.MainActivity;

import androidx.lifecycle.Observer;

import kotlin.Triple;

public final class SignInObserver<T> implements Observer {
    public final SignOutObserver parent;

    @Override
    public final void onChanged(final Object t) {
        final Triple signInResult = (Triple) t;
        // A null flag throws NullPointerException on unboxing.
        final boolean success = (Boolean) signInResult.getFirst();
        final String successResult = (String) signInResult.getSecond();
        final String failureResult = (String) signInResult.getThird();

        if (success) {
            Logger.logInfo("LicensesFragment", "Sign-in successful.");
            UserModel.Companion companion = UserModel.Companion;
            String source = parent.linkObserver.userId;
            MainActivity activity = parent.linkObserver.activity;
            // Migration runs before the history is cleared and before success is reported.
            companion.migrateAfterSignIn(source, AppUtilsKt.getUserOrDeviceId(activity), false);
            parent.linkObserver.activity.getHistoryViewModel().clearHistoryFiles();
            parent.linkObserver.onSuccess.invoke(successResult);
        } else {
            parent.linkObserver.onFailure.invoke(failureResult);
        }
    }

    public SignInObserver(final SignOutObserver parent) {
        this.parent = parent;
    }
}
