/*
 * Shows the outcome of analysing a text, and starts follow-up actions on it. onCreateView binds
 * the layout to a fragment-scoped ResultViewModel and registers observers on its live data under
 * viewLifecycleOwner; these render the processed text, open bottom sheets for tapped highlights,
 * keep the results counter current and build dialogs from dialogRequests. onViewCreated then
 * starts one analysis. It prefers an already fetched online document, then a stored history entry,
 * then the fragment arguments. Sentiment, entity and text-to-image actions pass through
 * runActionWithAd, which checks the device and the text and may load a rewarded video before
 * dispatchAnalysis runs. Results guidance positions are gathered into guidanceBundle when a sticky
 * HideEvent arrives while the fragment is resumed, and are sent as a local broadcast.
 */
package com.telbetix.whosthis.ui.result

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.afollestad.materialdialogs.DialogCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.SingleChoiceListener
import com.afollestad.materialdialogs.list.listItemsSingleChoice

import app.document.model.DocumentMode
import app.document.model.DocumentType
import app.analysis.processor.AnnotationType
import app.analysis.processor.DialogType
import app.analytics.AnalysisType as AnalysisOrigin
import app.theme.canAddDocument
import app.databinding.ResultsCounterBinding as ResultsFragmentBinding
import app.navigation.FragmentRoute
import app.navigation.HideEvent
import app.navigation.OnlineFetchedEvent
import app.theme.getBooleanPref
import app.theme.getLocationOnScreen
import app.theme.getNavigationBarPosition
import app.theme.getRealScreenSize
import app.theme.getScreenSize
import app.theme.getSystemDimensionPixels
import app.theme.getUserOrDeviceId
import app.theme.isNetworkAvailable
import app.language2.AnalysisType
import app.language2.Language
import app.theme.logAnalysisStart
import app.language.IdentifyLanguageViewModel
import app.result.action.AdDismissListener
import app.result.action.AnalysisCancelCallback
import app.result.action.CallPermissionRequester
import app.result.action.ContactsLoader as ContactsSyncRunnable
import app.result.action.TextToImageCallback as FunctionObserver
import app.result.action.GuidanceNavigator
import app.result.action.LanguageDialogCallback
import app.result.action.ProcessedText as OnlineFetchedDoc
import app.result.action.PairFirstComparator
import app.result.action.ResultStarter
import app.result.action.ResultViewModel
import app.result.action.RewardAdListener
import app.result.action.TextActionsObserver
import app.annotation.ui.AnnotationBottomSheetFragment
import app.ui.sheet.entity.EntityBottomSheetFragment
import app.util.DisplayRotation
import app.util.SheetPosition
import app.util.SingleLiveEvent
import app.logging.Logger

import unnamed.ResultNavigationLambda as DialogButtonCallback

import com.telbetix.whosthis.R
import com.telbetix.whosthis.app.TaliApp
import com.telbetix.whosthis.model.UserModel
import com.telbetix.whosthis.ui.entry.history.HistoryModel
import com.telbetix.whosthis.ui.main.MainActivity

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Locale
import java.util.concurrent.Executors

/**
 * The fragment keeps two view models and one guidance bundle. The companion helpers take the
 * fragment as an explicit parent, so they run against whichever instance they are given.
 */
