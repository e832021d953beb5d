/*
 * Shows text statistics charts for either a saved history entry or a text passed in as an
 * argument, with optional ads and chart export. onCreateView picks the text, and analyzeText first
 * identifies its language through IdentifyLanguageViewModel, then runs StatsViewModel's analysis
 * on a background dispatcher against the shared binding. Saving a chart goes through a storage
 * permission check, with request codes 300 and 301 mapping a later permission result back to the
 * tapped chart. An OnlineFetchedEvent from the EventBus, received only between onStart and onStop,
 * starts a new analysis on the fetched document's text.
 */
package com.telbetix.whosthis.ui.stats

import app.chart.marker.startAnalysis
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.chart.marker.StatsViewModel
import app.databinding.AbstractStatsBinding
import app.language.IdentifyLanguageViewModel
import app.language2.Language
import app.logging.Logger
import app.navigation.FragmentRoute
import app.navigation.OnlineFetchedEvent
import app.theme.canAddDocument
import app.util.SingleLiveEvent
import com.afollestad.materialdialogs.MaterialDialog
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telbetix.whosthis.R
import com.telbetix.whosthis.app.TaliApp
import com.telbetix.whosthis.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StatsFragment : Fragment() {

    companion object {
        /**
         * Either value may be absent, and onCreateView reads both back under the same two keys to
         * decide what to analyze.
         */
        fun newInstance(text: String?, historyId: String): StatsFragment {
            val args = Bundle()
            args.putString("TEXT_TO_ANALYZE", text)
            args.putString("HISTORY_ID", historyId)
            val fragment = StatsFragment()
            fragment.arguments = args
            return fragment
        }

        /** Check and request for storage permission to save chart as image in device gallery if not granted */
        private fun requestStoragePermissionAndExport(
            statsFragment: StatsFragment,
            chart: Chart<*>,
            chartType: StatsViewModel.StatsCard
        ) {
            // If the permission is already granted the chart is saved at once; otherwise saving
            // waits for onRequestPermissionsResult.
            val permission = ContextCompat.checkSelfPermission(statsFragment.requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Each chart has its own request code so the granted result exports the tapped chart
                val requestCode = if (chartType == StatsViewModel.StatsCard.WORD_OCCURRENCE_FREQUENCY) 301 else 300
                statsFragment.requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    requestCode)
            } else {
                statsFragment.saveChart(chart, chartType)
            }
        }
    }

    /**
     * Handles only codes 300 and 301 and finds the chart again by view id, since only the code
     * survives the permission round trip. Kotlin's all returns true for an empty array, so an
     * empty grantResults also reaches saveChart.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            300, 301 -> {
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    val chart: LineChart?
                    val chartType: StatsViewModel.StatsCard
                    when (requestCode) {
                        301 -> {
                            chart = requireView().findViewById(R.id.word_occurrence_chart)
                            chartType = StatsViewModel.StatsCard.WORD_OCCURRENCE_FREQUENCY
                        }
                        300 -> {
                            chart = requireView().findViewById(R.id.word_length_chart)
                            chartType = StatsViewModel.StatsCard.WORD_LENGTH_DISTRIBUTION
                        }
                        else -> return
                    }
                    // The !! throws if the current view has no view with the looked-up id.
                    saveChart(chart!!, chartType)
                }
            }

        }
    }

    /**
     * Assigned at the end of onCreateView; onEvent reads it. A sticky event is delivered when
     * register runs in onStart, which comes after onCreateView, so the binding is set by then.
     */
    private lateinit var statsFragmentBinding: AbstractStatsBinding

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and survive
     * configuration changes.
     */
    private val chartViewModel: StatsViewModel by viewModels()
    private val languageViewModel: IdentifyLanguageViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding: AbstractStatsBinding = DataBindingUtil.inflate(inflater, R.layout.stats_fragment, container, false)

        // The results area starts hidden.
        binding.statsNestedScrollView.visibility = View.GONE

        // The cast throws unless the fragment is hosted by MainActivity, which supplies the user
        // model and history view model used below.
        val mainActivity = activity as MainActivity
        val userObject = mainActivity.userModel.userObject.value

        val app = requireActivity().application as TaliApp
        // Ads show only when canAddDocument returns false for this user and the app's count, and
        // the remote config flag "show_stats_ads" is also true; otherwise both ad containers are
        // hidden.
        val showAds = (!canAddDocument(userObject, app.count)) &&
                (FirebaseRemoteConfig.getInstance().getBoolean("show_stats_ads"))

        if (showAds) {
            // The SDK is initialized before either banner loads its request.
            MobileAds.initialize(mainActivity)
            val adRequestOne = AdRequest.Builder().build()
            binding.adViewOne.loadAd(adRequestOne)

            val adRequestTwo = AdRequest.Builder().build()
            binding.adViewTwo.loadAd(adRequestTwo)
        } else {
            binding.statsAdsContainerOne.visibility = View.GONE
            binding.statsAdsContainerTwo.visibility = View.GONE
        }

        binding.saveWordLengthButton.setOnClickListener {
            requestStoragePermissionAndExport(this, binding.wordLengthChart,
                StatsViewModel.StatsCard.WORD_LENGTH_DISTRIBUTION)
        }

        binding.saveWordOccurrenceButton.setOnClickListener {
            requestStoragePermissionAndExport(this, binding.wordOccurrenceChart,
                StatsViewModel.StatsCard.WORD_OCCURRENCE_FREQUENCY)
        }

        val text = arguments?.getString("TEXT_TO_ANALYZE")
        val historyId = arguments?.getString("HISTORY_ID")

        // A non-empty history id takes precedence over the text. An id with no matching history
        // model leaves the charts unanalyzed.
        if (historyId.isNullOrEmpty() && text.isNullOrEmpty()) {
            // Nothing to analyze
        } else if (!historyId.isNullOrEmpty()) {
            val historyModel = mainActivity.historyViewModel.getModelById(historyId)
            if (historyModel != null) {
                analyzeText(historyModel.body, binding)
            }
        } else {
            // The !! holds because this branch is reached only when text is non-empty.
            analyzeText(text!!, binding)
        }

        this.statsFragmentBinding = binding
        return binding.root
    }

    private fun analyzeText(str: String, binding: AbstractStatsBinding) {
        // A new event object per call keeps each analysis tied to the language result of its own
        // text.
        val languageLiveData = SingleLiveEvent<Language>()
        languageLiveData.observe(viewLifecycleOwner, { language ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                chartViewModel.startAnalysis(str, language.bcpCode, binding)
            }
        })
        // The result is delivered through languageLiveData, which then triggers the observer
        // above.
        languageViewModel.identifyLanguage(str, languageLiveData)
    }

    override fun onResume() {
        super.onResume()
        val ctx = requireContext()
        val currentActivity = requireActivity()
        val screenName = StatsFragment::class.java.simpleName

        // Records this screen under the class's simple name each time the fragment resumes, and
        // posts a route event naming this fragment.
        FirebaseAnalytics.getInstance(ctx)
            .setCurrentScreen(currentActivity, screenName, screenName)
        EventBus.getDefault().post(FragmentRoute(StatsFragment::class.java))
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistration in onStop, so onEvent only runs while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sticky delivery means a fetch posted before this fragment started is still received once,
     * when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(signal: OnlineFetchedEvent) {
        Logger.logWarning("StatsFragment", "RunAnalysisSignal received. reason:" + signal.reason)
        // The fetched document's text replaces whatever was analyzed before, using the same
        // language-then-chart path.
        val string = signal.onlineFetchedDoc.text.toString()
        analyzeText(string, statsFragmentBinding)
    }

    /**
     * Saves chart as image in device gallery and shows the saved file name in a dialog.
     * @param chart Chart object
     * @param chartType most recently tapped chart
     */
    private fun saveChart(chart: Chart<*>, chartType: StatsViewModel.StatsCard) {
        //Create the observer which updates the UI.
        val nameObserver = Observer<String> { chartFileName ->
            // Show a dialog with the saved file name.
            MaterialDialog(requireActivity()).apply {
                // The saved-file message is built by formatting chart_saved_desc with the file
                // name that the observed value carries.
                title(R.string.chart_saved)
                val titleText = getString(R.string.chart_saved_desc)
                message(text = String.format(titleText, chartFileName))
                negativeButton(R.string.dismiss)
                show()
            }
        }

        // Observe the LiveData, passing in the view lifecycle owner and the observer.
        chartViewModel.wordFrequencies.observe(viewLifecycleOwner, nameObserver)
        // The chart card's prefix is passed as the file name prefix; the dialog appears only once
        // the observed LiveData emits a value.
        chartViewModel.saveToGallery(chart, chartType.prefix, chartType)
    }
}
