/*
 * Wraps calls to Firebase callable functions and counts the calls in flight. Each call path first
 * runs ensureInitialized, which creates the FirebaseFunctions client on first use and increments
 * the count. Its completion listener then runs finishCall, which decrements the count. Both post
 * to subPending whether the count is above zero. Holder keeps the single instance.
 */
package billing.firebase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's calls to the server's functions. subPending is true while a call is running.
 */
class ServerFunctionsImpl private constructor() {

    /**
     * Because this is lateinit, reading it before ensureInitialized has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var functions: FirebaseFunctions

    /**
     * Atomic because callers and completion listeners can run on different threads. Two
     * overlapping calls take it to 2, and subPending stays true until both finish.
     */
    private val pendingCalls = AtomicInteger()
    private val pending = MutableLiveData<Boolean>()
    val subPending: LiveData<Boolean> = pending

    fun ensureInitialized() {
        if (!this::functions.isInitialized) {
            functions = FirebaseFunctions.getInstance()
        }
        // postValue can be called from any thread. Each increment here must be matched by one
        // finishCall, or subPending stays true.
        pending.postValue(pendingCalls.incrementAndGet() > 0)
    }

    fun finishCall() {
        pending.postValue(pendingCalls.decrementAndGet() > 0)
    }

    /** The number of documents the server holds for this device. */
    suspend fun getDocsCount(androidId: String): Int =
        callbackFlow { DocsCountCoroutine(this@ServerFunctionsImpl, androidId).run(this) }.first() ?: 0

    fun registerToken(token: String) = callAndLog("register_instance_id_v1", mapOf("instanceId" to token))

    fun registerSubscription(sku: String, purchaseToken: String) =
        callAndLog("register_subscription_v1", mapOf("sku" to sku, "token" to purchaseToken))

    fun reportIncident(report: Map<String, Any?>) = callAndLog("report_incident_v1", report)

    private fun callAndLog(name: String, data: Map<String, Any?>) {
        ensureInitialized()
        functions.getHttpsCallable(name).call(data).addOnCompleteListener { task ->
            if (task.isSuccessful) Logger.logInfo(TAG, "$name: ${task.result?.data}")
            else Logger.logDebug(TAG, "Failure calling $name: ${task.exception?.message}")
            // Runs after success and failure alike, so a failed call still gives back its count.
            finishCall()
        }
    }

    object Holder {
        private val instance = ServerFunctionsImpl()

        fun get(): ServerFunctionsImpl = instance
    }

    companion object {
        private const val TAG = "ServerFunctionsImpl"

        @JvmField
        var flag = 0
    }
}