class ResultFragment : Fragment() {
    companion object {

        /**
         * Routes one analysis by its type. Each branch does nothing when the view model has no
         * uploadedDocId. Sentiment navigates with four string arguments, entity calls
         * processTextAction with a null target, and text-to-image sends the result to entities.
         */
        @JvmStatic
        fun dispatchAnalysis(
            parent: ResultFragment,
            analysisType: AnalysisType,
            text: String,
            type: DocumentType,
            srcLanguage: Language
        ) {
            when (analysisType) {
                AnalysisType.SENTIMENT -> {
                    parent.resultsFragmentViewModel.uploadedDocId?.let { docId ->
                        val srcLanguageName = srcLanguage.bcpCode
                        val typeString = type.name
                        // findNavController throws when no NavController is found, and navigate
                        // throws when the action is not reachable from the current destination.
                        // Both are logged here and not rethrown, so the screen stays where it is.
                        try {
                            val navController = parent.findNavController()
                            val routeId = R.id.to_sentiment_action
                            val args = Bundle()
                            args.putString("text_to_analyze", text)
                            args.putString("src_language", srcLanguageName)
                            args.putString("doc_id", docId)
                            args.putString("resource_type", typeString)
                            navController.navigate(routeId, args)
                        } catch (exception: Exception) {
                            Logger.logException(
                                "ResultFragment",
                                exception,
                            )
                        }
                    }
                }
                AnalysisType.ENTITY -> {
                    parent.resultsFragmentViewModel.uploadedDocId?.let { docId ->
                        parent.resultsFragmentViewModel.processTextAction(
                            text,
                            docId,
                            srcLanguage,
                            type,
                            null
                        )
                    }
                }
                AnalysisType.TEXT_TO_IMAGE -> {
                    parent.resultsFragmentViewModel.uploadedDocId?.let { docId ->
                        val livedata = parent.resultsFragmentViewModel.entities
                        val owner = parent.viewLifecycleOwner
                        // The observer is attached before processTextAction is called, so it is
                        // already in place when that call is handed the same entities live data.
                        livedata.observe(
                            owner,
                            FunctionObserver(docId, parent, text, srcLanguage, type)
                        )
                        parent.resultsFragmentViewModel.processTextAction(
                            text,
                            docId,
                            srcLanguage,
                            type,
                            parent.resultsFragmentViewModel.entities
                        )
                    }
                }
            }
        }

        /**
         * Gate for the paid text actions. The checks run in a fixed order: network, then uploaded
         * document id, then language support, then minimum length. The first failing check shows
         * its dialog and returns. Text that passes is cut to the allowed maximum. It is then
         * handed to func at once, or after a rewarded video is loaded with RewardAdListener.
         */
        @JvmStatic
        fun runActionWithAd(
            parent: ResultFragment,
            analysisType: AnalysisType,
            text: String,
            srcLanguage: Language,
            type: DocumentType,
            func: (AnalysisType, String, DocumentType, Language) -> Unit,
        ) {
            // userObject is the current value of a live data and may be null; canAddDocument
            // receives it as it is, together with the document count from the application.
            val userObject = (parent.activity as MainActivity).userModel
                .userObject.value
            val docsRemaining = (parent.requireActivity().application as TaliApp)
                .count

            // The maximum length comes from one of two remote config keys, chosen by
            // canAddDocument. The minimum length below does not depend on the user.
            val maxLength = if (canAddDocument(userObject, docsRemaining))
                FirebaseRemoteConfig.getInstance().getLong("actions_max_size_no_limits").toInt()
            else
                FirebaseRemoteConfig.getInstance().getLong("actions_max_size").toInt()

            val minLength = FirebaseRemoteConfig.getInstance().getLong("actions_min_size").toInt()

            val context = parent.requireContext()
            // Network is checked first, so an offline device sees the offline dialog even when no
            // document id exists yet.
            if (!isNetworkAvailable(context)) {
                Logger.logDebug("ResultFragment", "Device offline. Skipping video ads show.")
                // postValue queues the update for the main thread. The value setter used by the
                // other checks delivers it at once and must be called on the main thread. The
                // Triple is (type, show, showCancel).
                parent.resultsFragmentViewModel.dialogRequests.postValue(
                    Triple(
                        DialogType.DEVICE_OFFLINE_DIALOG,
                        true,
                        false
                    )
                )
                return
            }

            val docId = parent.resultsFragmentViewModel.uploadedDocId
            // A null or empty id both count as missing and open the out-of-quota dialog with both
            // flags false.
            if (docId.isNullOrEmpty()) {
                parent.resultsFragmentViewModel.dialogRequests.value =
                    Triple(
                        DialogType.OUT_OF_QUOTA_DIALOG,
                        false,
                        false
                    )
                return
            }

            // Any analysis type other than the three listed throws IllegalArgumentException before
            // any dialog is shown.
            val isLangSupported = when (analysisType) {
                AnalysisType.SENTIMENT -> srcLanguage.supportsSentiment
                AnalysisType.ENTITY, AnalysisType.TEXT_TO_IMAGE -> srcLanguage.supportsEntities
                else -> throw IllegalArgumentException("Action not recognized")
            }

            // Language support is checked before length, so a short text in an unsupported
            // language gets the language dialog. The message is filled with the enum constant name
            // of the language.
            if (!isLangSupported) {
                val dialog = MaterialDialog(parent.requireActivity())
                dialog.message(
                    text = String.format(
                        parent.getString(
                            R.string.text_action_not_supported_for_language
                        ), srcLanguage.name
                    )
                ).positiveButton(
                    R.string.dismiss
                ).show()
                return
            } else if (text.length < minLength) {
                val dialog = MaterialDialog(parent.requireActivity())
                dialog.message(
                    R.string.text_too_short
                ).positiveButton(
                    R.string.dismiss
                ).show()
                return
            }

            // substring's end index is exclusive. Example: with a maximum of 5000, a
            // 7000-character text keeps characters 0 to 4999, and a 3000-character text is kept
            // whole.
            val adjustedText = text.substring(
                0,
                if (text.length > maxLength) maxLength else text.length
            )

            // The user and the remaining count are read again here. This second canAddDocument
            // call decides whether an ad is needed at all.
            val batchLotSpend = (parent.activity as MainActivity)
                .userModel.userObject.value
            val docQuotaRemaining = (parent.requireActivity()
                .application as TaliApp).count
            // A user who can still add documents, or a remote config that turns action ads off,
            // gets the action at once with the trimmed text and no progress dialog.
            if (canAddDocument(batchLotSpend, docQuotaRemaining)
                || !FirebaseRemoteConfig.getInstance().getBoolean("show_actions_ads")
            ) {
                func(
                    analysisType,
                    adjustedText,
                    type,
                    srcLanguage
                )
                return
            }
            // The progress dialog cannot be cancelled by the user. It is handed to
            // RewardAdListener together with the ad, func and the arguments func needs.
            val progressDialog = ProgressDialog(parent.activity)
            progressDialog.setMessage(parent.getString(R.string.loading))
            progressDialog.setCancelable(false)
            progressDialog.show()
            val rewarded = MobileAds.getRewardedVideoAdInstance(parent.activity)
            val adListener =
                RewardAdListener(
                    parent,
                    progressDialog,
                    rewarded,
                    func,
                    analysisType,
                    adjustedText,
                    type,
                    srcLanguage
                )
            // The listener is set before loadAd, so callbacks from this load reach it.
            rewarded.rewardedVideoAdListener = adListener
            rewarded.loadAd(
                parent.requireActivity().getString(
                    R.string.actions_rewarded_video_unit_id_1
                ),
                AdRequest.Builder().build()
            )
        }

        /**
         * Sets dialogRequests synchronously with the out-of-quota type and both flags false. The
         * dialogRequests observer in onCreateView then builds the dialog, so this must run on the
         * main thread.
         */
        fun showOutOfQuotaDialog(parent: ResultFragment) {
            parent.resultsFragmentViewModel.dialogRequests.value =
                Triple(
                    DialogType.OUT_OF_QUOTA_DIALOG,
                    false,
                    false
                )
        }

        /**
         * The sheet reads its data from the static bottomSheetData, which is set before the sheet
         * is created. The most recent call therefore decides what the next sheet shows, and the
         * current processingStates value travels with it.
         */
        fun showActionSheet(
            parent: ResultFragment,
            type: AnnotationType,
            entityName: String,
            title: String,
        ) {
            AnnotationBottomSheetFragment.bottomSheetData = AnnotationBottomSheetFragment.BottomSheetData(
                entityName,
                title,
                parent.resultsFragmentViewModel.processingStates.value,
                type,
            )
            val sheet = AnnotationBottomSheetFragment()
            sheet.show(parent.parentFragmentManager, sheet.tag)
        }

        /**
         * Each call creates a fresh SingleLiveEvent and observes it under viewLifecycleOwner,
         * which throws when there is no view. identifyLanguage fills the event, and observerFun
         * receives the resulting Language value.
         */
        fun fetchDocument(
            parent: ResultFragment,
            id: String,
            observerFun: (Any?) -> Any?
        ) {
            val docLiveEvent = SingleLiveEvent<Language>()
            val owner = parent.viewLifecycleOwner
            docLiveEvent.observe(owner) { value -> observerFun(value) }
            parent.documentViewModel.identifyLanguage(id, docLiveEvent)
        }

        fun updateResultsFound(parent: ResultFragment, sum: Int) {
            // A sum of one or more shows the view again after a sum of 0 hid it; a running transition
            // would hide it again as it ends, so it ends first.
            if (sum > 0) {
                // Example: a sum of 1 gives "1 " plus result_was_found. A sum of 3 gives "3",
                // results_were_found and tap_to_see_options. A sum of 0, or a negative one, shows
                // no_results_were_found and hides the view while keeping its space.
                TransitionManager.endTransitions(parent.requireView().findViewById<RelativeLayout>(R.id.results_fragment))
                parent.requireView().findViewById<TextView>(R.id.results_found).visibility = View.VISIBLE
            }
            if (sum == 1)
                parent
                    .requireView()
                    .findViewById<TextView>(R.id.results_found)
                    .text = "${sum} ${parent.getString(R.string.result_was_found)}"
            else if (sum > 1)
                parent
                    .requireView()
                    .findViewById<TextView>(R.id.results_found)
                    .text =
                    "${sum} ${parent.getString(R.string.results_were_found)} ${parent.getString(R.string.tap_to_see_options)}"
            else {
                parent
                    .requireView()
                    .findViewById<TextView>(R.id.results_found)
                    .setText(R.string.no_results_were_found)
                parent
                    .requireView()
                    .findViewById<TextView>(R.id.results_found)
                    .visibility = View.INVISIBLE
            }
        }
        /**
         * Used wherever a count live data has no value yet, so a missing count adds nothing to a
         * sum.
         */
        const val DEFAULT_COUNT = 0
    }

