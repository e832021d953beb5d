/*
 * Runnable that sets a fixed name as the Crashlytics user id when run, so the assignment can be
 * queued on an executor like other logging work.
 */
package app.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sets the name as Crashlytics' user id.
 */
public final class SessionNameTask implements Runnable {
   public final String name;

   @Override
   public final void run() {
      FirebaseCrashlytics.getInstance().setUserId(this.name);
   }

   public SessionNameTask(String name) {
      this.name = name;
   }
}
