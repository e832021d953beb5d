/*
 * A Room entity for one subscription row, and also the shape Gson fills from the server's JSON.
 * listFromJsonString reads an object whose subscriptions array becomes a list of these, and
 * LocalRepository stores such lists.
 */
package com.telbetix.whosthis.billing.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * One subscription as the server reports it, stored in the "subscriptions" table.
 */
@Entity(tableName = "subscriptions")
data class SubscriptionStatus(
    @PrimaryKey(autoGenerate = true)
    var primaryKey: Int = 0,
    var subscriptionStatusJson: String? = null,
    var subAlreadyOwned: Boolean = false,
    var isLocalPurchase: Boolean = false,
    var sku: String? = null,
    var purchaseToken: String? = null,
    var isEntitlementActive: Boolean = false,
    var willRenew: Boolean = false,
    var activeUntilMillisec: Long = 0,
    var isFreeTrial: Boolean = false,
    var isGracePeriod: Boolean = false,
    var isAccountHold: Boolean = false,
    var userId: String? = null
) {
    /**
     * Matches the outer JSON object. Gson sets subscriptions by field name, so a missing key
     * leaves it null.
     */
    private class SubscriptionStatusList(val subscriptions: List<SubscriptionStatus>?)

    companion object {
        /**
         * Parses {"subscriptions":[...]}; null when the text is not such JSON.
         */
        @JvmStatic
        fun listFromJsonString(dataString: String): List<SubscriptionStatus>? = try {
            // JSON that parses but has no subscriptions key gives null, and so does JSON null.
            // Only JsonSyntaxException is caught, so any other exception from Gson still
            // propagates.
            Gson().fromJson(dataString, SubscriptionStatusList::class.java)?.subscriptions
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
