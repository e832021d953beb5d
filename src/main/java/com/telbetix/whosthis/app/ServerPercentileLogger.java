/*
 * Remote-config fetch completion listener. When the task completes, it builds a Bundle holding the
 * service URL, fixed version strings, the current date and timestamp, and the two ids from
 * Analytics. It writes the bundle to the app log and, if Analytics.firebaseAnalytics is set, sends
 * it as a "server_percentile" event.
 */
package com.telbetix.whosthis.app;

import android.os.Bundle;

import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ServerPercentileLogger<TResult> implements OnCompleteListener<Boolean> {

    /**
     * Shared listener instance; TaliApp.setupRemoteConfig attaches it to the fetch task.
     */
    public static final ServerPercentileLogger INSTANCE = new ServerPercentileLogger<>();

    @Override
    public final void onComplete(Task<Boolean> it) {
        Bundle bundle = new Bundle();
        bundle.putString("service_url", AppUtilsKt.getWserviceUrl());
        String message = "Sending Event ";
        AnalyticsEvent event = AnalyticsEvent.SERVER_PERCENTILE;
        bundle.putString("version_code", "165");
        bundle.putString("version_name", "1.2.45");
        bundle.putString("event_datetime", AppUtilsKt.getFormattedCurrentDate());
        bundle.putString("event_timestamp", AppUtilsKt.getFormattedCurrentTimestamp());
        bundle.putString("tali_id", Analytics.taliId);
        bundle.putString("android_id", Analytics.androidId);
        // The log line is "Sending Event " followed by the enum's string form, a colon and the
        // bundle's string form.
        message = message + event + ": " + bundle;
        Logger.logInfo("EventLog", message);
        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
        // With no FirebaseAnalytics instance set, the event is only written to the local log.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("server_percentile", bundle);
        }

    }

}
