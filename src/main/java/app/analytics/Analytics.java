package app.analytics;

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
}
