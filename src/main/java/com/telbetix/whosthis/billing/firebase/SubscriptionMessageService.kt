/*
 * Receives Firebase Cloud Messaging callbacks and passes them to the app's combined repository. A
 * new token goes to the report executor to be saved. A data message is logged and read for a
 * "currentStatus" string, which is parsed into a list of subscription statuses and handed to the
 * repository. If the data is empty, nothing happens. If no list results, only a debug line is
 * logged.
 */
package com.telbetix.whosthis.billing.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telbetix.whosthis.app.TaliApp
import app.logging.Logger
import com.telbetix.whosthis.billing.db.SubscriptionStatus

class SubscriptionMessageService : FirebaseMessagingService() {

    /**
     * Called when a new messaging token is generated. The token is passed on
     * to the repository.
     *
     */
    override fun onNewToken(newToken: String) {

        (application as TaliApp)
                .combinedRepository
                .reportExecutor
                .saveSubscriptionToken(newToken)
    }

    /**
     * Called when message is received.
     *
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        var messageData = remoteMessage.data

        // Messages whose data map is empty are skipped without logging.
        if (messageData.isNotEmpty()) {
            Logger.logInfo(logTag, "onMessageReceived: " + remoteMessage.data)

            // This is null when the key is absent, so the null check below also covers a missing
            // entry.
            val currentStatus = messageData["currentStatus"] as? String

            val subscriptionStatusList =
                    if (messageData.containsKey("currentStatus") && currentStatus != null) {
                        Logger.logInfo(logTag, "onMessageReceived: currentStatus found in message")
                        // SubscriptionStatus does the JSON parsing, and its result is the list
                        // passed on below.
                        SubscriptionStatus.listFromJsonString(currentStatus)
                    } else
                        null

            // Pass a received subscription status on to the repository
            subscriptionStatusList?.let {
                Logger.logInfo(logTag, "Got message: $it")
                (application as TaliApp)
                        .combinedRepository
                        .updateSubscriptionStatus(it)
            } ?: Logger.logDebug(logTag, "Invalid subscription data")
        }
    }

    companion object {
        /**
         * This tag is built from the class's simple name and is shared by every log call in the
         * service.
         */
        private val logTag: String = SubscriptionMessageService::class.java.simpleName
    }
}
