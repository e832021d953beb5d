/*
 * Shows a contact form that checks the problem description, the email and the log-attachment
 * choice through dialogs before passing the form to ContactUsViewModel. The view model replies
 * through LiveData events, whose observers here toggle the progress bars and the send button, load
 * picked screenshots and show the final dialog. Screenshot picking uses startActivityForResult,
 * where the request code (500 or 501) also chooses which image holder gets the result. The
 * uploaded image is registered under that same code. A saved-state flag makes the "submitted"
 * dialog reappear after the activity is recreated.
 */
package com.telbetix.whosthis.ui.setting.contact

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.telbetix.whosthis.R
import com.telbetix.whosthis.ui.main.MainActivity
import com.squareup.picasso.Picasso
import app.databinding.AbstractReportFormBinding
import app.ui.base.BaseFragment
import app.ui.contactus.ContactUsFragmentArgs
import app.ui.contactus.ContactUsViewModel
import app.ui.contactus.registerScreenshot
import app.ui.contactus.screenshotLoadErrorCrashReporting
import app.ui.contactus.uploadImage

class ContactUsFragment : BaseFragment() {

    private lateinit var binding: AbstractReportFormBinding
    /**
     * Reads ContactUsFragmentArgs lazily from the fragment arguments; the null check only runs on
     * the first access of value, which here is the prefill step in onCreateView.
     */
    private val viewModelLazy: NavArgsLazy<ContactUsFragmentArgs> =
        NavArgsLazy(ContactUsFragmentArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }
    /**
     * Becomes true once the finish event fires or is restored from saved state, and is written
     * back in onSaveInstanceState so the dialog survives each further recreation.
     */
    private var isFormSubmitted = false


    override fun onFragmentReady() {
    }

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        super.onCreateView(inflater, container, savedInstanceState)

        // Log current fragment to analytics
        val className: String = ContactUsFragment::class.java.simpleName
        // Logs the screen using the class's simple name as both the screen name and the class
        // override.
        FirebaseAnalytics.getInstance(requireContext())
            .setCurrentScreen(requireActivity(), className, className)

        val nActivity: FragmentActivity = requireActivity()

        // If activity was recreated check if dialog was shown and whether it needs to be shown
        savedInstanceState?.let { nnSavedInstanceState ->
            val dialogShown = nnSavedInstanceState.getBoolean(IS_FORM_SUBMITTED_KEY, false)

            // If the screen has been rotated, restore the shown dialog
            if (dialogShown) {
                // Setting the flag again keeps it saved if the activity is recreated once more
                // before the dialog is dismissed.
                isFormSubmitted = true
                showSubmittedDialog(nActivity)
            }
        }

        binding =
            DataBindingUtil.inflate(
                inflater, R.layout.contact_us_fragment,
                container, false
            )
        // getViewModel returns the instance cached in this fragment's viewModelStore, so the
        // layout and the observers below share one view model.
        binding.viewModel = getViewModel()

        observePickImageEvent()
        observeSubmitEvent()
        observeImageUriEvent()
        observeFinishEvent(nActivity)

        // Listen for submit button click and act accordingly
        binding.send.setOnClickListener {
            // Descriptions shorter than 20 characters only show a hint; for example, a
            // 19-character text never reaches the email checks.
            if (binding.problemDescription.text.toString().length < 20)
                MaterialDialog(nActivity)
                    .message(R.string.problem_description_short)
                    .positiveButton(R.string.dismiss)
                    .show()
            else {
                // Checks run in order. An empty email still lets the user continue, while an
                // invalid one only allows cancelling. With logs unchecked, accepting only ticks
                // the box, so send must be pressed again; refusing submits without logs.
                when {
                    binding.email.text.toString().isEmpty() -> MaterialDialog(nActivity)
                        .message(R.string.specify_email_address)
                        .positiveButton(R.string.enter_email) {
                            binding.email.requestFocus()
                        }
                        .negativeButton(R.string.proceed_continue) {
                            submitForm()
                        }
                        .show()
                    !Patterns.EMAIL_ADDRESS.matcher(binding.email.text.toString()).matches() ->
                        MaterialDialog(nActivity)
                            .message(R.string.specify_valid_email)
                            .negativeButton(R.string.cancel_operation)
                            .show()
                    !binding.attachLogsCheckbox.isChecked ->
                        MaterialDialog(nActivity)
                            .message(R.string.attach_logs)
                            .positiveButton(R.string.attach_files) {
                                binding.attachLogsCheckbox.isChecked = true
                            }
                            .negativeButton(R.string.deny_operation) {
                                submitForm()
                            }
                            .show()
                    else -> submitForm()
                }
            }
        }


