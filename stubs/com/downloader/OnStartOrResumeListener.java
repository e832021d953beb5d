/* Stand-in for PRDownloader's start listener (see PRDownloader). */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
