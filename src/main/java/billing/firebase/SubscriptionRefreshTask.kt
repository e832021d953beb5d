package billing.firebase

import app.logging.Logger

/**
 * Asks the server for the current subscription status. The server answers with a "currentStatus"
 * message to the registered token, which SubscriptionMessageService stores.
 */
class SubscriptionRefreshTask(private val reportExecutor: ReportExecutor) : Runnable {

    override fun run() {
        val serverFunctions = reportExecutor.serverFunctions
        serverFunctions.ensureInitialized()
        serverFunctions.functions.getHttpsCallable("send_subscription_status_v1").call(HashMap<String, Any>())
            .addOnCompleteListener { task ->
                if (task.isSuccessful) Logger.logInfo(TAG, "Subscription status requested")
                else Logger.logDebug(TAG, "Failure requesting subscription status: ${task.exception?.message}")
                serverFunctions.finishCall()
            }
    }

    companion object {
        private const val TAG = "SubscriptionRefreshTask"
    }
}
