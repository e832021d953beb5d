package com.telbetix.whosthis.billing.db;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import s.w.f_2;
import s.w.h;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile SubscriptionStatusDao _subscriptionStatusDao;

  @Override
  public s.y.a.c_2 f(s.w.a config) {
    final h _openCallback = new h(config, new h.a(5) {
      @Override
      public void a(s.y.a.b db) {
        ((s.y.a.g.a)db).h.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `sku` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isFreeTrial` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL, `userId` TEXT)");
        s.y.a.g.a sQLiteDatabase;
          sQLiteDatabase = (s.y.a.g.a)db;
          sQLiteDatabase.h.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          // This hash must stay equal to the first string passed at the end of this call. A schema
          // change has to alter both together with the CREATE statement above and the column map
          // in g.
          sQLiteDatabase.h.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8db46e814b4624056e4c7656dcdf87d7')");
      }

      @Override
      public void b(s.y.a.b db) {
        ((s.y.a.g.a)db).h.execSQL("DROP TABLE IF EXISTS `subscriptions`");
        if (AppDatabase_Impl.this.h != null) {
          int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            // Each element of h is only checked for null; a null entry throws
            // NullPointerException.
            Objects.requireNonNull(AppDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(s.y.a.b db) {
        if (AppDatabase_Impl.this.h != null) {
          int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void d(s.y.a.b db) {
        // The field is set before i(db) runs and before any element of h receives db.
        AppDatabase_Impl.this.a_4 = db;
        AppDatabase_Impl.this.i(db);
        if (AppDatabase_Impl.this.h != null) {
          int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void e(s.y.a.b db) {
      }

      @Override
      public void f(s.y.a.b db) {
          s.w.o.b.a(db);
      }

      @Override
      public h.b g(s.y.a.b db) {
        // Capacity 13 matches the 13 columns. The boolean mirrors NOT NULL in the CREATE
        // statement, and only primaryKey has 1 as the fourth argument, matching its PRIMARY KEY.
        final HashMap<String, s.w.o.c_2.a> _columnsSubscriptions = new HashMap<String, s.w.o.c_2.a>(13);
        _columnsSubscriptions.put("primaryKey", new s.w.o.c_2.a("primaryKey", "INTEGER", true, 1, null, 1));
        _columnsSubscriptions.put("subscriptionStatusJson", new s.w.o.c_2.a("subscriptionStatusJson", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("subAlreadyOwned", new s.w.o.c_2.a("subAlreadyOwned", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isLocalPurchase", new s.w.o.c_2.a("isLocalPurchase", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("sku", new s.w.o.c_2.a("sku", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("purchaseToken", new s.w.o.c_2.a("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("isEntitlementActive", new s.w.o.c_2.a("isEntitlementActive", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("willRenew", new s.w.o.c_2.a("willRenew", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("activeUntilMillisec", new s.w.o.c_2.a("activeUntilMillisec", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isFreeTrial", new s.w.o.c_2.a("isFreeTrial", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isGracePeriod", new s.w.o.c_2.a("isGracePeriod", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("isAccountHold", new s.w.o.c_2.a("isAccountHold", "INTEGER", true, 0, null, 1));
        _columnsSubscriptions.put("userId", new s.w.o.c_2.a("userId", "TEXT", false, 0, null, 1));
        final HashSet<s.w.o.c_2.b> _foreignKeysSubscriptions = new HashSet<s.w.o.c_2.b>(0);
        final HashSet<s.w.o.c_2.d> _indicesSubscriptions = new HashSet<s.w.o.c_2.d>(0);
        final s.w.o.c_2 _infoSubscriptions = new s.w.o.c_2("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final s.w.o.c_2 _existingSubscriptions = s.w.o.c_2.a(db, "subscriptions");
        // Any difference in name, type, nullability or key position gives false, with both layouts
        // printed and the SubscriptionStatus class named.
        if (! _infoSubscriptions.equals(_existingSubscriptions)) {
          return new h.b(false, "subscriptions(com.telbetix.whosthis.billing.db.SubscriptionStatus).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
        }
        return new h.b(true, null);
      }
    }, "8db46e814b4624056e4c7656dcdf87d7", "1f5ad067ce5421d43654526b83dc0497");
    final Context _context = config.b;
    final String _name = config.c;
    // Fails before any helper is built when the configuration carries no context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final s.y.a.c_2.b _sqliteConfig = new s.y.a.c_2.b(_context, _name, _openCallback, false);
    final s.y.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public f_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `subscriptions` is listed, with no shadow tables and no views.
    return new f_2(this, _shadowTablesMap, _viewTables, "subscriptions");
  }

  @Override
  public SubscriptionStatusDao subscriptionStatusDao() {
    // The volatile field is read without the lock first. Inside the lock it is created once, so
    // every caller gets the same SubscriptionStatusDao_Impl.
    if (_subscriptionStatusDao != null) {
      return _subscriptionStatusDao;
    } else {
      synchronized(this) {
        if(_subscriptionStatusDao == null) {
          _subscriptionStatusDao = new SubscriptionStatusDao_Impl(this);
        }
        return _subscriptionStatusDao;
      }
    }
  }
}
