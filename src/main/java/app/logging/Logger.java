/*
 * Logging facade that sends each message to both Firebase Crashlytics and Timber, whose
 * file-logging tree is planted at start-up. init must run first: it initializes Firebase, creates
 * the single-thread executor that every log call posts to, plants the tree and logs device
 * details. Each log method checks its arguments on the caller's thread and then queues a Runnable,
 * so callers do not wait on the write and entries keep their queue order. The short alias methods
 * at the bottom only forward to these methods.
 */
package app.logging;

import android.content.Context;
import android.os.Build;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public final class Logger {
   /**
    * Set only by init; until then every log method throws the Kotlin uninitialized-property
    * exception.
    */
   public static ExecutorService executorService;

   public static final void init(Context applicationContext, String tag, String version) {
      Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(version, "version");
      FirebaseApp.initializeApp(applicationContext);
      // A single worker thread runs queued entries one at a time, so lines from different callers
      // reach Crashlytics and the file in submission order.
      ExecutorService service = Executors.newSingleThreadExecutor();
      Intrinsics.checkNotNullExpressionValue(service, "Executors.newSingleThreadExecutor()");
      executorService = service;
      timber.log.Timber.plant(new FileLoggingTree(applicationContext));
      // Device info is logged last because it needs the executor assigned just above.
      logDeviceInfo(tag, version);
   }

   /**
    * Builds one comma-separated line of build properties plus the given app version and logs it at
    * Timber's error level. Its arguments are not null-checked, so a null tag or version is printed
    * as "null".
    */
   public static final void logDeviceInfo(final String tag, String appVersion) {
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
      ExecutorService executor = executorService;
      // Calling any log method before init lands here; the throw statement is never reached
      // because the preceding call always throws.
      if (executor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("executorService");
         throw null;
      } else {
         // The Runnable captures the tag and device string, so the text is fixed at call time even
         // though it is written later on the worker thread.
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               FirebaseCrashlytics.getInstance().log(tag + ": " + deviceInfo);
               timber.log.Timber.e(tag + ": " + deviceInfo, new Object[0]);
            }
         }));
      }
   }

   /**
    * Debug entries go to the Crashlytics custom log and to Timber's debug level.
    */
   public static final void logDebug(final String tag, final String message) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(message, "message");
      ExecutorService executor = executorService;
      if (executor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               FirebaseCrashlytics.getInstance().log(tag + ": " + message);
               timber.log.Timber.d(tag + ": " + message, new Object[0]);
            }
         }));
      }
   }

   public static final void logError(final String tag, final String message) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(message, "message");
      ExecutorService executor = executorService;
      if (executor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               FirebaseCrashlytics.getInstance().log(tag + ": " + message);
               timber.log.Timber.e(tag + ": " + message, new Object[0]);
            }
         }));
      }
   }

   /**
    * The exception is recorded as a non-fatal Crashlytics event rather than a log line, and Timber
    * gets only the tag and the exception message at debug level, without the stack trace.
    */
   public static final void logException(final String tag, final Throwable exception) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(exception, "e");
      ExecutorService executor = executorService;
      if (executor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
               if (exception == null) {
                  android.util.Log.w("FirebaseCrashlytics", "Crashlytics is ignoring a request to log a null exception.");
               } else {
                  crashlytics.recordException(exception);
               }
               timber.log.Timber.d(tag + ": " + exception.getMessage(), new Object[0]);
            }
         }));
      }
   }

   public static final void logWarning(final String tag, final String message) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(message, "message");
      ExecutorService executor = executorService;
      if (executor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               FirebaseCrashlytics.getInstance().log(tag + ": " + message);
               timber.log.Timber.w(tag + ": " + message, new Object[0]);
            }
         }));
      }
   }

   /**
    * Info entries go to the Crashlytics custom log and Timber's info level; for example,
    * logInfo("GProcessor", "done") writes "GProcessor: done" to both.
    */
   public static final void logInfo(final String tag, final String message) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(message, "message");
      ExecutorService executor = executorService;
      if (executor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("executorService");
         throw null;
      } else {
         executor.execute((Runnable)(new Runnable() {
            public final void run() {
               FirebaseCrashlytics.getInstance().log(tag + ": " + message);
               timber.log.Timber.i(tag + ": " + message, new Object[0]);
            }
         }));
      }
   }

   /**
    * Only checks that both arguments are non-null; nothing is queued or written.
    */
   public static final void logEmpty(String tag, String message) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      Intrinsics.checkNotNullParameter(message, "message");
   }

   /*
    * The other names that callers use for the methods above.
    */
   public static final void info(String tag, String message) {
      logInfo(tag, message);
   }

   public static final void log(String tag, String message) {
      logInfo(tag, message);
   }

   public static final void logMessage(String tag, String message) {
      logInfo(tag, message);
   }

   public static final void debug(String tag, String message) {
      logDebug(tag, message);
   }

   public static final void d(String tag, String message) {
      logDebug(tag, message);
   }

   public static final void warn(String tag, String message) {
      logWarning(tag, message);
   }

   public static final void error(String tag, String message) {
      logError(tag, message);
   }

   /**
    * Overloaded on the argument type: a Throwable is recorded as an exception, while a String is
    * logged as an error line.
    */
   public static final void error(String tag, Throwable exception) {
      logException(tag, exception);
   }

   public static final void exception(String tag, Throwable exception) {
      logException(tag, exception);
   }

   /**
    * Both verbose aliases end in logEmpty, so they produce no output.
    */
   public static final void verbose(String tag, String message) {
      logEmpty(tag, message);
   }

   public static final void logVerbose(String tag, String message) {
      logEmpty(tag, message);
   }
}
