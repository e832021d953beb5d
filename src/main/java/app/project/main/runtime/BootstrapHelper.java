package app.project.main.runtime;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executors that the repositories share: one thread for the database, a small pool for the
 * network.
 */
public final class BootstrapHelper {
    public final Executor diskIO = Executors.newSingleThreadExecutor();
    public final Executor networkIO = Executors.newFixedThreadPool(3);
}
