package app.analytics;

import android.os.Bundle;

import app.logging.Logger;
import app.theme.AppUtilsKt;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the Firebase instance and the ids attached to recorded events
 */
public class Analytics {
  /**
   * Stays null until set; callers check it before sending events.
   */
  public static FirebaseAnalytics firebaseAnalytics = null;
  public static long sessionStart = 0L;
  public static String taliId = "";
  public static String androidId = "";

  /**
   * Adds the app version, the time and the ids to the bundle, logs it and sends it under the
   * event's name.
   */
  public static void logEvent(AnalyticsEvent event, Bundle bundle) {
    logEvent(event.toString(), event.eventName, bundle);
  }

  public static void logEvent(String eventName) {
    logEvent(eventName, eventName, new Bundle());
  }

  private static void logEvent(String label, String eventName, Bundle bundle) {
    bundle.putString("version_code", "165");
    bundle.putString("version_name", "1.2.45");
    bundle.putString("event_datetime", AppUtilsKt.getFormattedCurrentDate());
    bundle.putString("event_timestamp", AppUtilsKt.getFormattedCurrentTimestamp());
    bundle.putString("tali_id", taliId);
    bundle.putString("android_id", androidId);
    Logger.logInfo("EventLog", "Sending Event " + label + ": " + bundle);
    if (firebaseAnalytics != null) {
      firebaseAnalytics.logEvent(eventName, bundle);
    }
  }
}
