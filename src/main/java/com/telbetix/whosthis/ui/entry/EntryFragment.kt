/*
 * Runs the text entry screen, where text is typed, restored or passed in and then sent for
 * analysis by navigating to toTapAction with a TEXT, URL or FILE resource type. Button clicks
 * arrive as LiveData signals from the view models and the host MainActivity. Cross-screen updates
 * go over EventBus, and the fragment subscribes to EventBus only between onStart and onStop.
 * onCreateView binds the layout, observes the signals and runs the consent and guidance flow.
 * onViewCreated then picks the initial text 500 ms later and posts it as an EntryTextAreaEvent,
 * which this fragment handles itself. The spell-check state lives in the companion object, so it
 * outlives any single fragment instance and is read again when the view is recreated.
 */
package com.telbetix.whosthis.ui.entry

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onPreShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.files.fileChooser
import com.afollestad.materialdialogs.list.customListAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.logging.Logger
import com.telbetix.whosthis.R
import com.telbetix.whosthis.analysis.AnalysisRequest
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import com.telbetix.whosthis.app.TaliApp
import com.telbetix.whosthis.databinding.EntryFragmentBinding
import com.telbetix.whosthis.preferences
import com.telbetix.whosthis.signals.EntryFabAction
import com.telbetix.whosthis.signals.EntryFabSignal
import com.telbetix.whosthis.signals.EntryResumedSignal
import com.telbetix.whosthis.signals.EntryTextAreaEvent
import com.telbetix.whosthis.signals.ExpandToolbarSignal
import com.telbetix.whosthis.signals.FragmentResumedSignal
import com.telbetix.whosthis.signals.HideSnackBarSignal
import com.telbetix.whosthis.ui.camera.CameraActivity
import com.telbetix.whosthis.ui.crop.CropActivity
import com.telbetix.whosthis.ui.entry.history.HistoryAdapter
import com.telbetix.whosthis.ui.entry.history.HistoryModel
import com.telbetix.whosthis.ui.main.MainActivity
import com.telbetix.whosthis.ui.shared.SharedViewModel
import app.language.IdentifyLanguageViewModel
import app.language2.Language
import app.spellcheck.task.EntryFragmentArgs
import app.spellcheck.task.GuidanceCallback
import app.spellcheck.task.LanguageObserver
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import app.spellcheck.task.SpellCheckViewModel
import app.util.SingleLiveEvent

import java.io.File
import java.util.Collections
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Assumes its host activity is MainActivity: many handlers cast activity to it without checking,
 * and read its view models and views.
 */
class EntryFragment : Fragment() {


    /**
     * Scoped to this fragment by viewModels(). The JvmName gives the generated getter a distinct
     * JVM name, so it does not clash with the public getEntryViewModel() declared below.
     */
    @get:JvmName("entryViewModelDelegate") private val entryViewModel: EntryViewModel by viewModels()

    private val languageViewModel: IdentifyLanguageViewModel by viewModels()

    /**
     * Renamed for the same reason as entryViewModel, because getSuggestionsViewModel() is also
     * declared below.
     */
    @get:JvmName("suggestionsViewModelDelegate") private val suggestionsViewModel: SuggestionsViewModel by viewModels()

    private val sharedViewModel: SharedViewModel by viewModels()
    /**
     * Navigation arguments read once by the delayed restore in onViewCreated: ocrText, actionText
     * and filePath decide which text the text area starts with.
     */
    private val navArgs: EntryFragmentArgs by navArgs()

    /**
     * The spelling snackbar shown last, kept so that onHideSnackBarEvent can dismiss it. It stays
     * null until showSpellingSnackbar runs for the first time.
     */
    private var snackbar: Snackbar? = null

    // the user already applied the autocorrect, or pending suggestions to be shown in a snackbar
    class SpellCheckState(
        @JvmField val spannedText: Spannable?,
        @JvmField val correctOcrText: String,
        @JvmField val suggestions: List<SpellCheckViewModel.Suggestion>,
        @JvmField var pendingFileUpload: Boolean
    )

    // Holders of the fragment for the Java actions that open the file chooser, the camera and
    // the image picker (ShowFileChooserLambda, OpenCameraLambda, OpenImagePickerLambda).
    class FileChooserListener(@JvmField val fragment: EntryFragment)

    class CameraListener(@JvmField val fragment: EntryFragment)

    class ImagePickerListener(@JvmField val fragment: EntryFragment)

    /**
     * Set to true by the history dialog's onPreShow and back to false by its onDismiss. While it
     * is true, another history signal does not open a second dialog.
     */
    @JvmField var historyOpen = false
    /**
     * Created lazily by findViewCached and emptied in onDestroyView, so views from a destroyed
     * hierarchy are not handed out after the view is recreated.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Returns the cached view for the id if there is one. Otherwise it looks the id up in the
     * current view and caches a non-null hit. It returns null when the view does not exist yet or
     * the id is absent, and misses are not cached. Callers cast the result with as, so they must
     * only call it while the view exists.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache?.get(id) ?: this.view?.findViewById<View>(id)?.also {
            viewCache?.set(id, it)
        }
    }

    /**
     * Exposes the fragment-scoped view model, for example to the data binding set in onCreateView.
     */
    fun getEntryViewModel(): EntryViewModel {
        return entryViewModel
    }

