package com.telbetix.whosthis.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.analytics.Analytics;
import app.project.main.data.BillingManager;
import app.project.main.data.local.LocalRepository;
import billing.firebase.ReportExecutor;
import app.project.main.data.source.Settings;
import app.project.main.runtime.BootstrapHelper;
import app.project.main.runtime.ChainedExceptionHandler;
import c.e.f_2;
import c.e.g;
import c.h.d.b0.m;
import c.h.d.o.h;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.billing.BillingClientLifecycle;
import com.telbetix.whosthis.billing.db.AppDatabase;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import s.b.c.k;
import s.s.b;

/**
 * The application object. The getters below build the billing, database and repository objects
 * from this instance and its bootstrapHelper.
 */
public final class TaliApp extends b {

    public static final String LOG_TAG;

    public final BootstrapHelper bootstrapHelper = new BootstrapHelper();
    public int count;

    static {
        // Truncate the tag when it is longer than 23 characters
        String str = TaliApp.class.getSimpleName();
        if (7 > 23) {
            str = str.substring(0, 22);
        }
        LOG_TAG = str;
    }

  @Override
  public void onCreate() {
    super.onCreate();

    // Wrap the default handler for uncaught exceptions
    Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    // This is installed before the remaining startup steps, so an exception thrown by any of them
    // reaches the chained handler. The previous default is handed to that handler rather than
    // discarded.
    Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler(defaultHandler));

    // Logs
    Logger.init(getApplicationContext(), LOG_TAG, getAppVersionName());

    f_2.q(getApplicationContext());

    // Analytics
    Context context = getApplicationContext();
    // ServerPercentileLogger reads both fields. Until this line runs, firebaseAnalytics is null
    // and that event is not sent.
    Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    Analytics.androidId = AppUtilsKt.getAndroidId(context);

    // Notification channels
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_HIGH;
      // Notifications must name this id to use the channel. Changing the id creates a separate
      // channel instead of renaming this one.
      NotificationChannel primaryChannel = new NotificationChannel("PRIMARY_BUNDLED_CHANNEL_ID",
          "General Notifications", importance);
      primaryChannel.setLightColor(Color.MAGENTA);
      primaryChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(primaryChannel);
    }

    setupRemoteConfig();
    enableCrashReporting();

    // HTTP
    enableTls12();
    k.v(true);
    initHttpClient();
  }

  public final BillingClientLifecycle getBillingClientLifecycle() {
    return BillingClientLifecycle.Companion.getInstance(this);
  }

  public final AppDatabase getAppDatabase() {
    return AppDatabase.Companion2.getInstance(this);
  }

  public final LocalRepository getLocalRepository() {
    return LocalRepository.Companion.getInstance(this.bootstrapHelper, this.getAppDatabase());
  }

  public final BillingManager getCombinedRepository() {
    return BillingManager.Companion.getInstance(this.getLocalRepository(), this.getLocalDataSource(), this.getBillingClientLifecycle());
  }

  public final Settings getSettings() {
    // Reading the static field makes sure the class is initialised
    int flag = Settings.flag;
    return Settings.Holder.INSTANCE.get();
  }

  /**
   * Returns an empty string when the package lookup throws, so callers always get a non-null value
   * on that path.
   */
  public final String getAppVersionName() {
      try {
          String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
          return versionName;
      } catch (PackageManager.NameNotFoundException e) {
          Logger.logDebug(LOG_TAG, e.getMessage());
          return "";
      }
  }

  public final ReportExecutor getLocalDataSource() {
    return ReportExecutor.Companion.getInstance(this.bootstrapHelper, this.getSettings());
  }

  public final void initHttpClient() {
    g config = g.a().c(true).d(30000).b(30000).a();
    f_2.r(this.getApplicationContext(), config);
  }

  public final void enableCrashReporting() {
    h crashlytics = h.a();
    crashlytics.b(true);
  }

  public final void setupRemoteConfig() {
    c.h.d.b0.h remoteConfig = c.h.d.b0.h.d();
    // TimeUnit.HOURS.toSeconds(4L) passes 14400 seconds.
    m settings = (new m.b()).b(TimeUnit.HOURS.toSeconds(4L)).a();
    remoteConfig.h(settings);
    remoteConfig.i(R.xml.remote_config_defaults);
    remoteConfig.b().d(ServerPercentileLogger.INSTANCE);
  }

  /**
   * Any exception here is logged at debug level and swallowed, so onCreate continues even if a
   * TLSv1.2 context cannot be created. Passing null to init selects the default key managers,
   * trust managers and random source.
   */
  public final void enableTls12() {
    try {
      c.h.b.b.l.a.a(this.getApplicationContext());
      SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
      sslContext.init(null, null, null);
      sslContext.createSSLEngine();
    } catch (Exception e) {
      Logger.logDebug(LOG_TAG, String.valueOf(e.getMessage()));
    }
  }

}
