/* Stand-in for PRDownloader's request (see com.downloader.PRDownloader): the download itself, with OkHttp. */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final DownloadRequestBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * Stored but never called, since these downloads cannot be paused; PRDownloader calls it after
     * PRDownloader.pause(id).
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download into dirPath/fileName; returns its id. */
    public int start(OnDownloadListener listener) {
        // Ids here count up from 1 for each start in the process, while PRDownloader derives the
        // id from the URL, directory and file name, so the same download gets the same id again.
        int id = NEXT_ID.getAndIncrement();
        EXECUTOR.execute(() -> {
            if (onStartOrResumeListener != null) main.post(onStartOrResumeListener::onStartOrResume);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(PRDownloader.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(PRDownloader.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
            File file = new File(builder.dirPath, builder.fileName);
            File partial = new File(builder.dirPath, builder.fileName + ".download");
            try (Response response = client.newCall(new Request.Builder().url(builder.url).build()).execute()) {
                if (!response.isSuccessful()) {
                    Error error = new Error();
                    error.setServerError(true);
                    error.setResponseCode(response.code());
                    error.setServerErrorMessage(response.message());
                    main.post(() -> listener.onError(error));
                    return;
                }
                long total = response.body().contentLength();
                long done = 0;
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (onProgressListener != null) {
                            Progress progress = new Progress(done, total);
                            main.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
                if (!partial.renameTo(file)) {
                    file.delete();
                    if (!partial.renameTo(file)) throw new IOException("Cannot write " + file);
                }
                main.post(listener::onDownloadComplete);
            } catch (IOException | RuntimeException e) {
                partial.delete();
                Error error = new Error();
                error.setConnectionError(true);
                error.setConnectionException(e);
                main.post(() -> listener.onError(error));
            }
        });
        return id;
    }
}
