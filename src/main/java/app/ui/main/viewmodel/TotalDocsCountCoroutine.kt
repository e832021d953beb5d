/*
 * Fetches the document total for this device's Android id through the billing manager's server
 * functions and stores it on the application object; any exception, including a failed cast to
 * TaliApp, is logged and swallowed.
 */
package app.ui.main.viewmodel

import app.logging.Logger.logDebug
import app.logging.Logger.logException
import com.telbetix.whosthis.app.TaliApp
import app.billing.BillingManager as CombinedRepository
import app.theme.getAndroidId

private const val TAG = "MainActivityViewModel"

class TotalDocsCountCoroutine(
    val viewModel: MainActivityViewModel,
) {

    suspend fun run() {
        try {
            val app = viewModel.app as TaliApp
            val combinedRepository: CombinedRepository = app.combinedRepository
            val id = getAndroidId(viewModel.app)
            val total = combinedRepository.reportExecutor.serverFunctions.getDocsCount(id)
            // On failure this assignment is skipped, so count keeps its previous value.
            app.count = total
            logDebug(TAG, "Total docs: $total")
        } catch (e: Exception) {
            logException(TAG, e)
        }
    }
}
