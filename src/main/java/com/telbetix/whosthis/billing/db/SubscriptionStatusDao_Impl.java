package com.telbetix.whosthis.billing.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import s.w.b;
import s.w.e;
import s.w.f_2;
import s.w.g;
import s.w.i;
import s.w.j;
import s.w.l;

public final class SubscriptionStatusDao_Impl implements SubscriptionStatusDao {
  private final g __db;

  private final b<SubscriptionStatus> __insertionAdapterOfSubscriptionStatus;

  private final l __preparedStmtOfDeleteAll;

  public SubscriptionStatusDao_Impl(final g __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionStatus = new b<SubscriptionStatus>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a primaryKey of 0 into NULL, so AUTOINCREMENT assigns a fresh key.
        // For example, inserting two items with key 0 adds two rows, while inserting key 5 twice
        // leaves one row under OR REPLACE.
        return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`sku`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isFreeTrial`,`isGracePeriod`,`isAccountHold`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final s.y.a.f_2 stmt, final SubscriptionStatus value) {
        ((s.y.a.g.e) stmt).h.bindLong(1, value.getPrimaryKey());
        if (value.getSubscriptionStatusJson() == null) {
          ((s.y.a.g.e) stmt).h.bindNull(2);
        } else {
          ((s.y.a.g.e) stmt).h.bindString(2, value.getSubscriptionStatusJson());
        }
        final int _tmp;
        // Booleans go into the NOT NULL INTEGER columns as 1 or 0 and are read back in getAll as
        // != 0.
        _tmp = value.getSubAlreadyOwned() ? 1 : 0;
        ((s.y.a.g.e) stmt).h.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocalPurchase() ? 1 : 0;
        ((s.y.a.g.e) stmt).h.bindLong(4, _tmp_1);
        if (value.getSku() == null) {
          ((s.y.a.g.e) stmt).h.bindNull(5);
        } else {
          ((s.y.a.g.e) stmt).h.bindString(5, value.getSku());
        }
        if (value.getPurchaseToken() == null) {
          ((s.y.a.g.e) stmt).h.bindNull(6);
        } else {
          ((s.y.a.g.e) stmt).h.bindString(6, value.getPurchaseToken());
        }
        final int _tmp_2;
        _tmp_2 = value.isEntitlementActive() ? 1 : 0;
        ((s.y.a.g.e) stmt).h.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getWillRenew() ? 1 : 0;
        ((s.y.a.g.e) stmt).h.bindLong(8, _tmp_3);
        ((s.y.a.g.e) stmt).h.bindLong(9, value.getActiveUntilMillisec());
        final int _tmp_4;
        _tmp_4 = value.isFreeTrial() ? 1 : 0;
        ((s.y.a.g.e) stmt).h.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isGracePeriod() ? 1 : 0;
        ((s.y.a.g.e) stmt).h.bindLong(11, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAccountHold() ? 1 : 0;
        ((s.y.a.g.e) stmt).h.bindLong(12, _tmp_6);
        if (value.getUserId() == null) {
          ((s.y.a.g.e) stmt).h.bindNull(13);
        } else {
          ((s.y.a.g.e) stmt).h.bindString(13, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new l(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriptions";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<SubscriptionStatus> posts) {
    // The whole list shares one c()/g() bracket. l() runs only if insert returns without throwing,
    // and g() runs either way.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfSubscriptionStatus.insert(posts);
      __db.l();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    // The statement is acquired before c() and released in finally after g(), so it is returned
    // even when the delete throws.
    final s.y.a.f_2 _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.c();
    try {
      ((s.y.a.g.f_2) _stmt).b();
      __db.l();
    } finally {
      __db.g();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SubscriptionStatus>> getAll() {
    final String _sql = "SELECT * FROM subscriptions";
    final i _statement = i.e(_sql, 0);
    final f_2 _observedState = __db.e;
    final String[] _tableNames = {"subscriptions"};
    final Callable<List<SubscriptionStatus>> _computeFunction = new Callable<List<SubscriptionStatus>>() {
      @Override
      public List<SubscriptionStatus> call() {
        // A new cursor is opened on every call() and closed in finally, even if building a row
        // throws.
        final Cursor _cursor = s.w.o.b.b(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query, before the row loop.
          final int _cursorIndexOfPrimaryKey = s.t.x.b.g(_cursor, "primaryKey");
          final int _cursorIndexOfSubscriptionStatusJson = s.t.x.b.g(_cursor, "subscriptionStatusJson");
          final int _cursorIndexOfSubAlreadyOwned = s.t.x.b.g(_cursor, "subAlreadyOwned");
          final int _cursorIndexOfIsLocalPurchase = s.t.x.b.g(_cursor, "isLocalPurchase");
          final int _cursorIndexOfSku = s.t.x.b.g(_cursor, "sku");
          final int _cursorIndexOfPurchaseToken = s.t.x.b.g(_cursor, "purchaseToken");
          final int _cursorIndexOfIsEntitlementActive = s.t.x.b.g(_cursor, "isEntitlementActive");
          final int _cursorIndexOfWillRenew = s.t.x.b.g(_cursor, "willRenew");
          final int _cursorIndexOfActiveUntilMillisec = s.t.x.b.g(_cursor, "activeUntilMillisec");
          final int _cursorIndexOfIsFreeTrial = s.t.x.b.g(_cursor, "isFreeTrial");
          final int _cursorIndexOfIsGracePeriod = s.t.x.b.g(_cursor, "isGracePeriod");
          final int _cursorIndexOfIsAccountHold = s.t.x.b.g(_cursor, "isAccountHold");
          final int _cursorIndexOfUserId = s.t.x.b.g(_cursor, "userId");
          // An empty table yields an empty list, never null.
          final List<SubscriptionStatus> _result = new ArrayList<SubscriptionStatus>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubscriptionStatus _item;
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            final String _tmpSubscriptionStatusJson;
            // Cursor.getString gives null for SQL NULL, so the nullable TEXT columns come back as
            // null.
            _tmpSubscriptionStatusJson = _cursor.getString(_cursorIndexOfSubscriptionStatusJson);
            final boolean _tmpSubAlreadyOwned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSubAlreadyOwned);
            _tmpSubAlreadyOwned = _tmp != 0;
            final boolean _tmpIsLocalPurchase;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalPurchase);
            _tmpIsLocalPurchase = _tmp_1 != 0;
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpPurchaseToken;
            _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
            final boolean _tmpIsEntitlementActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEntitlementActive);
            _tmpIsEntitlementActive = _tmp_2 != 0;
            final boolean _tmpWillRenew;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfWillRenew);
            _tmpWillRenew = _tmp_3 != 0;
            final long _tmpActiveUntilMillisec;
            _tmpActiveUntilMillisec = _cursor.getLong(_cursorIndexOfActiveUntilMillisec);
            final boolean _tmpIsFreeTrial;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFreeTrial);
            _tmpIsFreeTrial = _tmp_4 != 0;
            final boolean _tmpIsGracePeriod;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsGracePeriod);
            _tmpIsGracePeriod = _tmp_5 != 0;
            final boolean _tmpIsAccountHold;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAccountHold);
            _tmpIsAccountHold = _tmp_6 != 0;
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item = new SubscriptionStatus(_tmpPrimaryKey,_tmpSubscriptionStatusJson,_tmpSubAlreadyOwned,_tmpIsLocalPurchase,_tmpSku,_tmpPurchaseToken,_tmpIsEntitlementActive,_tmpWillRenew,_tmpActiveUntilMillisec,_tmpIsFreeTrial,_tmpIsGracePeriod,_tmpIsAccountHold,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // _statement is shared by every run of call(), so j() is called only from finalize, not
        // after each query.
        _statement.j();
      }
    };
    final e _container = _observedState.i;
    final String[] _resolvedTableNames = _observedState.d(_tableNames);
    // every observed table must be known to the tracker
    for (String _tableName : _resolvedTableNames) {
      // Lowercasing with Locale.US keeps the lookup independent of the device locale, for example
      // the dotless i that a Turkish locale produces.
      if (!_observedState.a_4.containsKey(_tableName.toLowerCase(Locale.US))) {
        throw new IllegalArgumentException("There is no table with name " + _tableName);
      }
    }
    Objects.requireNonNull(_container);
    // An unknown table name has already thrown above, before any query runs.
    return new j<>(_container.b, _container, false, _computeFunction, _resolvedTableNames);
  }
}
