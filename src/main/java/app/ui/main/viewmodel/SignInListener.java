/*
 * Handles the result of an anonymous Firebase sign-in for MainActivity. On success it logs and
 * calls the activity's onSuccessfulSignIn2. On failure it only logs the exception, so the activity
 * is not notified.
 */
package app.ui.main.viewmodel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import com.telbetix.whosthis.ui.main.MainActivity;

import app.logging.Logger;

public final class SignInListener<TResult> implements OnCompleteListener<AuthResult> {
    public final MainActivity activity;

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Logger.logInfo("MainActivity", "signInAnonymously(): success");
            this.activity.onSuccessfulSignIn2();
        } else {
            Logger.logError("MainActivity", "signInAnonymously() :failure " + task.getException());
        }
    }

    public SignInListener(MainActivity activity) {
        this.activity = activity;
    }
}