        // Prefills the description from the navigation argument, but only when it is non-null and
        // non-empty.
        viewModelLazy.value.description?.let { requestDescription ->
            if (requestDescription.isNotEmpty()) {
                binding.problemDescription.setText(requestDescription)
            }
        }

        return binding.root
    }

    private fun observePickImageEvent() {
        // The event pairs the picker intent with its request code. The image progress bar and the
        // disabled send button stay until an image-Uri or submit event resets them.
        getViewModel().pickImageEvent.observe(viewLifecycleOwner, Observer { nImageLoadEvent ->
            binding.progressBar.visibility = View.VISIBLE
            binding.send.isEnabled = false
            startActivityForResult(
                Intent.createChooser(
                    nImageLoadEvent.first,
                    getString(R.string.select_screenshot)
                ), nImageLoadEvent.second
            )
        })
    }

    private fun observeSubmitEvent() {
        // Resets the image progress bar and re-enables send, undoing both the picker state and the
        // disabling done in submitForm.
        getViewModel().submitEvent.observe(viewLifecycleOwner, Observer {
            binding.progressBar.visibility = View.GONE
            binding.send.isEnabled = true
        })
    }

    private fun observeImageUriEvent() {
        getViewModel().imageUriEvent.observe(viewLifecycleOwner, Observer { nImageUri ->
            binding.progressBar.visibility = View.GONE
            binding.send.isEnabled = true
            // The pair's second value is the request code from onActivityResult. Codes 500 and 501
            // pick the first or second ImageView, and any other value shows nothing.
            if (nImageUri.second == FIRST_IMAGE_HOLDER_ID) Picasso.with(
                activity
            ).load(nImageUri.first)
                .into(binding.firstImage, null)
            else if (nImageUri.second == SECOND_IMAGE_HOLDER_ID) Picasso.with(
                activity
            ).load(nImageUri.first)
                .into(binding.secondImage, null)
        })
    }

    private fun observeFinishEvent(nActivity: FragmentActivity) {
        // Hides the send progress, records the submission so it survives recreation, and shows the
        // non-cancelable dialog.
        getViewModel().finishEvent.observe(viewLifecycleOwner, Observer {
            binding.sendProgressBar.visibility = View.GONE
            isFormSubmitted = true
            showSubmittedDialog(nActivity)
        })
    }

    private fun submitForm() {
        // The send button stays disabled until the view model emits submitEvent.
        binding.sendProgressBar.visibility = View.VISIBLE
        binding.send.isEnabled = false
        getViewModel().submitForm(
            binding.problemDescription.text.toString(),
            binding.email.text.toString(),
            binding.attachLogsCheckbox.isChecked
        )

    }

    private fun getViewModel(): ContactUsViewModel {
        // The factory builds ContactUsViewModel from the host's application and the userModel of
        // MainActivity. The cast fails if the host activity is another type. ViewModelProvider
        // calls create only when the store has no instance yet.
        val viewModelFactory = object : ViewModelProvider.Factory {

            /**
             * Creates a new instance of the given `Class`.
             *
             * @param modelClass a `Class` whose instance is requested
             * @param <T>        The type parameter for the ViewModel.
             * @return a newly created ViewModel
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                with(requireActivity()) {
                    return ContactUsViewModel(
                        application,
                        (activity as MainActivity).userModel
                    ) as T
                }
            }
        }

        return ViewModelProvider(viewModelStore, viewModelFactory)
            .get(ContactUsViewModel::class.java)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        val allowedRequests: List<Int> =
            listOf(FIRST_IMAGE_HOLDER_ID, SECOND_IMAGE_HOLDER_ID)
        // Only the two screenshot request codes are handled; any other result is ignored.
        if (requestCode !in allowedRequests) return

        // Inside this block, showError, compressImage, uploadImage and registerScreenshot resolve
        // against the view model.
        with(getViewModel()) {
            data?.let { nIntent ->
                if (resultCode == Activity.RESULT_OK) {

                    // Pickers returning clipData are checked first. More than one item is
                    // rejected, zero items does nothing, and a single item is compressed and
                    // uploaded. On success, registerScreenshot gets the request code, so the image
                    // reaches the matching holder.
                    nIntent.clipData?.let { clipData ->
                        if (clipData.itemCount > 1) showError("More than one pic selected")
                        else if (clipData.itemCount == 1) {
                            val screenshotUri: Uri = clipData.getItemAt(0).uri
                            val imageData: ByteArray = compressImage(screenshotUri)
                            // lastPathSegment is asserted non-null with !!, so a Uri without a
                            // last path segment throws here. On failure, the error is shown and
                            // also reported.
                            uploadImage(
                                imageName = screenshotUri.lastPathSegment!!,
                                imageData = imageData,
                                onSuccess = {
                                    registerScreenshot(it, requestCode)
                                },
                                onFailure = {
                                    showError(
                                        "Screenshot load error. We are going to fix it soon."
                                    )
                                    screenshotLoadErrorCrashReporting(error = it)
                                }
                            )
                        }
                    } ?: run {
                        // Without clipData the single result Uri comes from data and goes through
                        // the same compress, upload and register path. When both are missing, an
                        // error is shown.
                        nIntent.data?.let {
                            val screenshotUri: Uri = it
                            val imageData: ByteArray = compressImage(screenshotUri)
                            uploadImage(
                                imageName = screenshotUri.lastPathSegment!!,
                                imageData = imageData,
                                onSuccess = {
                                    registerScreenshot(it, requestCode)
                                },
                                onFailure = {
                                    showError(
                                        "Screenshot load error. We are going to fix it soon."
                                    )
                                    screenshotLoadErrorCrashReporting(error = it)
                                }
                            )
                        } ?: showError("invalid image loading result")
                    }

                } else showError("no picture was picked")

            } ?: showError("selectPicture(): invalid intent result, intent is null")
        }

    }

    /**
     * Only the submitted flag is saved; the form fields are not written to the bundle here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Save to state whether the dialog is shown or not
        outState.putBoolean(IS_FORM_SUBMITTED_KEY, isFormSubmitted)
    }

    private fun showSubmittedDialog(activity: FragmentActivity) {
        // The dialog cannot be cancelled, so the only way out is dismiss, which pops back to
        // entry_des and keeps that destination on the stack.
        MaterialDialog(activity)
            .cancelable(false)
            .title(R.string.report_submitted_title)
            .message(R.string.report_submitted_dec)
            .positiveButton(R.string.dismiss) {
                findNavController().popBackStack(R.id.entry_des, false)
            }
            .show()
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and the restore step in onCreateView.
         */
        private const val IS_FORM_SUBMITTED_KEY = "isFormSubmitted"

        // Request codes of the screenshot picker, also telling which image holder gets the picture
        private const val FIRST_IMAGE_HOLDER_ID = 500
        private const val SECOND_IMAGE_HOLDER_ID = 501
    }

}