    /** Observer of the processed text; TextActionsObserver reads its fragment. */
    abstract class TextActionsClickListener(@JvmField val fragment: ResultFragment) : Observer<Any?>

    /** Observer of tapped highlights; CallPermissionRequester asks permissions through its fragment. */
    abstract class CallPermissionPrompt(@JvmField val fragment: ResultFragment) : Observer<Any?>

    /** Observer of dialog requests; the dialog buttons navigate from its fragment. */
    abstract class ResultObserver(@JvmField val resultFragment: ResultFragment) : Observer<Any?>

    /** Observer of the counts; GuidanceNavigator reads its fragment and guidance bundle. */
    abstract class GuidanceObserver(
        @JvmField val fragment: ResultFragment,
        @JvmField val guidanceBundle: Bundle
    ) : Observer<Any?>

    /**
     * The view model is scoped to this fragment, created on first access and kept across
     * configuration changes. The companion helpers read and write its live data through the parent
     * they are given.
     */
    val resultsFragmentViewModel: ResultViewModel by viewModels()

    /**
     * Used only by fetchDocument. A companion object can reach this private member of its
     * enclosing class.
     */
    private val documentViewModel: IdentifyLanguageViewModel by viewModels()

    /** The view model under the names the text actions and the guidance use. */
    val resultViewModel: ResultViewModel get() = resultsFragmentViewModel
    val viewModel: ResultViewModel get() = resultsFragmentViewModel

    /**
     * These instance forms pass this fragment as the parent to the companion helpers of the same
     * name.
     */
    fun showOutOfQuotaDialog() = showOutOfQuotaDialog(this)

    fun fetchDocument(id: String, observerFun: (Any?) -> Any?) = fetchDocument(this, id, observerFun)

