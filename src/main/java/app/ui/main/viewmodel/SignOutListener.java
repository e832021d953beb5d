/*
 * Reports the result of a Google sign-out back to MainActivity. It logs the task's success flag
 * and then writes the same flag into the activity's signInErrorEvent, where true means sign-out
 * succeeded.
 */
package app.ui.main.viewmodel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.telbetix.whosthis.ui.main.MainActivity;

import app.logging.Logger;

public final class SignOutListener<TResult> implements OnCompleteListener<Void> {
    public final MainActivity activity;

    @Override
    public final void onComplete(Task<Void> task) {
        Logger.logInfo("MainActivity", "Google signOut() isSuccessful:" + task.isSuccessful());
        this.activity.signInErrorEvent.setValue(task.isSuccessful());
    }

    public SignOutListener(MainActivity activity) {
        this.activity = activity;
    }
}
