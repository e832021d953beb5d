package billing.firebase

import app.project.main.runtime.BootstrapHelper
import java.util.concurrent.Executor

/**
 * Runs the calls to the server's functions on the network executor.
 */
class ReportExecutor private constructor(
    bootstrapHelper: BootstrapHelper,
    @JvmField val serverFunctions: ServerFunctionsImpl
) {
    @JvmField
    val executor: Executor = bootstrapHelper.networkIO

    /** Registers this device's messaging token with the server. */
    fun saveSubscriptionToken(token: String) {
        executor.execute { serverFunctions.registerToken(token) }
    }

    /** Registers a purchase made on the device with the server. */
    fun registerSubscription(sku: String, purchaseToken: String) {
        executor.execute { serverFunctions.registerSubscription(sku, purchaseToken) }
    }

    companion object {
        @Volatile
        private var INSTANCE: ReportExecutor? = null

        fun getInstance(bootstrapHelper: BootstrapHelper, serverFunctions: ServerFunctionsImpl): ReportExecutor =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: ReportExecutor(bootstrapHelper, serverFunctions).also { INSTANCE = it }
            }
    }
}
