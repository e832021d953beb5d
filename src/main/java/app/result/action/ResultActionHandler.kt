/*
 * Routes the index of the item picked in a MaterialDialog list on the result screen to a
 * fetchDocument call, passing a callback object that holds this handler. Indices 0 to 3 need a
 * non-empty document id from the result view model and otherwise show the out-of-quota dialog.
 * Index 4 fetches with TranslateNavigationLambda without that check. For index 0 the text's word
 * count is checked against a remote-config limit picked by quota and subscription state, and a
 * text over the limit gets a blocking dialog instead of a fetch.
 */
package app.result.action

import androidx.fragment.app.FragmentActivity
import app.document.model.DocumentType
import app.logging.Logger
import app.theme.canAddDocument
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telbetix.whosthis.R
import com.telbetix.whosthis.app.TaliApp
import com.telbetix.whosthis.ui.main.MainActivity
import com.telbetix.whosthis.ui.result.ResultFragment

internal class ResultActionHandler(val activity: FragmentActivity, @JvmField val fragment: ResultFragment, @JvmField val text: String, @JvmField val resourceType: DocumentType) : Function3<MaterialDialog, Int, CharSequence, Unit> {

    /**
     * The text parameter is the picked item's label and shadows the property, so this.text is used
     * wherever the constructor text is meant.
     */
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        when (index) {
            2 -> {
                if (fragment.resultViewModel.getDocId().isNullOrEmpty()) {
                    fragment.showOutOfQuotaDialog()
                } else {
                    fragment.fetchDocument(this.text, SentimentAnalysisLambda(this))
                }
            }
            1 -> {
                if (fragment.resultViewModel.getDocId().isNullOrEmpty()) {
                    fragment.showOutOfQuotaDialog()
                } else {
                    fragment.fetchDocument(this.text, EntityAnalysisLambda(this))
                }

            }
            0 -> {
                if (!fragment.resultViewModel.getDocId().isNullOrEmpty()) {
                    // Word count as measured by the number of spaces
                    val numWords = this.text.count { it == ' ' }
                    // The app-wide count feeds canAddDocument and is handed on to
                    // SummaryNavigationLambda.
                    val count = (fragment.requireActivity().application as TaliApp).count
                    val activityRef = activity as MainActivity
                    val userObject = activityRef.userModel.userObject.value
                    val isSubscribed: Boolean = userObject?.subscribed ?: false
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // If canAddDocument is true and the user is subscribed,
                    // summary_words_wo_limits applies. If only canAddDocument is true,
                    // summary_words_trial applies. Otherwise summary_words_w_limits applies. The
                    // Long from remote config is narrowed with toInt().
                    val limit = if (canAddDocument(userObject, count) && isSubscribed) {
                        remoteConfig.getLong("summary_words_wo_limits").toInt()
                    } else if (canAddDocument(userObject, count)) {
                        remoteConfig.getLong("summary_words_trial").toInt()
                    } else {
                        remoteConfig.getLong("summary_words_w_limits").toInt()
                    }
                    // The comparison is strict, so a text whose space count equals the limit still
                    // goes on to fetch.
                    if (numWords > limit) {
                        try {
                            MaterialDialog(fragment.requireActivity()).apply {
                                cancelable(false)
                                title(R.string.free_limit_reached_title)
                                message(R.string.free_limit_reached_summary_desc)
                                positiveButton(R.string.dismiss) {
                                }
                                show()
                            }
                        } catch (e: IllegalStateException) {
                            Logger.logException("ResultFragment", e)
                        }
                    } else {
                        fragment.fetchDocument(this.text, SummaryNavigationLambda(this, numWords, activityRef, count))
                    }

                } else {
                    fragment.showOutOfQuotaDialog()
                }
            }
            3 -> {
                if (fragment.resultViewModel.getDocId().isNullOrEmpty()) {
                    fragment.showOutOfQuotaDialog()
                } else {
                    fragment.fetchDocument(this.text, TextToImageLambda(this))
                }
            }
            4 -> {
                fragment.fetchDocument(this.text, TranslateNavigationLambda(this))
            }
        }
    }
}