    /**
     * One bundle shared by reference. onEvent fills it, sendGuidanceBroadcast sends it, and every
     * CountObserver holds it through GuidanceObserver, so all of them see later puts. It is not
     * saved when the fragment is recreated.
     */
    private val guidanceBundle = Bundle()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with attachToParent false, because the fragment manager adds the
        // returned root itself.
        val binding = DataBindingUtil.inflate<ResultsFragmentBinding>(
            inflater,
            R.layout.results_fragment,
            container,
            false
        )
        // Binds the view model to the layout's state variable before any observer is registered.
        binding.setState(resultsFragmentViewModel)
        resultsFragmentViewModel.mergedHistory.observe(
            viewLifecycleOwner, object : TextActionsClickListener(this) {
                override fun onChanged(t: Any?) {
                    // The cast assumes mergedHistory delivers a Triple of (styled text, document
                    // mode, optional history model).
                    val (payload, documentMode, historyModel) = t as
                            Triple<SpannableString, DocumentMode, HistoryModel?>
                    // The transition starts before the visibility changes below, so the swap from
                    // the loading animation to the text is animated.
                    TransitionManager.beginDelayedTransition(
                        requireView().findViewById<RelativeLayout>(R.id.results_fragment),
                        AutoTransition()
                    )
                    requireView().findViewById<TextView>(R.id.processed_text).text = payload
                    requireView().findViewById<LottieAnimationView>(
                        R.id.animation_view
                    ).visibility = View.GONE
                    requireView().findViewById<TextView>(
                        R.id.please_be_patient
                    ).visibility = View.GONE
                    requireView().findViewById<NestedScrollView>(
                        R.id.processed_text_container
                    ).visibility = View.VISIBLE
                    val mainActivity = activity as MainActivity
                    val eventsViewModel = mainActivity.mainViewModel
                    // actionEvents is observed only after a processed text has been shown, and the
                    // shown text is given to TextActionsObserver.
                    eventsViewModel.actionEvents.observe(
                        viewLifecycleOwner,
                        TextActionsObserver(this, payload)
                    )
                    // History is written only for online documents that have a model whose body is
                    // not blank. Example: a body of "   " trims to empty and is skipped.
                    if (documentMode == DocumentMode.ONLINE && historyModel != null && historyModel.body.trim()
                            .isNotEmpty()
                    ) {
                        val historyViewModel = mainActivity.getHistoryViewModel()
                        historyViewModel.writeHistoryModelToFile(historyModel)
                    }
                }
            })
        resultsFragmentViewModel.processingStates.observe(
            viewLifecycleOwner, object : CallPermissionPrompt(this) {
                override fun onChanged(t: Any?) {
                    // The payload is (matched text, annotation type). The type is read again from
                    // the current value, which equals t at delivery.
                    val pair = t as Pair<String, AnnotationType>
                    val dataWithType = resultsFragmentViewModel.processingStates.value
                    val type = dataWithType?.second
                    when (type) {
                        AnnotationType.WhoAddress -> {
                            // WhoAddress uses a fixed "Location" name and an empty title. The
                            // other cases pass the matched text as the name with a label title,
                            // except Email, which has an empty title.
                            showActionSheet(
                                this@ResultFragment,
                                AnnotationType.WhoAddress,
                                title = "",
                                entityName = "Location"
                            )
                            Logger.logInfo("ResultFragment", AnnotationType.WhoAddress.name)
                        }
                        AnnotationType.Person -> {
                            showActionSheet(
                                this@ResultFragment,
                                AnnotationType.Person,
                                title = "Person",
                                entityName = pair.first
                            )
                            Logger.logInfo("ResultFragment", AnnotationType.Person.name)
                        }
                        AnnotationType.Money -> {
                            showActionSheet(
                                this@ResultFragment,
                                AnnotationType.Money,
                                title = "Money",
                                entityName = pair.first
                            )
                            Logger.logInfo("ResultFragment", AnnotationType.Money.name)
                        }
                        AnnotationType.Address -> {
                            showActionSheet(
                                this@ResultFragment,
                                AnnotationType.Address,
                                title = "Address",
                                entityName = pair.first
                            )
                            Logger.logInfo("ResultFragment", AnnotationType.Address.name)
                        }
                        AnnotationType.Date -> {
                            showActionSheet(
                                this@ResultFragment,
                                AnnotationType.Date,
                                title = "Date/Time",
                                entityName = pair.first
                            )
                            Logger.logInfo("ResultFragment", AnnotationType.Date.name)
                        }
                        AnnotationType.Email -> {
                            showActionSheet(
                                this@ResultFragment,
                                AnnotationType.Email,
                                title = "",
                                entityName = pair.first
                            )
                            Logger.logInfo("ResultFragment", AnnotationType.Email.name)
                        }
                        AnnotationType.Phone -> {

                            // Missing permissions open a rationale dialog whose Allow button runs
                            // CallPermissionRequester. An unfinished sync, meaning progress is not
                            // exactly 100, shows a toast. In both cases the lookup and the sheet
                            // below still follow.
                            if (lacksContactsPermissions()) {
                                Logger.logDebug("ResultFragment", "Phone sync not finished yet")
                                val dialog = MaterialDialog(requireActivity())
                                dialog.title(
                                    R.string.contacts_permission_rationale_title
                                ).message(
                                    R.string.contacts_permission_rationale_message
                                ).positiveButton(
                                    R.string.allow,
                                    click = CallPermissionRequester(dialog, this) as DialogCallback
                                ).negativeButton(R.string.deny).show()
                            } else if (resultsFragmentViewModel.progress.value != 100f) {
                                Toast.makeText(
                                    activity,
                                    "Syncing still in progress. Please try again later",
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                            val phoneNumber = pair.first
                            // With no loaded contacts, contactName stays null and the sheet shows
                            // no_matching_contacts.
                            val contactCount = ResultViewModel.contactCount
                            var contactName: String? = null
                            if (contactCount != 0) {
                                var matchedName: String? = null
                                // An exact key match is tried first. The nine-digit fallback runs
                                // only when that finds nothing.
                                if (ResultViewModel.contactsByNumber.containsKey(phoneNumber))
                                    matchedName =
                                        ResultViewModel.contactsByNumber[phoneNumber]?.name.toString()
                                if (matchedName == null && phoneNumber.length > 9) {
                                    // Fall back to matching on the last nine digits
                                    val shorterNumber = phoneNumber.substring(phoneNumber.length - 9)
                                    for (key in ResultViewModel.contactsByNumber.keys) {
                                        if (key.length > 9) {
                                            val shorterKey = key.substring(key.length - 9)
                                            if (shorterNumber == shorterKey) {
                                                matchedName =
                                                    ResultViewModel.contactsByNumber[key]?.name.toString()
                                                break
                                            }
                                        }
                                    }
                                }
                                contactName = matchedName
                            }
                            val entityName = contactName ?: getString(R.string.no_matching_contacts)
                            // For phones the title is the number itself and the name is the
                            // contact found, or the fallback string.
                            showActionSheet(
                                this@ResultFragment,
                                AnnotationType.Phone,
                                title = pair.first,
                                entityName = entityName
                            )
                            Logger.logInfo("ResultFragment", AnnotationType.Phone.name)
                        }
                        else -> {
                            Logger.logDebug("ResultFragment", "Unmatched highlights found")
                        }
                    }
                }
            }
        )
        resultsFragmentViewModel.entitiesByName.observe(
            viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(t: Any?) {
                    // The pair is read from the current value, not from t. Both the value and its
                    // parts must be non-null, or the non-null assertions throw.
                    val entityName = resultsFragmentViewModel.entitiesByName.value?.first!!
                    val entity = resultsFragmentViewModel.entitiesByName.value?.second!!
                    EntityBottomSheetFragment.bottomSheetData =
                        EntityBottomSheetFragment.BottomSheetData(entityName, entity)
                    val sheet = EntityBottomSheetFragment()
                    sheet.show(parentFragmentManager, sheet.tag)
                }
            }
        )
        // The phone, email and total observers each write the counter. Phone and email report
        // their sum and total reports its own count, so whichever fires last decides the text.
        resultsFragmentViewModel.phoneCountLive.observe(
            viewLifecycleOwner,
            Observer<Int> { count ->
                val highlightingCount =
                    resultsFragmentViewModel.emailCountLive.value ?: DEFAULT_COUNT
                updateResultsFound(this@ResultFragment, count + highlightingCount)
            }
        )
        resultsFragmentViewModel.emailCountLive.observe(
            viewLifecycleOwner,
            CountObserver(this@ResultFragment)
        )
        resultsFragmentViewModel.totalCountLive.observe(
            viewLifecycleOwner,
            Observer<Int> { count ->
                updateResultsFound(this@ResultFragment, count)
            }
        )
        resultsFragmentViewModel.loadingState.observe(
            viewLifecycleOwner,
            object : Observer<Any?> {
                override fun onChanged(t: Any?) {
                    // true shows the progress bar and false removes it from the layout.
                    val show: Boolean = t as Boolean
                    requireView().findViewById<ContentLoadingProgressBar>(
                        R.id.progress_bar
                    ).visibility = if (show) View.VISIBLE else View.GONE

                }
            }
        )
        val sheetLiveEvent = resultsFragmentViewModel.dialogRequests
        sheetLiveEvent.observe(
            viewLifecycleOwner,
            object : ResultObserver(this) {

                override fun onChanged(t: Any?) {
                    val triple = t as Triple<DialogType?, Boolean, Boolean>
                    val (type, show, showCancel) = triple
                    // The Triple is (type, show, showCancel); a dialog is built whenever type is
                    // non-null, and both flags true let its dismiss button go back.
                    if (type != null) {
                        Logger.logInfo("ResultFragment", "Showing dialog for: ${type.name}")
                        // cancelable(false) means only a button closes the dialog. The branches
                        // depend on the declaration order of DialogType, so reordering its
                        // constants changes which dialog gets which buttons. Ordinal 0's dismiss
                        // button only closes the dialog, and every other button passes its own
                        // integer to DialogButtonCallback.
                        val dialog = MaterialDialog(requireActivity())
                        dialog.cancelable(false)
                        dialog.title(type.titleRes)
                        dialog.message(type.messageRes)
                        when (type.ordinal) {
                            0 -> {
                                dialog.positiveButton(
                                    type.actionRes,
                                    click = DialogButtonCallback(0, this, type, show, showCancel)
                                )
                                dialog.negativeButton(R.string.dismiss)
                            }
                            3 -> {
                                dialog.positiveButton(
                                    type.actionRes,
                                    click = DialogButtonCallback(3, this, type, show, showCancel)
                                )
                                dialog.negativeButton(
                                    R.string.dismiss,
                                    click = DialogButtonCallback(4, this, type, show, showCancel)
                                )
                            }
                            5 -> {
                                dialog.positiveButton(
                                    type.actionRes,
                                    click = DialogButtonCallback(1, this, type, show, showCancel)
                                )
                                dialog.negativeButton(
                                    R.string.dismiss,
                                    click = DialogButtonCallback(2, this, type, show, showCancel)
                                )
                            }
                            else -> dialog.negativeButton(
                                R.string.dismiss,
                                click = DialogButtonCallback(5, this, type, show, showCancel)
                            )
                        }
                        dialog.show()
                    }
                }
            }
        )
        // A single stateless observer object serves every view. Each document it receives becomes
        // a sticky OnlineFetchedEvent.
        resultsFragmentViewModel.textResults.observe(viewLifecycleOwner, DocReadyObserver)
        resultsFragmentViewModel.completionSignals.observe(
            viewLifecycleOwner,
            object : Observer<Any?> {
                // Each completion signal records the user's monthly count plus one. Example:
                // monthDocCount 4 becomes 5, and a null user object records 1.
                override fun onChanged(t: Any?) {
                    val mainActivity = activity as MainActivity
                    val recordedDocCount = mainActivity.userModel.userObject.value?.monthDocCount ?: 0
                    UserModel.setDocCount(
                        getUserOrDeviceId(requireActivity()),
                        recordedDocCount.plus(1)
                    )
                }
            }
        )
        // LinkMovementMethod is what makes clickable spans in the processed text react to taps.
        binding.processedText.movementMethod = LinkMovementMethod.getInstance()
        // The contact sync starts here only when both permissions are already granted. Otherwise
        // it waits for onRequestPermissionsResult. Each sync gets its own single-thread executor.
        if (!lacksContactsPermissions()) {
            resultsFragmentViewModel.run {
                val executor = Executors.newSingleThreadExecutor()
                executor.execute(
                    ContactsSyncRunnable(this)
                )
                // The thread ends once the sync has run.
                executor.shutdown()
            }
        }
        return binding.root
    }

