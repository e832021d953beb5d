/*
 * Asks a Firebase callable function for the total documents count, passing the Android id, and
 * delivers the answer through a producer channel. run starts the call, attaches a listener, then
 * suspends in awaitClose until the channel closes, when finishCall runs. The listener sends the
 * count on success or cancels the producer scope on failure.
 */
package billing.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult
import app.logging.Logger.logDebug
import app.logging.Logger.logInfo
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private const val TAG = "ServerFunctionsImpl"

class DocsCountCoroutine(
    private val serverFunctions: ServerFunctionsImpl,
    private val androidId: String,
) {

    suspend fun run(continuation: ProducerScope<Int?>) {
        // Create the arguments to the callable function.
        val data = HashMap<String, String>()
        data["androidId"] = androidId

        logInfo(TAG, "Calling: get_total_documents_count_v1 with androidId:" + androidId)

        serverFunctions.ensureInitialized()

        serverFunctions.functions
            .getHttpsCallable("get_total_documents_count_v1")
            .call(data)
            .addOnCompleteListener(DocsCountListener(continuation))
        // Keep the channel open until it is closed, then let the server functions finish the call.
        continuation.awaitClose {
            serverFunctions.finishCall()
        }
    }

    class DocsCountListener(
        private val continuation: ProducerScope<Int?>,
    ) : OnCompleteListener<HttpsCallableResult> {

        override fun onComplete(task: Task<HttpsCallableResult>) {
            if (task.isSuccessful) {
                val result = task.result
                // A null result, or data that is not an Int (a Long, for example), becomes 0.
                val count = result?.data as? Int ?: 0
                logInfo(TAG, "getTotalDocsCount is: $count")
                // trySend does not suspend, and its outcome is ignored.
                continuation.trySend(count)
            } else {
                logDebug(TAG, "Failure calling getTotalDocsCount. ${task.exception?.message}")
                // Cancelling the scope ends awaitClose, whose block still runs finishCall.
                continuation.cancel("Failure calling getTotalDocsCount")
            }
        }
    }
}
