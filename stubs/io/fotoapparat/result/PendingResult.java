/* Stand-in for Fotoapparat's result to come (see io.fotoapparat.Fotoapparat): made on a worker thread. */
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PendingResult<T> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Future<T> future;

    PendingResult(Callable<T> work) {
        future = EXECUTOR.submit(work);
    }

    /** The result, or an exception if it could not be made. */
    public T await() throws ExecutionException, InterruptedException {
        return future.get();
    }

    /** Gives the callback the result on the main thread, or null if it could not be made. */
    public void whenAvailable(Function1<? super T, Unit> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T result;
            try {
                result = future.get();
            } catch (ExecutionException | InterruptedException e) {
                result = null;
            }
            T delivered = result;
            main.post(() -> callback.invoke(delivered));
        });
    }
}