    /**
     * Returns true when either READ_CONTACTS or CALL_PHONE is missing, because phone lookups need
     * both.
     */
    fun lacksContactsPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.READ_CONTACTS
        ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only request code 400 is handled. The contact sync starts when every returned result is a
     * grant.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            400 -> {
                val hasAllAccess = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (hasAllAccess) {
                    resultsFragmentViewModel.run {
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute(
                            ContactsSyncRunnable(this)
                        )
                        executor.shutdown()
                    }
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        val screenName = ResultFragment::class.java.simpleName
        // Each start reports this class's simple name as the screen, and posts a FragmentRoute for
        // it on the default EventBus.
        FirebaseAnalytics.getInstance(requireContext())
            .setCurrentScreen(
                requireActivity(),
                screenName,
                screenName
            )
        EventBus.getDefault().post(FragmentRoute(ResultFragment::class.java))
    }

    override fun onResume() {
        super.onResume()
        // Registration in onResume and unregistration in onPause keep the calls balanced, so
        // onEvent runs only while the fragment is resumed. A sticky HideEvent posted earlier is
        // delivered when the fragment registers.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /**
     * Runs on email count changes. It sums them with the phone count, updates the counter, may
     * load an interstitial, and on a first non-zero result schedules the guidance.
     */
    class CountObserver(private val parent: ResultFragment) : GuidanceObserver(parent, parent.guidanceBundle) {
        override fun onChanged(t: Any?) {
            val highlightingCount = t as Int
            val taggingCount =
                (parent.resultsFragmentViewModel.phoneCountLive.value ?: DEFAULT_COUNT)
            val sum = highlightingCount + taggingCount
            val docsRemaining = (parent
                .requireActivity()
                .application as TaliApp)
                .count
            updateResultsFound(parent, sum)
            val mainActivity = (parent.activity as MainActivity)
            val userObject = mainActivity.userModel
                .userObject.value

            // The interstitial is loaded only for users who cannot add documents and when remote
            // config enables result ads. A detached fragment, which has no activity, skips it.
            if (!canAddDocument(userObject, docsRemaining) && FirebaseRemoteConfig.getInstance().getBoolean("show_results_ads")) {
                val ctx = parent.activity
                if (ctx != null) {
                    val interstitialAd = InterstitialAd(ctx)
                    interstitialAd.adUnitId = ctx.getString(R.string.result_inter_unit_id_1)
                    interstitialAd.loadAd(AdRequest.Builder().build())
                    interstitialAd.adListener = AdDismissListener(interstitialAd)
                }
            }
            // Example: a sum of 0 schedules nothing. A sum of 2 with the guidance preference unset
            // posts GuidanceNavigator 800 ms later on the main looper, passing it this observer
            // with its fragment and bundle.
            if (sum > 0) {
                if (getBooleanPref(parent.requireContext(), "results_guidance_shown_v2")) {
                    return
                }
                Handler(Looper.getMainLooper()).postDelayed(
                    GuidanceNavigator(this), 800
                )
            }
        }
    }

    /**
     * Sticky posting keeps the last document for subscribers that register after it is sent.
     */
    object DocReadyObserver : Observer<Any?> {
        override fun onChanged(t: Any?) {
            val data = t as OnlineFetchedDoc
            EventBus.getDefault().postSticky(
                OnlineFetchedEvent(
                    data,
                    "onlineFetchedDocReadySignal"
                )
            )
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN,
        sticky = true,
    )
    /**
     * Runs on the main thread and only until the guidance preference is set. It writes screen
     * positions of the results counter and of the actions button into guidanceBundle. The
     * broadcast is sent even when the view or the button is missing and nothing was written.
     */
    fun onEvent(signal: HideEvent) {
        if (!getBooleanPref(requireContext(), "results_guidance_shown_v2")) {
            val taggingCount = (resultsFragmentViewModel.phoneCountLive.value ?: DEFAULT_COUNT)
            val highlightingCount = (resultsFragmentViewModel.emailCountLive.value ?: DEFAULT_COUNT)
            val sum = highlightingCount + taggingCount
            var statusBarOffset = 0
            val resultsFound = view?.findViewById<TextView>(R.id.results_found)
            if (resultsFound != null) {
                val actionsFab = requireActivity().findViewById<FloatingActionButton>(R.id.actions_fab)
                if (actionsFab != null) {
                    Logger.logVerbose(
                        "ResultFragment",
                        "constructing results guidance bundle. resultsCount:$sum",
                    )
                    var navigationBarWidth = 0
                    val ctx = requireActivity()
                    // With a side navigation bar, only rotation 3 (or any value above 2) counts as
                    // reverse landscape. In that case the bar's height is taken as its width and
                    // subtracted from both x positions.
                    if (getNavigationBarPosition(ctx) == SheetPosition.SIDE) {
                        val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val rotation = when (wm.defaultDisplay.rotation) {
                            0 -> DisplayRotation.ROTATION_PORTRAIT
                            1 -> DisplayRotation.ROTATION_LANDSCAPE
                            2 -> DisplayRotation.ROTATION_REVERSE_PORTRAIT
                            else -> DisplayRotation.ROTATION_REVERSE_LANDSCAPE
                        }
                        if (rotation == DisplayRotation.ROTATION_REVERSE_LANDSCAPE) {
                            navigationBarWidth = getSystemDimensionPixels("navigation_bar_height") ?: 0
                        }
                    }
                    if (getNavigationBarPosition(ctx) == SheetPosition.BOTTOM) {
                        // Example: a real height of 2340 and a usable height of 2172 hide 168 px.
                        // With a 126 px navigation bar and a 42 px status bar that sum matches, so
                        // 42 is subtracted from both y positions.
                        val hiddenHeight = getRealScreenSize(ctx).y - getScreenSize(ctx).y
                        val navigationBarHeight = getSystemDimensionPixels("navigation_bar_height") ?: 0
                        val statusBarHeight = getSystemDimensionPixels("status_bar_height") ?: 0
                        if (hiddenHeight == navigationBarHeight + statusBarHeight) {
                            statusBarOffset = getSystemDimensionPixels("status_bar_height") ?: 0
                        }
                    }
                    val leadingOrigin = getLocationOnScreen(
                        requireView().findViewById<TextView>(R.id.results_found)
                    )
                    leadingOrigin.x -= navigationBarWidth
                    leadingOrigin.y -= statusBarOffset
                    // The button position is moved to its centre. Example: a top-left of (900,
                    // 1800) with a 112 by 112 button and no offsets becomes (956, 1856).
                    val trailingOrigin = getLocationOnScreen(
                        requireActivity().findViewById<FloatingActionButton>(R.id.actions_fab)
                    )
                    trailingOrigin.x += (requireActivity()
                        .findViewById<FloatingActionButton>(R.id.actions_fab)
                        .width / 2) - navigationBarWidth
                    trailingOrigin.y += (requireActivity()
                        .findViewById<FloatingActionButton>(R.id.actions_fab)
                        .height / 2) - statusBarOffset
                    // Each event overwrites the same keys, so the bundle holds only the latest
                    // layout and count.
                    guidanceBundle.apply {
                        putFloat(
                            "results_indicator_location_x",
                            leadingOrigin.x
                        )
                        putFloat(
                            "results_indicator_location_y",
                            leadingOrigin.y
                        )
                        putInt(
                            "results_indicator_height", (requireView()
                                .findViewById<TextView>(R.id.results_found)
                                .height)
                        )
                        putInt("results_indicator_width", (requireView()
                            .findViewById<TextView>(R.id.results_found)
                            .width))
                        putInt("results_count", sum)
                        putFloat("actions_fab_location_x", trailingOrigin.x)
                        putFloat("actions_fab_location_y", trailingOrigin.y)
                    }
                }
            }
            sendGuidanceBroadcast()
        }
    }

    /**
     * The intent is sent through LocalBroadcastManager and stays inside this app's process. A
     * detached fragment sends nothing.
     */
    fun sendGuidanceBroadcast() {
        val hostActivity = activity
        if (hostActivity != null) {
            val intent = Intent("results_guidance_locations")
            intent.putExtra("results_guidance_locations_bundle", guidanceBundle)
            LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent)
        }
    }

    /**
     * The history body is logged as a TEXT analysis with its length. A user over quota sees the
     * dialog, but the model is still handed to the view model with the user and the count.
     */
    fun analyseHistoryModel(model: HistoryModel) {
        val mainActivity = activity as MainActivity
        logAnalysisStart(
            DocumentType.TEXT,
            model.body.length.toString(),
            AnalysisOrigin.HISTORY_ANALYSIS
        )
        val docsRemaining = (requireActivity().application as TaliApp).count
        if (!canAddDocument(mainActivity.userModel.userObject.value, docsRemaining)) {
            Logger.logWarning("ResultFragment", "Upload limit reached")
            showOutOfQuotaDialog(this)
        }
        resultsFragmentViewModel.analyseHistoryModel(
            model,
            mainActivity.userModel.userObject.value,
            docsRemaining
        )
    }

    /**
     * Reads TEXT_TO_ANALYZE and returns when it is absent. CONTENT_TYPE must then be present and
     * equal a DocumentType name, otherwise the non-null assertion or valueOf throws. The quota
     * dialog applies only to non-TEXT types.
     */
    fun analyseArgumentText() {
        val textToAnalyze = arguments?.getString(
            "TEXT_TO_ANALYZE"
        ) ?: return
        val length = textToAnalyze.length
        if (length > 0) {
            val contentType =
                requireArguments().getString("CONTENT_TYPE")!!
            val type_ = DocumentType.valueOf(contentType)
            Logger.logInfo(
                "ResultFragment",
                "New content type being analyzed: ${type_.name}"
            )
            val mainActivity = (activity as MainActivity)
            logAnalysisStart(
                type_,
                textToAnalyze.length.toString(),
                AnalysisOrigin.GENERAL_ANALYSIS
            )
            val docsRemaining = (requireActivity().application as TaliApp).count
            if (type_ != DocumentType.TEXT && !canAddDocument(mainActivity.userModel
                    .userObject.value, docsRemaining)) {
                Logger.logWarning("ResultFragment", "Upload limit reached")
                showOutOfQuotaDialog(this)
            }
            val starter = ResultStarter(
                this,
                textToAnalyze,
                type_,
                mainActivity,
                docsRemaining
            )
            // FILE documents first ask for a language. Every other type starts at once with a null
            // language.
            if (type_ == DocumentType.FILE)
                MaterialDialog(requireActivity()).apply {
                    val langs = Language.values()
                    // Every language except the one named "Undefined" is offered as (BCP code,
                    // label), sorted by PairFirstComparator.
                    val nameMatching = langs.filter { entry -> entry.name != "Undefined" }
                    val pairs: List<Pair<String, String>> =
                        nameMatching.map {
                            val label = getString(it.nameResId)
                            Pair(it.bcpCode, label)
                        }.sortedWith(PairFirstComparator())
                    val indexedPairs = pairs.mapIndexed { i, pair -> Pair(i, pair.first) }
                    // The device language is preselected when some code equals it, and English is
                    // preselected otherwise. Example: a default locale of "fr" selects the entry
                    // whose code is "fr", if there is one.
                    val initialSelection = indexedPairs.indexOfFirst {
                        (_, langCode) -> langCode == Locale.getDefault().language
                    }
                    val englishIndex = pairs.indexOfFirst { it.first == Language.English.bcpCode }
                    val finalSelection = if (initialSelection == -1) englishIndex else initialSelection
                    cancelable(false)
                    title(R.string.select_lang)
                    val items = pairs.map { pair -> pair.second }.toMutableList()
                    val callback = LanguageDialogCallback(
                        this@ResultFragment,
                        pairs,
                        finalSelection,
                        starter,
                    )
                    // waitForPositiveButton true means the selection callback runs only when Done
                    // is tapped. Cancel runs AnalysisCancelCallback with the same pairs, selection
                    // and starter.
                    listItemsSingleChoice(
                        items = items,
                        initialSelection = finalSelection, waitForPositiveButton = true,
                        selection = callback as SingleChoiceListener
                    )
                    positiveButton(R.string.done)
                    negativeButton(
                        R.string.cancel_operation,
                        click = AnalysisCancelCallback(
                            this@ResultFragment,
                            pairs,
                            finalSelection,
                            starter,
                        ) as DialogCallback
                    )
                    show()
                }
            else starter.invoke(null)
        } else {
            Logger.logDebug(
                "ResultFragment",
                "Text was found to be empty. That's weird and should have been caught earlier."
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // A restored state skips the analysis, so a recreated view does not start it again.
        if (savedInstanceState != null) return
        // An online document already in the view model is analysed first. Otherwise a HISTORY_ID
        // that resolves to a stored model is used and the method returns. An id that finds nothing
        // falls through to the argument text.
        val onlineFetchedDoc = resultsFragmentViewModel.textResults.value
        if (onlineFetchedDoc != null) {
            analyseHistoryModel(onlineFetchedDoc.historyModel)
        } else {
            val historyId: String? = arguments?.getString(
                "HISTORY_ID"
            )
            if (!historyId.isNullOrEmpty()) {
                val mainActivity = activity as MainActivity
                mainActivity.getHistoryViewModel()
                    .getModelById(historyId)?.let { historyModel ->
                        analyseHistoryModel(historyModel)
                        return
                    }
            }
            analyseArgumentText()
        }
    }

}
