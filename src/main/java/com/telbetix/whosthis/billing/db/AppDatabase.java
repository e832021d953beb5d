/*
 * Provides one shared Room database for subscription records, built lazily by
 * Companion.getInstance with double-checked locking on the volatile instance field, and exposes
 * the subscription DAO through an abstract accessor that a concrete subclass supplies.
 */
package com.telbetix.whosthis.billing.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance = null;
    public static final Companion Companion = new Companion();

    abstract public SubscriptionStatusDao subscriptionStatusDao();

    public static final class Companion {
        private Companion() {}

        public final AppDatabase getInstance(final Context context) {
            AppDatabase result = instance;
            if (result == null) {
                synchronized (this) {
                    result = instance;
                    if (result == null) {
                        // The application context is passed, so the cached singleton holds that
                        // rather than the caller's context; the database file is named
                        // subscriptions-db.
                        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "subscriptions-db");
                        // destructive migration fallback and multi-instance invalidation
                        builder.fallbackToDestructiveMigration();
                        builder.enableMultiInstanceInvalidation();
                        result = instance = builder.build();
                    }
                }
            }
            return result;
        }
    }
}
