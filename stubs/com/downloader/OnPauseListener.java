/* Stand-in for PRDownloader's pause listener (see PRDownloader); the stand-in's downloads don't pause. */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
