/*
 * Implements two dialog callbacks run from the main activity. Kind 0 opens this app's store
 * listing, trying the market: scheme first and falling back to the store's web page. Kind 1 logs
 * and saves a true boolean preference under the key captured in base3.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.logging.Logger;
import app.theme.AppUtilsKt;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.ui.main.MainActivity;

public final class MarketLaunchLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object base1;
    public final Object base2;
    public final Object base3;
    public final boolean notify;

    public MarketLaunchLambda(int kind, Object base1, Object base2, Object base3, boolean notify) {
        super(1);
        this.kind = kind;
        this.base1 = base1;
        this.base2 = base2;
        this.base3 = base3;
        this.notify = notify;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MaterialDialog) arg0, "it");
                String packageName = ((MainActivity) this.base1).getPackageName();
                // If no installed app handles market: links, startActivity throws
                // ActivityNotFoundException, and the web address for the same package id is opened
                // instead.
                try {
                    ((MainActivity) this.base1).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    ((MainActivity) this.base1).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MaterialDialog) arg0, "it");
                // The preference key is the string in base3, which the log message labels as the
                // new version.
                Logger.logError("MainActivity", "putBoolToPreference() with newVersion: " + (String) this.base3);
                AppUtilsKt.saveBooleanPref((MainActivity) this.base1, (String) this.base3, true);
                return kotlin.Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
