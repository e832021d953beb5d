/*
 * Application class that runs one-time startup in onCreate and gives access to shared singletons.
 * onCreate installs the crash handler and logger, then the downloader, app context and analytics
 * ids. After that it creates the notification channel, starts the remote-config fetch, turns on
 * database persistence, prepares TLS and configures the downloader again. Analytics fields are set
 * before setupRemoteConfig, so the completion listener can find them. The repository getters call
 * each Companion.getInstance on every use. The local repository and the data source share the one
 * bootstrapHelper, and the combined repository is built from both together with the billing
 * lifecycle.
 */
package com.telbetix.whosthis.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import app.context.AppHolder;
import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.analytics.Analytics;
import app.billing.BillingManager;
import app.project.main.data.local.LocalRepository;
import billing.firebase.ReportExecutor;
import billing.firebase.ServerFunctionsImpl;
import app.project.main.runtime.BootstrapHelper;
import app.project.main.runtime.ChainedExceptionHandler;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.billing.BillingClientLifecycle;
import com.telbetix.whosthis.billing.db.AppDatabase;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

public final class TaliApp extends MultiDexApplication {

    public static final String LOG_TAG;

    public final BootstrapHelper bootstrapHelper = new BootstrapHelper();
    public int count;

    static {
        // Truncate the tag when it is longer than 23 characters
        String str = TaliApp.class.getSimpleName();
        // The simple name "TaliApp" is 7 characters, so the tag stays unchanged. A longer name
        // would be cut to its first 22 characters.
        if (str.length() > 23) {
            str = str.substring(0, 22);
        }
        LOG_TAG = str;
    }

  @Override
  public void onCreate() {
    super.onCreate();

    // Wrap the default handler for uncaught exceptions
    Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    // The previous default handler is passed in, so the chained handler has it to hand on to.
    // Because this runs first, it is already in place if anything later in onCreate throws
    // uncaught.
    Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler(defaultHandler));

    // Logs
    Logger.init(getApplicationContext(), LOG_TAG, getAppVersionName());

    // This first call uses the downloader's defaults; initHttpClient at the end of onCreate
    // initializes it again with explicit settings.
    PRDownloader.initialize(getApplicationContext());
    AppHolder.context = getApplicationContext();

    // Analytics
    Context context = getApplicationContext();
    // Both fields must be set before setupRemoteConfig, because ServerPercentileLogger reads them
    // when the fetch completes.
    Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    Analytics.androidId = AppUtilsKt.getAndroidId(context);

    // Notification channels
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Notification channels exist only from API 26 (O), so older versions skip this block.
      // Notifications posted to "PRIMARY_BUNDLED_CHANNEL_ID" take high importance and full
      // lock-screen visibility from it.
      int importance = NotificationManager.IMPORTANCE_HIGH;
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
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    initHttpClient();
  }

  public final BillingClientLifecycle getBillingClientLifecycle() {
    return BillingClientLifecycle.Companion.getInstance(this);
  }

  public final AppDatabase getAppDatabase() {
    return AppDatabase.Companion.getInstance(this);
  }

  public final LocalRepository getLocalRepository() {
    return LocalRepository.Companion.getInstance(this.bootstrapHelper, this.getAppDatabase());
  }

  public final BillingManager getCombinedRepository() {
    // Each argument is fetched through its own getter, so every call resolves all three
    // dependencies again.
    return BillingManager.Companion.getInstance(this.getLocalRepository(), this.getLocalDataSource(), this.getBillingClientLifecycle());
  }

  public final ServerFunctionsImpl getSettings() {
    // Reading the static field makes sure the class is initialised
    int flag = ServerFunctionsImpl.flag;
    return ServerFunctionsImpl.Holder.INSTANCE.get();
  }

  public final String getAppVersionName() {
      try {
          // Flags 0 request only the basic package info, which includes versionName.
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
    // Read and connect timeouts are given in milliseconds, so 30000 is 30 seconds each. The
    // database option lets the downloader keep its download records in a database.
    PRDownloaderConfig config = PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).setReadTimeout(30000).setConnectTimeout(30000).build();
    PRDownloader.initialize(this.getApplicationContext(), config);
  }

  public final void enableCrashReporting() {
    // Turns on disk persistence for Firebase Realtime Database. Firebase requires this call before
    // any other use of that database instance, or it throws.
    FirebaseDatabase.getInstance().setPersistenceEnabled(true);
  }

  public final void setupRemoteConfig() {
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    // 4 hours becomes 14400 seconds as the minimum fetch interval. Defaults come from the
    // remote_config_defaults XML resource until a fetch is activated.
    remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(4L)).build());
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    // fetchAndActivate runs asynchronously, and ServerPercentileLogger runs when it completes,
    // whether it succeeds or fails.
    remoteConfig.fetchAndActivate().addOnCompleteListener(ServerPercentileLogger.INSTANCE);
  }

  public final void enableTls12() {
    try {
      // ProviderInstaller updates the security provider through Google Play services and throws
      // when that is not possible. Any exception in this block, including one from SSLContext, is
      // only logged, and startup continues.
      com.google.android.gms.security.ProviderInstaller.installIfNeeded(this.getApplicationContext());
      SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
      // Passing nulls makes the context use the default key managers, trust managers and random
      // source. The engine created on the next line is not kept.
      sslContext.init(null, null, null);
      sslContext.createSSLEngine();
    } catch (Exception e) {
      Logger.logDebug(LOG_TAG, String.valueOf(e.getMessage()));
    }
  }

}
