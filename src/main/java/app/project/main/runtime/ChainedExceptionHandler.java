/*
 * Installed as an uncaught-exception handler, with the handler it replaces kept as previous. Each
 * exception goes first to logcat, then to Logger when Logger's executor exists, then on to
 * previous.
 */
package app.project.main.runtime;

import app.logging.Logger;

/**
 * Logs an uncaught exception, then hands it to the handler that was the default before.
 */
public final class ChainedExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public ChainedExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        android.util.Log.e("ChainedExceptionHandler", "Uncaught exception in " + thread.getName(), throwable);
        // Logger.logException is called only once Logger.executorService is set. A crash before
        // that is written to logcat alone.
        if (Logger.executorService != null) {
            Logger.logException("ChainedExceptionHandler", throwable);
        }
        // With no previous handler, handling ends here.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
