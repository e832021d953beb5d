package com.telbetix.whosthis.billing.db;

import android.content.Context;

import s.w.g;

public abstract class AppDatabase extends g {
    public static volatile AppDatabase instance = null;
    public static final Companion Companion = new Companion();

    abstract public SubscriptionStatusDao subscriptionStatusDao();

    public static final class Companion {
        private Companion() {}

        /**
         * Double-checked creation: the volatile field is read once without the lock, then read
         * again inside it, so concurrent first calls build only one database.
         */
        public final AppDatabase getInstance(final Context context) {
            AppDatabase result = instance;
            if (result == null) {
                synchronized (this) {
                    result = instance;
                    if (result == null) {
                        // The application context is passed so the long-lived singleton keeps no
                        // reference to the caller's context.
                        g.a builder = s.t.x.b.f(context.getApplicationContext(), AppDatabase.class, "subscriptions-db");
                        // destructive migration fallback and multi-instance invalidation
                        builder.i = false;
                        builder.j = true;
                        result = instance = (AppDatabase) builder.b();
                    }
                }
            }
            return result;
        }
    }
}