    fun getSuggestionsViewModel(): SuggestionsViewModel {
        return suggestionsViewModel
    }

    /**
     * Stores consent_accepted, so later onCreateView calls skip the consent dialog, and then logs
     * an analytics event. The bundle carries the same metadata keys used by the other events
     * logged in this class.
     */
    fun logConsentAccepted() {
        preferences.set(requireContext(), "consent_accepted", true)
        val bundle = Bundle()
        val event = AnalyticsEvent.ENTRY_CONSENT_ACCEPTED
        bundle.putString("version_code", 165.toString())
        bundle.putString("version_name", "1.2.45")
        bundle.putString("event_datetime", preferences.currentDateTime())
        bundle.putString("event_timestamp", System.currentTimeMillis().toString())
        bundle.putString("tali_id", Analytics.taliId)
        bundle.putString("android_id", Analytics.androidId)
        Logger.info("EventLog", "Sending Event $event: $bundle")
        Analytics.firebaseAnalytics?.logEvent("entry_consent_accepted", bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Data binding inflate. Setting the lifecycle owner to viewLifecycleOwner makes the
        // LiveData bound in the layout stop updating once the view is destroyed.
        val binding =
            DataBindingUtil.inflate<EntryFragmentBinding>(inflater, R.layout.entry_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.entryModel = getEntryViewModel()
        binding.suggestionsViewModel = getSuggestionsViewModel()
        // History button: the snackbar and the bottom sheet are hidden first, so they do not
        // overlap the dialog. The dialog is built only when none is open already.
        getEntryViewModel().historySignal.observe(viewLifecycleOwner, Observer {
            EventBus.getDefault().post(HideSnackBarSignal("history button click"))
            EventBus.getDefault().post(EntryFabSignal(EntryFabAction.HIDE_SHEET, "history button click"))
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                val mainActivity = fragmentActivity as MainActivity
                if (!historyOpen) {
                    val historyModelList = mainActivity.historyViewModel.historyModelList
                    // The item count is logged before the dialog is shown, so empty histories are
                    // logged as 0.
                    val adapter = HistoryAdapter(historyModelList, HistoryItemCallback())
                    val bundle = Bundle()
                    bundle.putInt("history_items_count", historyModelList.size)
                    val event = AnalyticsEvent.HISTORY_ITEMS_COUNT
                    bundle.putString("version_code", 165.toString())
                    bundle.putString("version_name", "1.2.45")
                    bundle.putString("event_datetime", preferences.currentDateTime())
                    bundle.putString("event_timestamp", System.currentTimeMillis().toString())
                    bundle.putString("tali_id", Analytics.taliId)
                    bundle.putString("android_id", Analytics.androidId)
                    Logger.info("EventLog", "Sending Event $event: $bundle")
                    Analytics.firebaseAnalytics?.logEvent("history_items_count", bundle)

                    val dialog = MaterialDialog(fragmentActivity)
                    dialog.onPreShow { historyOpen = true }
                    dialog.onDismiss { historyOpen = false }
                    // With auto-dismiss off, buttons do not close the dialog by themselves, so
                    // each button callback calls dismiss() after its own action.
                    dialog.noAutoDismiss()
                    dialog.title(R.string.history_dialog_title)
                    dialog.customListAdapter(adapter)
                    // A non-empty history gets Clear all, Load and Dismiss buttons. An empty one
                    // gets only Dismiss, placed as the negative button.
                    if (historyModelList.size > 0) {
                        dialog.negativeButton(text = getString(R.string.clear_all)) {
                            mainActivity.historyViewModel.clearHistory()
                            dialog.dismiss()
                        }
                        dialog.positiveButton(R.string.load) {
                            adapter.loadSelectedItem()
                            dialog.dismiss()
                        }
                        dialog.neutralButton(R.string.dismiss) { dialog.dismiss() }
                    } else {
                        dialog.negativeButton(R.string.dismiss) { dialog.dismiss() }
                    }
                    dialog.show()
                }
            }
        })
        // Clear button: besides hiding the snackbar and sheet and expanding the toolbar, it posts
        // an empty EntryTextAreaEvent with shouldAnalyze false. onEntryTextAreaEvent handles it by
        // setting the text area to "".
        getEntryViewModel().clearSignal.observe(viewLifecycleOwner, Observer {
            EventBus.getDefault().post(HideSnackBarSignal("clear button click"))
            EventBus.getDefault().post(EntryFabSignal(EntryFabAction.HIDE_SHEET, "clear button click"))
            EventBus.getDefault().post(ExpandToolbarSignal("clear button click"))
            EventBus.getDefault().post(EntryTextAreaEvent("", null, false, "clearClipboardText"))
        })
        // Analyze button: checks the minimum length, then the size limit, and only then navigates
        // to analysis.
        getEntryViewModel().submitSignal.observe(viewLifecycleOwner, Observer {
            EventBus.getDefault().post(HideSnackBarSignal("analyze button click"))
            EventBus.getDefault().post(EntryFabSignal(EntryFabAction.HIDE_SHEET, "analyze button click"))
            val text = binding.textArea.text
            val minTextLength = 10
            // The minimum applies to the trimmed text and must be strictly exceeded. For example,
            // "0123456789" (10 characters) shows the toast, while " hello world " trims to 11 and
            // passes.
            if (text.trim().length > minTextLength) {
                val textString = text.toString()
                // URL is chosen only when the whole text is an http or https URL according to
                // URLUtil. Anything else, including text that merely contains a link, is TEXT.
                val resourceType =
                    if (URLUtil.isHttpUrl(textString) || URLUtil.isHttpsUrl(textString)) AnalysisRequest.ResourceType.URL
                    else AnalysisRequest.ResourceType.TEXT
                val userObject = (activity as MainActivity).userViewModel.userObject.value
                val totalDocsCount = (requireActivity().application as TaliApp).totalDocsCount
                // The maximum comes from remote config, using a different key depending on
                // canUseWithoutLimits. Unlike the minimum, it is compared against the untrimmed
                // length. With a limit of 5000, a 5001-character text opens the dialog, and
                // Shorten keeps its first 5000 characters.
                val finalLimit = (
                    if (preferences.canUseWithoutLimits(userObject, totalDocsCount))
                        FirebaseRemoteConfig.getInstance().getLong("upload_document_size_no_limits")
                    else
                        FirebaseRemoteConfig.getInstance().getLong("upload_document_size")
                    ).toInt()
                if (text.length > finalLimit) {
                    val ordinalArgs = Bundle()
                    ordinalArgs.putInt("imposed_limit", finalLimit)
                    val event = AnalyticsEvent.DOCUMENT_SIZE_EXCEEDS_LIMIT
                    ordinalArgs.putString("version_code", 165.toString())
                    ordinalArgs.putString("version_name", "1.2.45")
                    ordinalArgs.putString("event_datetime", preferences.currentDateTime())
                    ordinalArgs.putString("event_timestamp", System.currentTimeMillis().toString())
                    ordinalArgs.putString("tali_id", Analytics.taliId)
                    ordinalArgs.putString("android_id", Analytics.androidId)
                    Logger.info("EventLog", "Sending Event $event: $ordinalArgs")
                    Analytics.firebaseAnalytics?.logEvent("document_size_exceeds_limit", ordinalArgs)
                    // Both dialogs work the same way and differ only in their title and
                    // description strings. The description is formatted with the limit.
                    if (preferences.canUseWithoutLimits(userObject, totalDocsCount)) {
                        MaterialDialog(this.requireActivity()).show {
                            title(R.string.text_length_long_no_limits_title)
                            val description =
                                getString(R.string.text_length_long_no_limits_desc).format(finalLimit)
                            message(text = description)
                            negativeButton(R.string.dismiss)
                            positiveButton(R.string.shorten_text) {
                                (findViewCached(R.id.text_area) as EditText).setText(text.subSequence(0, finalLimit))
                            }
                        }
                    } else {
                        MaterialDialog(this.requireActivity()).show {
                            title(R.string.text_length_long_title)
                            val description =
                                getString(R.string.text_length_long_desc).format(finalLimit)
                            message(text = description)
                            negativeButton(R.string.dismiss)
                            positiveButton(R.string.shorten_text) {
                                (findViewCached(R.id.text_area) as EditText).setText(text.subSequence(0, finalLimit))
                            }
                        }
                    }
                } else {
                    // Passes the docId of the history entry whose text matches this text, or an
                    // empty string when there is no match.
                    val matchingHistoryModel =
                        (activity as MainActivity).historyViewModel.getMatchingHistoryModel(text.toString())
                    findNavController().navigate(
                        EntryFragmentDirections.toTapAction(
                            text.toString(),
                            resourceType.name,
                            matchingHistoryModel?.docId ?: ""
                        )
                    )
                }
            } else {
                Toast.makeText(
                    activity,
                    getString(R.string.fill_some_text), Toast.LENGTH_LONG
                ).show()
            }
        })

        // The signal carries a pair: the suggestions and the text they were computed on.
        getSuggestionsViewModel().useSuggestionsSignal
            .observe(viewLifecycleOwner, Observer {
                val suggestions = it.first
                val suggestedOnOriginalText = it.second
                if (suggestions.isNotEmpty() && suggestedOnOriginalText == binding.textArea.text.toString()) {
                    // the user may have briefly added some text afterwards. only apply suggestions on original text.
                    val spannable = binding.textArea.text?.let {
                        SpannableString.valueOf(it)
                    }
                    for (suggestion in suggestions) {
                        try {
                            spannable?.setSpan(
                                BackgroundColorSpan(Color.LTGRAY),
                                suggestion.offset,
                                suggestion.offset + suggestion.word.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } catch (e: Exception) {
                            Logger.exception(TAG, e)
                        }
                    }
                    // Stored in the companion object, so the highlighted text and suggestions
                    // survive recreation of the fragment. The delayed restore in onViewCreated
                    // shows the snackbar again from this state.
                    spellCheckState =
                        SpellCheckState(spannable, "", suggestions, false)
                    // The highlighted text is set before the snackbar appears, so the snackbar
                    // count matches what is shown.
                    binding.textArea.setText(spannable)
                    showSpellingSnackbar()
                }
            })

        val mainActivity = activity as MainActivity
        // Each open request checks its permission first. If the permission is missing, the action
        // does not run now: the request code (802, 803, 801) routes the result to
        // onRequestPermissionsResult, which runs the same action once it is granted.
        mainActivity.mainViewModel.openFileChooserSignal.observe(viewLifecycleOwner, Observer {
            requestPermissionThen(802, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                showFileChooser()
            }
        })
        mainActivity.mainViewModel.openCameraSignal.observe(viewLifecycleOwner, Observer {
            requestPermissionThen(803, Manifest.permission.CAMERA) {
                openCamera()
            }
        })
        mainActivity.mainViewModel.openGallerySignal.observe(viewLifecycleOwner, Observer {
            requestPermissionThen(801, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                openImagePicker()
            }
        })

        // Shows a two-step tap target tour, first the activity's FAB and then the history button,
        // only while the entry_guidance_shown_v2 preference reads false. This lambda does not
        // change that preference. It is invoked only after consent is handled, so the tour never
        // overlaps the consent dialog.
        val showGuidance = {
            val historyButton = binding.historyButton
            val entryFabGuidance =
                preferences.boolean(requireContext(), "entry_guidance_shown_v2")
            if (entryFabGuidance == false) {
                Logger.debug(TAG, "showing entry guidance")
                // The FAB is looked up in the activity rather than in this fragment's view, so it
                // belongs to the host layout.
                val content1 = TapTarget.forView(
                    activity?.findViewById<View>(R.id.entry_fab),
                    getString(R.string.entry_fab_guidance_title),
                    getString(R.string.guidance_entry_fab)
                )
                content1.outerCircleColor(R.color.teal_ff)
                content1.outerCircleAlpha(0.96f)
                content1.targetCircleColor(R.color.white)
                content1.cancelable(false)
                content1.titleTextColor(android.R.color.white)
                content1.descriptionTextColor(android.R.color.white)
                content1.drawShadow(true)
                content1.tintTarget(false)
                content1.targetRadius(60)
                val content2 = TapTarget.forView(
                    historyButton,
                    getString(R.string.history_guidance_title),
                    getString(R.string.guidance_entry_history_button)
                )
                content2.cancelable(false)
                content2.tintTarget(true)
                content2.titleTextColor(android.R.color.white)
                content2.descriptionTextColor(android.R.color.white)
                content2.targetRadius(80)
                content2.outerCircleAlpha(0.96f)
                // The targets run in the order given. Neither can be cancelled, and
                // continueOnCancel lets the sequence move on if one is cancelled anyway. Events
                // from the sequence go to GuidanceCallback, which receives this fragment.
                val manager = TapTargetSequence(requireActivity())
                manager.targets(content1, content2)
                manager.listener(GuidanceCallback(this))
                manager.continueOnCancel(true)
                manager.start()
            }
        }

        // Without stored consent, a dialog that cannot be cancelled is shown, and only its button
        // logs consent, starts the guidance and closes it. If building the dialog throws, the
        // exception is logged and the same two steps run without the dialog.
        if (preferences.boolean(requireContext(), "consent_accepted") == false) {
            try {
                val dialogLayout = layoutInflater.inflate(R.layout.consent_dialog, null)
                val textView: TextView = dialogLayout.findViewById(R.id.intro_privacy_consent)
                val linkifiedPrivacyText = buildPrivacyNotice()
                // LinkMovementMethod is what makes the ClickableSpan from buildPrivacyNotice
                // respond to taps.
                textView.text = linkifiedPrivacyText
                textView.movementMethod = LinkMovementMethod.getInstance()
                preferences.prepareConsent()

                MaterialDialog(requireActivity()).show {
                    // noAutoDismiss plus cancelable(false): back presses and outside taps do
                    // nothing, so the positive button is the only way out.
                    noAutoDismiss()
                    cancelable(false)

                    icon(R.drawable.ic_consent)
                    title(R.string.start_screen_title)
                    customView(view = dialogLayout)
                    positiveButton(R.string.start_application) {
                        logConsentAccepted()
                        showGuidance()
                        dismiss()
                    }
                }
            } catch (e: Exception) {
                Logger.exception(TAG, e)
                logConsentAccepted()
                showGuidance()
            }
        } else {
            showGuidance()
        }

        return binding.root
    }

    /**
     * Runs the action at once when the permission is already granted. Otherwise it requests the
     * permission and returns without storing the action, so the follow-up depends entirely on the
     * request code being handled in onRequestPermissionsResult.
     */
    private fun Fragment.requestPermissionThen(requestCode: Int, permission: String, action: () -> Unit) {
        val granted = ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            requestPermissions(arrayOf(permission), requestCode)
        } else {
            action.invoke()
        }
    }

    /**
     * Opens a file chooser that starts in the Download folder of external storage and shows
     * directories plus files with the listed extensions. The match uses File.extension and
     * contains, so it is case-sensitive: report.PDF is hidden while report.pdf is shown.
     */
    fun showFileChooser() {
        val downloadDirectory = File(Environment.getExternalStorageDirectory(), "Download")
        val allowedExtensions = arrayListOf("pdf", "txt", "doc", "docx", "xml", "html", "rtf", "ods", "odt")
        val filter: (File) -> Boolean = { it.isDirectory || allowedExtensions.contains(it.extension) }
        val dialog = MaterialDialog(requireActivity())
        dialog.fileChooser(requireActivity(), initialDirectory = downloadDirectory, filter = filter) { _, file ->
            val userObject = (activity as MainActivity).userViewModel.userObject.value
            val totalDocsCount = (requireActivity().application as TaliApp).totalDocsCount
            val withoutLimits = preferences.canUseWithoutLimits(userObject, totalDocsCount)
            // Like the text limit, the maximum file size in KB comes from one of two remote config
            // keys, picked by canUseWithoutLimits.
            val maxSizeKb = (
                if (preferences.canUseWithoutLimits(userObject, totalDocsCount))
                    FirebaseRemoteConfig.getInstance().getLong("max_file_size_kb_no_limits")
                else
                    FirebaseRemoteConfig.getInstance().getLong("max_file_size_kb")
                ).toInt()
            // The size is whole kilobytes from integer division. With maxSizeKb 1, a 2047-byte
            // file gives 1 and passes, while a 2048-byte file gives 2 and is rejected.
            if (file.length() / 1024 > maxSizeKb) {
                val errorDialog: MaterialDialog
                val messageRes: Int
                // Users without limits get the too-big message. Everyone else gets the free-limit
                // message, because for them the smaller limit applied.
                if (withoutLimits) {
                    Logger.error(
                        TAG,
                        "canUseWithoutLimits but the file is still large. size:${file.length() / 1024}(kb), maxSize:$maxSizeKb"
                    )
                    errorDialog = MaterialDialog(requireActivity())
                    errorDialog.title(R.string.file_size_too_big_title)
                    messageRes = R.string.file_size_too_big_desc
                } else {
                    Logger.error(
                        TAG,
                        "free usage limits exceeded, and the file is too large for demo usage to proceed. totalDocsCount:$totalDocsCount, size:${file.length() / 1024}(kb), maxSize:$maxSizeKb"
                    )
                    errorDialog = MaterialDialog(requireActivity())
                    errorDialog.title(R.string.file_limit_reached_title)
                    messageRes = R.string.free_limit_reached_desc
                }
                errorDialog.message(messageRes)
                errorDialog.positiveButton(R.string.dismiss)
                errorDialog.show()
            } else {
                Logger.warn(
                    TAG,
                    "File analysis was allowed. canUseWithoutLimits:$withoutLimits, totalDocsCount:$totalDocsCount, size:${file.length() / 1024}(kb), maxSize:$maxSizeKb"
                )
                // The file path goes in the text argument with the FILE type and an empty docId,
                // so no history entry is matched for files.
                findNavController().navigate(
                    EntryFragmentDirections.toTapAction(file.path, AnalysisRequest.ResourceType.FILE.name, "")
                )
            }
        }
        dialog.negativeButton(R.string.dismiss)
        dialog.show()
    }

    /**
     * Starts CameraActivity through an ActivityNavigator destination, with no arguments, options
     * or extras.
     */
    fun openCamera() {
        ActivityNavigator(requireActivity()).navigate(
            ActivityNavigator(requireActivity()).createDestination()
                .setIntent(Intent(requireActivity(), CameraActivity::class.java)),
            null,
            null,
            null
        )
    }

    /**
     * The cached views belong to the hierarchy being destroyed. Clearing the cache makes
     * findViewCached look them up again in the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onResume() {
        super.onResume()

        // Screen tracking is posted one second later. If the fragment is no longer attached by
        // then, requireContext throws, and the exception is caught and logged.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val context = requireContext()
                val fragmentActivity = requireActivity()
                val className = javaClass.simpleName
                FirebaseAnalytics.getInstance(context).setCurrentScreen(fragmentActivity, className, className)
            } catch (e: Exception) {
                Logger.exception(TAG, e)
            }
        }, 1000)


        // Syncs the search button with the current text. The TextWatcher added in onViewCreated
        // only reacts to later edits.
        val entryText = findViewCached(R.id.text_area) as EditText
        val searchBtn = findViewCached(R.id.search_button) as Button
        searchBtn.setEnabled(entryText.text != null && entryText.text.length > 0)

        getEntryViewModel()
        // onStart registers the fragment before onResume runs, so it also receives the
        // ExpandToolbarSignal posted here and expands the app bar itself.
        EntryResumedSignal("entry fragment is resumed").also {
            EventBus.getDefault().post(it)
        }
        EventBus.getDefault().post(ExpandToolbarSignal("entry fragment is resumed"))
        EventBus.getDefault().post(FragmentResumedSignal(EntryFragment::class.java))
    }

    /**
     * Maps three FAB actions to the matching LiveData signal on the activity's main view model and
     * fires it by setting null. Other actions, such as HIDE_SHEET, return without doing anything
     * here. ThreadMode.MAIN is needed because setValue must run on the main thread.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEntryFabSignal(action: EntryFabSignal) {
        Logger.verbose(TAG, "EntryFabSignal received. action: ${action.action}. reason: ${action.reason}")
        when (action.action) {
            EntryFabAction.SHOW_FAB -> (activity as MainActivity).mainViewModel.showFabSignal
            EntryFabAction.SHOW_EXTENDED_FAB -> (activity as MainActivity).mainViewModel.showExtendedFabSignal
            EntryFabAction.HIDE_FAB -> (activity as MainActivity).mainViewModel.hideFabSignal
            else -> return
        }.also {
            it.value = null
        }
    }

    /**
     * With shouldAnalyze and a history item, the item's body is put into the text area and sent to
     * analysis together with its docId. In every other case, only signal.text is set, which
     * includes the empty text posted by the clear button.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEntryTextAreaEvent(signal: EntryTextAreaEvent) {
        Logger.verbose(TAG, "EntryTextAreaEvent received. reason:${signal.reason}")
        val importHistoryItem: HistoryModel? = signal.historyModel
        if (signal.shouldAnalyze && importHistoryItem != null) {
            val entryText = findViewCached(R.id.text_area) as EditText
            entryText.setText(importHistoryItem.body)
            findNavController().navigate(
                EntryFragmentDirections.toTapAction(
                    importHistoryItem.body,
                    AnalysisRequest.ResourceType.TEXT.name,
                    importHistoryItem.docId
                )
            )
        } else {
            val entryText = findViewCached(R.id.text_area) as EditText
            entryText.setText(signal.text)
        }
    }

    /**
     * Expands the app bar found in the host MainActivity's layout.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onExpandToolbarSignal(signal: ExpandToolbarSignal) {
        Logger.verbose(TAG, "ExpandToolbarSignal received. reason:${signal.reason}")
        val mainActivity = activity as MainActivity
        val appBarLayout =
            mainActivity.findViewById<AppBarLayout>(R.id.app_bar_layout)
        appBarLayout.setExpanded(true)
    }

    /**
     * Does nothing when no snackbar has been shown yet.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onHideSnackBarEvent(signal: HideSnackBarSignal) {
        Logger.verbose(TAG, "HideSnackBarSignal received. Reason: ${signal.reason}")
        snackbar?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Hide signals are posted before unregistering. When they are posted on the main thread,
     * MAIN-mode subscribers receive them immediately, so this fragment still dismisses its own
     * snackbar.
     */
    override fun onStop() {
        EventBus.getDefault().post(HideSnackBarSignal("EntryFragment stopped"))
        EventBus.getDefault().post(
            EntryFabSignal(
                EntryFabAction.HIDE_SHEET,
                "EntryFragment stopped"
            )
        )
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


    fun openImagePicker() {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickIntent.type = "image/*"
        pickIntent.action = Intent.ACTION_GET_CONTENT
        val chooserIntent = Intent.createChooser(pickIntent, getString(R.string.select_image))
        startActivityForResult(chooserIntent, 800)
    }


    /**
     * Makes the terms_of_use substring of the privacy notice blue and clickable. The link is read
     * from the remote config key consent when the span is tapped, not when the notice is built. If
     * the substring is missing, indexOf gives -1, setSpan throws, and the plain notice is
     * returned.
     */
    private fun buildPrivacyNotice(): SpannableString {
        val spannableString = SpannableString(getString(R.string.start_screen_privacy_notice))
        try {
            val termsOfUseText = getString(R.string.terms_of_use)
            val start = spannableString.indexOf(termsOfUseText)
            val end = start + getString(R.string.terms_of_use).length
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    val termsOfUseLink = remoteConfig.getString("consent")
                    intent.data = Uri.parse(termsOfUseLink)
                    startActivity(intent)
                }

            }
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            Logger.exception(TAG, e)
        }
        return spannableString
    }

