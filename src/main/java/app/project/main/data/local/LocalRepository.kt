/*
 * Keeps the subscriptions in the Room database. Reads come as LiveData from the DAO, and writes
 * replace the whole table on BootstrapHelper's single disk thread. One instance is shared through
 * getInstance.
 */
package app.project.main.data.local

import androidx.lifecycle.LiveData
import app.project.main.runtime.BootstrapHelper
import com.telbetix.whosthis.billing.db.AppDatabase
import com.telbetix.whosthis.billing.db.SubscriptionStatus

/**
 * The subscriptions stored on the device.
 */
class LocalRepository private constructor(
    private val bootstrapHelper: BootstrapHelper,
    private val appDatabase: AppDatabase
) {
    /**
     * Fetched once at construction. Room's LiveData queries again whenever the table changes, so
     * the field stays current without being reassigned.
     */
    val subscriptions: LiveData<List<SubscriptionStatus>> = appDatabase.subscriptionStatusDao().getAll()

    /** Replaces the stored subscriptions with the list, on the disk executor. */
    fun updateSubscriptions(subscriptions: List<SubscriptionStatus>) {
        bootstrapHelper.diskIO.execute {
            // The transaction makes the delete and the insert one change, so observers never see
            // the empty table between them. Queued updates run one at a time on the single disk
            // thread, so the last call wins.
            appDatabase.runInTransaction {
                appDatabase.subscriptionStatusDao().deleteAll()
                appDatabase.subscriptionStatusDao().insertAll(subscriptions)
            }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: LocalRepository? = null

        fun getInstance(bootstrapHelper: BootstrapHelper, database: AppDatabase): LocalRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: LocalRepository(bootstrapHelper, database).also { INSTANCE = it }
            }
    }
}
