/*
 * Declares reading all subscription rows as observable data, bulk insert, and clearing.
 */
package com.telbetix.whosthis.billing.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface SubscriptionStatusDao {
    LiveData<List<SubscriptionStatus>> getAll();

    void insertAll(List<SubscriptionStatus> posts);

    void deleteAll();
}
