package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.logging.Logger;
import app.theme.AppUtilsKt;

import c.a.a.f_2;

import com.telbetix.whosthis.ui.main.MainActivity;

public final class MarketLaunchLambda extends x.r.c.k implements x.r.b.l {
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
    public final Object f(Object arg0) {
        switch (this.kind) {
            case 0:
                f_2 dialog = (f_2) arg0;
                x.r.c.j.e(dialog, "it");
                // A market: link needs an app that can handle it. Without one, startActivity
                // throws ActivityNotFoundException and the web store page for the same package
                // opens instead.
                String packageName = ((MainActivity) this.base1).getPackageName();
                try {
                    ((MainActivity) this.base1).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    ((MainActivity) this.base1).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return x.m.a;
            case 1:
                x.r.c.j.e((f_2) arg0, "it");
                // Kind 1 stores true under the key held in base3, so that key reads as set from
                // then on.
                Logger.logError("MainActivity", "putBoolToPreference() with newVersion: " + (String) this.base3);
                AppUtilsKt.saveBooleanPref((MainActivity) this.base1, (String) this.base3, true);
                return x.m.a;
            default:
                throw null;
        }
    }
}
