/*
 * Shows a PDF in a PDF view and lets the user share it, driven by EventBus events and a view
 * model. A sticky OnlineFetchedEvent gives the view model its document and, when the document has
 * a media link, asks it to download that link into the app's files directory. Each File the view
 * model then publishes through pdfFile is loaded into the view. A BackReason event makes the view
 * model build a share intent from the current page count and a page limit, which comes back
 * through shareFileViaChooser.
 */
package com.telbetix.whosthis.ui.pdf

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.databinding.PdfViewBinding
import app.theme.getOcrPageLimit
import app.navigation.BackReason
import app.navigation.FragmentRoute
import app.navigation.OnlineFetchedEvent
import app.language.IdentifyLanguageViewModel
import app.pdf.viewer.PdfLoadCompleteListener
import app.pdf.viewer.PdfLoadErrorListener
import app.pdf.viewer.PdfPageChangeListener
import app.pdf.viewer.PdfViewerViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.telbetix.whosthis.R
import com.telbetix.whosthis.app.TaliApp
import com.telbetix.whosthis.ui.main.MainActivity
import app.logging.Logger.logWarning
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PdfViewerFragment: Fragment() {
    private val pdfViewModel: PdfViewerViewModel by viewModels()
    private val analysisViewModel: IdentifyLanguageViewModel by viewModels()

    /**
     * Set in onCreateView, which runs before onStart registers for events, so the BackReason
     * handler can read it.
     */
    lateinit var pdfFragmentBinding: PdfViewBinding

    override fun onStart() {
        super.onStart()
        // Because OnlineFetchedEvent is subscribed as sticky, the last one posted is delivered
        // here at registration, even if it was posted before this fragment started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // After this, a BackReason event posted while the fragment is stopped is not received,
        // because it is not sticky.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(signal: OnlineFetchedEvent) {
        logWarning("PdfViewerFragment", "RunAnalysisSignal received. reason:${signal.reason}")
        // The repository is replaced on every event, but a download starts only when the media
        // link is non-empty.
        pdfViewModel.repository = signal.onlineFetchedDoc
        if (signal.onlineFetchedDoc.mediaLink.isNotEmpty()) {
            // The same name and directory are passed on every event, so each download gets the
            // same target path.
            val fileStr = "tali_file.pdf"
            val storageDir = requireActivity().filesDir.absolutePath
            pdfViewModel.downloadFile(
                signal.onlineFetchedDoc.mediaLink,
                storageDir, fileStr
            )
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEvent(signal: BackReason) {
        logWarning("PdfViewerFragment", "ShareFileSignal received. reason:${signal.reason}")
        val pass = requireActivity() as MainActivity
        // The application's count and the current user value are combined by getOcrPageLimit into
        // the limit passed to shareInformation.
        val pageLimit = (requireActivity().application as TaliApp).count
        pdfViewModel.shareInformation(pdfFragmentBinding.pdfView.pageCount,
            getOcrPageLimit(pass.userModel.userObject.value, pageLimit), ::shareFileViaChooser)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        pdfFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.pdf_fragment, container, false)

        // Tied to the view lifecycle, so updates stop once the view is destroyed, and each new
        // File reloads the view from page 0.
        pdfViewModel.pdfFile.observe(viewLifecycleOwner, object : Observer<File> {
            override fun onChanged(file: File?) {
                pdfFragmentBinding.pdfView.fromFile(file)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onLoad(PdfLoadCompleteListener(this@PdfViewerFragment))
                    .onPageScroll(PdfPageChangeListener(this@PdfViewerFragment))
                    .onError(PdfLoadErrorListener.INSTANCE)
                    .enableAnnotationRendering(true)
                    .enableAntialiasing(true)
                    .autoSpacing(true)
                    .pageFling(true)
                    .load()
            }
        })

        // Error messages are observed but not acted upon here
        pdfViewModel.errorMessage.observe(viewLifecycleOwner, Observer<String> { })

        return pdfFragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Passed as a callback to shareInformation; it wraps the intent in a chooser titled with the
     * send_to string.
     */
    private fun shareFileViaChooser(shareIntent: Intent) {
        startActivity(Intent.createChooser(
            shareIntent, resources.getText(R.string.send_to)))
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(requireContext())
            .setCurrentScreen(requireActivity(), PdfViewerFragment::class.java.simpleName,
                PdfViewerFragment::class.java.simpleName)
        // Posted on every resume so subscribers to FragmentRoute learn that this fragment is the
        // one shown.
        EventBus.getDefault()
            .post(FragmentRoute(PdfViewerFragment::class.java))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
