package app.ui.main.viewmodel;

import c.h.b.b.o.OnCompleteListener;
import c.h.b.b.o.Task;

import com.telbetix.whosthis.ui.main.MainActivity;

import app.logging.Logger;

public final class SignInListener<TResult> implements OnCompleteListener<Object> {
    public final MainActivity activity;

    @Override
    public final void onComplete(Task<Object> task) {
        // Only a successful task continues to onSuccessfulSignIn2. A failure is logged and nothing
        // else happens.
        if (task.s()) {
            Logger.logInfo("MainActivity", "signInAnonymously(): success");
            this.activity.onSuccessfulSignIn2();
        } else {
            Logger.logError("MainActivity", "signInAnonymously() :failure " + task + ".exception");
        }
    }

    public SignInListener(MainActivity activity) {
        this.activity = activity;
    }
}
