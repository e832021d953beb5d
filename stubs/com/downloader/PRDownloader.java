/*
 * Stand-in for PRDownloader, which is not served. Its download job comes with the PDF tab.
 */
package com.downloader;

import android.content.Context;

public final class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }
}
