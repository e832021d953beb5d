/*
 * Stores and reads subscription status rows through Room. The constructor prepares two reusable
 * statements on the given database: an insert-or-replace adapter mapping each SubscriptionStatus
 * field to a column, and a delete of every row. insertAll and deleteAll each run in a transaction,
 * while getAll returns LiveData whose callable maps every cursor row back into a
 * SubscriptionStatus and is rerun by the invalidation tracker whenever subscriptions changes.
 */
package com.telbetix.whosthis.billing.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SubscriptionStatusDao_Impl implements SubscriptionStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscriptionStatus> __insertionAdapterOfSubscriptionStatus;

  /**
   * One compiled DELETE statement shared across calls; acquire and release must be paired so it
   * can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubscriptionStatusDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionStatus = new EntityInsertionAdapter<SubscriptionStatus>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a primaryKey of 0 into NULL so AUTOINCREMENT assigns a new key, while any
        // other key replaces the row holding it; for example key 0 inserts a fresh row and key 7
        // overwrites row 7 if it exists.
        return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`sku`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isFreeTrial`,`isGracePeriod`,`isAccountHold`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final SubscriptionStatus value) {
        // Indexes 1 to 13 follow the column order in the INSERT above; reordering either without
        // the other writes values into the wrong columns.
        stmt.bindLong(1, value.getPrimaryKey());
        if (value.getSubscriptionStatusJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubscriptionStatusJson());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0 in the NOT NULL INTEGER columns and read back with nonzero
        // meaning true.
        _tmp = value.getSubAlreadyOwned() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocalPurchase() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getSku() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSku());
        }
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPurchaseToken());
        }
        final int _tmp_2;
        _tmp_2 = value.isEntitlementActive() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getWillRenew() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        stmt.bindLong(9, value.getActiveUntilMillisec());
        final int _tmp_4;
        _tmp_4 = value.isFreeTrial() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isGracePeriod() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAccountHold() ? 1 : 0;
        stmt.bindLong(12, _tmp_6);
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriptions";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<SubscriptionStatus> posts) {
    // Throws if a suspending transaction is in progress, before any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction: if any insert throws, endTransaction rolls back every row
      // of the list; an empty list commits with no change.
      __insertionAdapterOfSubscriptionStatus.insert(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after it ends, in finally, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SubscriptionStatus>> getAll() {
    final String _sql = "SELECT * FROM subscriptions";
    // The query has no bind arguments, hence 0; the pooled statement is released in finalize
    // rather than after each run, because the callable reruns it on every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final String[] _tableNames = {"subscriptions"};
    final Callable<List<SubscriptionStatus>> _computeFunction = new Callable<List<SubscriptionStatus>>() {
      @Override
      public List<SubscriptionStatus> call() {
        // Runs each time the LiveData recomputes; maybeCopy is false, so the live cursor is
        // returned and must be closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name on each run and throw if a column is missing, so the
          // mapping does not depend on the column order of SELECT *.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfSubscriptionStatusJson = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStatusJson");
          final int _cursorIndexOfSubAlreadyOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "subAlreadyOwned");
          final int _cursorIndexOfIsLocalPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalPurchase");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
          final int _cursorIndexOfIsEntitlementActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isEntitlementActive");
          final int _cursorIndexOfWillRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "willRenew");
          final int _cursorIndexOfActiveUntilMillisec = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntilMillisec");
          final int _cursorIndexOfIsFreeTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreeTrial");
          final int _cursorIndexOfIsGracePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "isGracePeriod");
          final int _cursorIndexOfIsAccountHold = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccountHold");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<SubscriptionStatus> _result = new ArrayList<SubscriptionStatus>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubscriptionStatus _item;
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            final String _tmpSubscriptionStatusJson;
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
            // Constructor arguments follow the same 13-column order as the table, so a field added
            // to the entity must also be added here, in bind and in the schema.
            _item = new SubscriptionStatus(_tmpPrimaryKey,_tmpSubscriptionStatusJson,_tmpSubAlreadyOwned,_tmpIsLocalPurchase,_tmpSku,_tmpPurchaseToken,_tmpIsEntitlementActive,_tmpWillRenew,_tmpActiveUntilMillisec,_tmpIsFreeTrial,_tmpIsGracePeriod,_tmpIsAccountHold,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if mapping throws, so no cursor leaks across recomputations.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query statement once the callable is garbage collected, that is, once
        // the LiveData is no longer reachable.
        _statement.release();
      }
    };
    // inTransaction is false, so each recompute runs the callable outside a transaction; the
    // tracker reruns it whenever the subscriptions table is invalidated while the LiveData is
    // observed.
    return __db.getInvalidationTracker().createLiveData(_tableNames, false, _computeFunction);
  }
}
