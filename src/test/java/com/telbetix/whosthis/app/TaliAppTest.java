/*
 * Robolectric tests of what starting TaliApp leaves in place, namely the first log file, the
 * Remote Config values and a notification channel, and of how the logger moves on once its three
 * files are full. Each log check first submits an empty task to Logger.executorService and waits
 * up to 10 seconds for it, so that work queued on that executor before it has had its turn. Only
 * then are the files on disk read.
 */
package com.telbetix.whosthis.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;


import app.logging.Logger;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaliAppTest {

    @Test
    public void startSetsUpLogFileRemoteConfigAndNotificationChannel() throws Exception {
        // Robolectric creates the application before the test runs, so this cast only holds while
        // the manifest names TaliApp as the application class.
        TaliApp app = (TaliApp) RuntimeEnvironment.getApplication();

        Logger.logInfo("TaliAppTest", "started");
        // The wait throws TimeoutException after 10 seconds instead of hanging the test run.
        Logger.executorService.submit(() -> { }).get(10, TimeUnit.SECONDS);
        File log = new File(app.getFilesDir(), "app_logs_0.html");
        assertTrue(log.exists());

        // Idling the main looper lets callbacks queued at startup run before the Remote Config
        // values are read.
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1:8089/", FirebaseRemoteConfig.getInstance().getString("wservice_v2_url"));
        assertEquals(10L, FirebaseRemoteConfig.getInstance().getLong("upload_limit"));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("PRIMARY_BUNDLED_CHANNEL_ID"));
    }

    @Test
    public void aFullLogGoesOnInTheOldestFileEmptied() throws Exception {
        TaliApp app = (TaliApp) RuntimeEnvironment.getApplication();
        // Draining first keeps startup writes from landing in the files after they are overwritten
        // below.
        Logger.executorService.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Each of the three files over 2 MB, the last one written newest
        for (int i = 0; i < 3; i++) {
            File log = new File(app.getFilesDir(), "app_logs_" + i + ".html");
            // 2049 KB is 2,098,176 bytes, just over 2 MB (2,097,152 bytes), so every file counts
            // as full.
            Files.write(log.toPath(), new byte[2049 * 1024]);
            // The timestamps are one second apart, so file 0 is the oldest and file 2 the newest.
            log.setLastModified(1_000_000_000_000L + i * 1000);
        }
        Logger.logInfo("TaliAppTest", "after the rotation");
        Logger.executorService.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // The line is in a file begun afresh, not at the end of a full one.
        long written = -1;
        for (int i = 0; i < 3; i++) {
            File log = new File(app.getFilesDir(), "app_logs_" + i + ".html");
            // If no file holds the line, written stays -1 and the assertion below fails.
            if (new String(Files.readAllBytes(log.toPath())).contains("after the rotation")) written = log.length();
        }
        // Under 1 MB means the file was emptied before the line went in, because a full file would
        // be over 2 MB.
        assertTrue(written > 0 && written < 1024 * 1024);
    }
}
