package app.ui.main.viewmodel;

import c.h.b.b.o.OnCompleteListener;
import c.h.b.b.o.Task;

import com.telbetix.whosthis.ui.main.MainActivity;

import app.logging.Logger;

public final class SignOutListener<TResult> implements OnCompleteListener<Void> {
    public final MainActivity activity;

    @Override
    public final void onComplete(Task<Void> task) {
        Logger.logInfo("MainActivity", "Google signOut() isSuccessful:" + task.s());
        // This posts on every completion, success or not. Observers must read the boolean value.
        this.activity.signInErrorEvent.l(task.s());
    }

    public SignOutListener(MainActivity activity) {
        this.activity = activity;
    }
}
