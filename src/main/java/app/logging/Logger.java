package app.logging;

import android.content.Context;
import android.os.Build;

import c.h.d.d;
import c.h.d.n.e.k.h;
import c.h.d.n.e.k.i;
import c.h.d.n.e.k.n;
import c.h.d.n.e.k.v_2;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import x.r.c.j;

/**
 * Every log call is handed to one background thread and runs in submission order. init must run
 * before any log method.
 */
public final class Logger {
   public static ExecutorService executorService;

   /**
    * The executor is assigned before logDeviceInfo, which needs it, and before the FileLoggingTree
    * is given to c0.a.a.a.
    */
   public static final void init(Context applicationContext, String tag, String version) {
      j.e(applicationContext, "applicationContext");
      j.e(tag, "tag");
      j.e(version, "version");
      d.g(applicationContext);
      // A single thread keeps messages in the order they were submitted and keeps the writes off
      // the caller's thread.
      ExecutorService service = Executors.newSingleThreadExecutor();
      j.d(service, "Executors.newSingleThreadExecutor()");
      executorService = service;
      c0.a.a.a(new FileLoggingTree(applicationContext));
      logDeviceInfo(tag, version);
   }

   public static final void logDeviceInfo(final String tag, String appVersion) {
      // Build values are read on the calling thread and only the write is deferred. Example:
      // "Android SDK: 30, Release: 11, ..., App Version: " followed by appVersion.
      final String deviceInfo = "Android SDK: " + Build.VERSION.SDK_INT + ", "
              + "Release: " + Build.VERSION.RELEASE + ", "
              + "Brand: " + Build.BRAND + ", "
              + "Device: " + Build.DEVICE + ", "
              + "Id: " + Build.ID + ", "
              + "Hardware: " + Build.HARDWARE + ", "
              + "Manufacturer: " + Build.MANUFACTURER + ", "
              + "Model: " + Build.MODEL + ", "
              + "Product: " + Build.PRODUCT + ", "
              + "App Version: " + appVersion;
      // A null executor means init has not run, and the call then ends in an exception instead of
      // logging.
      ExecutorService executor = executorService;
      if (executor == null) {
         j.l("executorService");
         throw null;
      } else {
         // Each message goes to two places, c.h.d.n.d.a().b and c0.a.a.d.g, both prefixed with
         // "tag: ".
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               c.h.d.n.d.a().b(tag + ": " + deviceInfo);
               c0.a.a.d.g(tag + ": " + deviceInfo, new Object[0]);
            }
         }));
      }
   }

   /**
    * Same pattern as logInfo, except the second write goes through c0.a.a.d.a.
    */
   public static final void logDebug(final String tag, final String message) {
      j.e(tag, "tag");
      j.e(message, "message");
      ExecutorService executor = executorService;
      if (executor == null) {
         j.l("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               c.h.d.n.d.a().b(tag + ": " + message);
               c0.a.a.d.a(tag + ": " + message, new Object[0]);
            }
         }));
      }
   }

   /**
    * Same pattern as logInfo, except the second write goes through c0.a.a.d.g.
    */
   public static final void logError(final String tag, final String message) {
      j.e(tag, "tag");
      j.e(message, "message");
      ExecutorService executor = executorService;
      if (executor == null) {
         j.l("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               c.h.d.n.d.a().b(tag + ": " + message);
               c0.a.a.d.g(tag + ": " + message, new Object[0]);
            }
         }));
      }
   }

   /**
    * The exception is handed over as an n task on controller.f, not as a text line. Only its
    * message goes to c0.a.a.d.a.
    */
   public static final void logException(final String tag, final Throwable exception) {
      j.e(tag, "tag");
      j.e(exception, "e");
      ExecutorService executor = executorService;
      if (executor == null) {
         j.l("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               c.h.d.n.d crashlytics = c.h.d.n.d.a();
               if (exception == null) {
                  c.h.d.n.e.b.a.f("Crashlytics is ignoring a request to log a null exception.");
               } else {
                  v_2 controller = crashlytics.a.g;
                  // The thread and date are taken inside run, so they record the logging thread
                  // and the time the task runs, not the caller's thread or the call time.
                  Thread thread = Thread.currentThread();
                  Date date = new Date();
                  h backgroundWorker = controller.f;
                  n logTask = new n(controller, date, exception, thread);
                  backgroundWorker.b(new i(backgroundWorker, logTask));
               }
               c0.a.a.d.a(tag + ": " + exception.getMessage(), new Object[0]);
            }
         }));
      }
   }

   /**
    * Same pattern as logInfo, except the second write goes through c0.a.a.d.f.
    */
   public static final void logWarning(final String tag, final String message) {
      j.e(tag, "tag");
      j.e(message, "message");
      ExecutorService executor = executorService;
      if (executor == null) {
         j.l("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               c.h.d.n.d.a().b(tag + ": " + message);
               c0.a.a.d.f(tag + ": " + message, new Object[0]);
            }
         }));
      }
   }

   /**
    * Queues a task that writes "tag: message" to c.h.d.n.d.a().b and to c0.a.a.d.c.
    */
   public static final void logInfo(final String tag, final String message) {
      j.e(tag, "tag");
      j.e(message, "message");
      ExecutorService executor = executorService;
      if (executor == null) {
         j.l("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               c.h.d.n.d.a().b(tag + ": " + message);
               c0.a.a.d.c(tag + ": " + message, new Object[0]);
            }
         }));
      }
   }

   /**
    * Writes nothing and queues no task.
    */
   public static final void logEmpty(String tag, String message) {
      j.e(tag, "tag");
      j.e(message, "message");
   }
}
