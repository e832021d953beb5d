/*
 * Stand-in for PRDownloader, which is not served: downloads a URL into a file for real with OkHttp, on a
 * worker thread, telling the request's listeners on the main thread.
 */
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** The timeouts of the initialized configuration (see PRDownloaderConfig). */
    public static int getReadTimeout() {
        return config.readTimeout;
    }

    public static int getConnectTimeout() {
        return config.connectTimeout;
    }
}