    /**
     * Each of the three request codes re-runs the action that asked for its permission. The toast
     * is shown only when a known code was not granted. Unknown codes return silently.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permission counts as granted only when every entry in grantResults is
        // PERMISSION_GRANTED.
        val permissionGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            801 -> {
                if (permissionGranted) {
                    openImagePicker()
                    return
                }
            }
            802 -> {
                if (permissionGranted) {
                    showFileChooser()
                    return
                }
            }
            803 -> {
                if (permissionGranted) {
                    openCamera()
                    return
                }
            }
            else -> return
        }

        Toast.makeText(requireActivity(), getString(R.string.permission_required), Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Only image picker results (800) are handled. determineContentUri returns a triple: success,
     * URI and error message. On failure, the message is shown in a dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 800) {
            val uriExtracted = getEntryViewModel().determineContentUri(data)
            if (!uriExtracted.first) {
                MaterialDialog(requireActivity()).show {
                    title(text = getString(R.string.error_loading_image))
                    message(text = uriExtracted.third)
                    positiveButton(R.string.dismiss)
                }
                return
            }
            val imageUri = uriExtracted.second
            // A successful result with a URI opens CropActivity, with the URI under
            // bitmap_uri_to_crop and with CLEAR_TOP and NEW_TASK set. A null URI does nothing.
            imageUri?.let {
                val navigatorExtras = ActivityNavigator.Extras.Builder()
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK).build()
                val bundle = Bundle()
                bundle.putParcelable(
                    "bitmap_uri_to_crop",
                    imageUri
                )
                ActivityNavigator(requireActivity()).navigate(
                    ActivityNavigator(requireActivity()).createDestination()
                        .setIntent(Intent(requireActivity(), CropActivity::class.java)),
                    bundle,
                    null,
                    navigatorExtras
                )
            }
        }
    }


    /**
     * Keeps the search button enabled only while the text is non-empty. It then picks the starting
     * text 500 ms later, in this order: corrected text, pending suggestions, navigation arguments
     * when the saved text is blank, and otherwise the saved text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (findViewCached(R.id.text_area) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val searchBtn = (findViewCached(R.id.search_button) as Button)
                searchBtn.setEnabled(s.length > 0)
            }
        })
        Handler(Looper.getMainLooper()).postDelayed({
            // A screen left within the delay has no activity to show the text in.
            if (!isAdded) return@postDelayed
            val entryText: Spannable
            // Text already corrected by the user takes priority over everything else and is shown
            // without highlights.
            if (spellCheckState.correctOcrText.isNotEmpty()) {
                Logger.info(
                    TAG,
                    "correction was applied, the user already asked for the correction, that's it, just apply them"
                )
                entryText = SpannableString(spellCheckState.correctOcrText)
            } else if (spellCheckState.suggestions.isNotEmpty()) {
                Logger.info(
                    TAG,
                    "we have some suggestion that we can apply (are not applied yet)"
                )
                // Suggestions that were not applied yet get their snackbar shown again, along with
                // the highlighted text saved when they arrived.
                showSpellingSnackbar()

                // Relies on spannedText being set whenever suggestions is non-empty, which is how
                // useSuggestionsSignal fills the state.
                entryText = spellCheckState.spannedText!!
            } else if (spellCheckState.spannedText?.trim().isNullOrEmpty()) {
                // actionText is used only when there is no OCR text. The event is logged each time
                // it is applied.
                if (navArgs.ocrText.isNullOrEmpty() && !navArgs.actionText.isNullOrEmpty()) {
                    Logger.info(
                        TAG,
                        "applying action_text that was passed from the Main activity"
                    )
                    val bundle = Bundle()
                    val event = AnalyticsEvent.CUSTOM_SELECTOR_ACTION_USAGE
                    bundle.putString("version_code", 165.toString())
                    bundle.putString("version_name", "1.2.45")
                    bundle.putString("event_datetime", preferences.currentDateTime())
                    bundle.putString("event_timestamp", System.currentTimeMillis().toString())
                    bundle.putString("tali_id", Analytics.taliId)
                    bundle.putString("android_id", Analytics.androidId)
                    Logger.info("EventLog", "Sending Event $event: $bundle")
                    Analytics.firebaseAnalytics?.logEvent("custom_selector_action_usage", bundle)
                    // Text longer than 1000 characters shows a notice dialog, but it is still put
                    // into the text area in full.
                    if (navArgs.actionText!!.length > 1_000) {
                        try {
                            MaterialDialog(requireActivity()).show {
                                title(R.string.missing_text_detected_title)
                                message(R.string.missing_text_detected_desc)
                                positiveButton(R.string.dismiss)
                            }
                        } catch (e: Exception) {
                            Logger.exception(TAG, e)
                        }
                    }
                    entryText = SpannableString(navArgs.actionText)
                } else if (navArgs.ocrText.isNullOrEmpty()) {
                    Logger.info(
                        TAG,
                        "no ocr_text or action_text was passed from the Main activity"
                    )
                    entryText = SpannableString("")
                } else if (!navArgs.ocrText.isNullOrEmpty() && !navArgs.filePath.isNullOrEmpty() && spellCheckState.pendingFileUpload) {
                    findNavController().navigate(
                        EntryFragmentDirections.toTapAction(
                            navArgs.filePath.toString(),
                            AnalysisRequest.ResourceType.FILE.name,
                            ""
                        )
                    )
                    spellCheckState.pendingFileUpload = false
                    entryText = SpannableString("")
                } else {
                    if (navArgs.ocrText != null) {
                        Logger.info(
                            TAG,
                            "applying ocr_text. coming from main activity (after being directed from the crop activity) gather suggestions and display the original ocr text"
                        )
                        val ocrText = navArgs.ocrText
                        // Spell checking runs only for OCR text strictly between 20 and 2000
                        // characters, that is 21 to 1999, and only if the remote config flag for
                        // the user's tier is on. The language is identified first. The result
                        // arrives through a SingleLiveEvent observed for the view's lifetime and
                        // is passed to SpellCheckResultHandler via LanguageObserver.
                        if (!ocrText.isNullOrEmpty() && ocrText.length > 20 && ocrText.length < 2000) {
                            val userObject = (activity as MainActivity).userViewModel.userObject.value
                            val totalDocsCount = (requireActivity().application as TaliApp).totalDocsCount
                            val spellCheckEnabled =
                                if (preferences.canUseWithoutLimits(userObject, totalDocsCount))
                                    FirebaseRemoteConfig.getInstance().getBoolean("premium_spell_check_enabled")
                                else
                                    FirebaseRemoteConfig.getInstance().getBoolean("free_spell_check_enabled")
                            if (spellCheckEnabled) {
                                val onSpellCheckResult = SpellCheckResultHandler(this, ocrText)
                                try {
                                    val resultEvent = SingleLiveEvent<Language>()
                                    resultEvent.observe(viewLifecycleOwner, LanguageObserver(onSpellCheckResult))
                                    languageViewModel.identifyLanguage(ocrText, resultEvent)
                                } catch (e: Exception) {
                                    Logger.exception(TAG, e)
                                }
                            }
                        }
                    }
                    // The OCR text is shown unless it is blank or exactly the string TEXT, which
                    // gives an empty text area.
                    entryText = if (!navArgs.ocrText?.trim()?.isEmpty()!! && navArgs.ocrText != "TEXT") {
                        SpannableString(navArgs.ocrText)
                    } else {
                        SpannableString("")
                    }
                }
            } else {
                // A non-blank saved text with no corrections or suggestions is restored as is, for
                // example when the user navigates back to this screen.
                Logger.info(
                    TAG,
                    "just coming back from the results fragment, the first argument will be the text from the offline processor"
                )
                entryText = spellCheckState.spannedText!!
            }
            // The chosen text is applied through an EntryTextAreaEvent with shouldAnalyze false,
            // so onEntryTextAreaEvent sets it. If the fragment is not registered at that moment,
            // the event does not reach it.
            EventBus.getDefault().post(
                EntryTextAreaEvent(
                    entryText.toString(),
                    null,
                    false,
                    "EntryFragment onViewCreated handler setting entry text"
                )
            )

        }, 500)

    }

    /**
     * The snackbar stays up until it is dismissed through HideSnackBarSignal or its action. For
     * example, one suggestion reads "1 spelling mistake detected" and three read "3 spelling
     * mistakes detected". The Correct action is handled by SpellingCorrectionClickListener, which
     * receives this fragment.
     */
    private fun showSpellingSnackbar() {
        val suggestionCount = spellCheckState.suggestions.size
        val mistakes = if (suggestionCount == 1) "mistake" else "mistakes"
        val message = "$suggestionCount spelling ${mistakes} detected"
        val snackbarView =
            Snackbar.make(findViewCached(R.id.entry_fragment) as RelativeLayout, message, Snackbar.LENGTH_INDEFINITE)
        snackbarView.setAction(
            getString(R.string.correct),
            SpellingCorrectionClickListener(this)
        )
        // Stored so that onHideSnackBarEvent can dismiss it later, including from onStop.
        snackbar = snackbarView


        snackbarView.show()
    }

    companion object {
        private const val TAG = "EntryFragment"

        /**
         * Shared by every EntryFragment instance and kept across view and fragment recreation
         * until it is reassigned. It starts with no text, no suggestions and no pending upload, so
         * the first restore goes to the navigation arguments.
         */
        @JvmField var spellCheckState: SpellCheckState =
            SpellCheckState(null, "", ArrayList(), false)
    }
}
