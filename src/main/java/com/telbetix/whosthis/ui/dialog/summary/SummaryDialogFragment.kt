/*
 * Shows a dialog where the user picks a summary length with a slider and enters an email address,
 * then records a summary job for the document named in the navigation arguments. onCreateDialog
 * inflates the layout, restores the last used address from the "TALi" preferences and builds an
 * AlertDialog whose positive button runs onSummarize. onSummarize validates the address and saves
 * it back to preferences. It then builds a JobObject, hands it to JobModel.insertNewJob and shows
 * a non-cancelable confirmation whose button closes this fragment. The slider position maps to a
 * percentage by the same formula in the label listener and in onSummarize, so the two must change
 * together.
 */
package com.telbetix.whosthis.ui.dialog.summary

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.databinding.AbstractEditSliderBinding
import app.language2.Language
import app.logging.Logger
import app.theme.canAddDocument
import app.theme.getAndroidId
import app.theme.getFirebaseUserId
import app.theme.getFormattedCurrentDate as getFormattedDate
import app.ui.summary.SummaryDialogFragmentArgs
import app.ui.summary.SummaryViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.telbetix.whosthis.R
import com.telbetix.whosthis.app.TaliApp
import com.telbetix.whosthis.model.JobModel
import com.telbetix.whosthis.model.JobObject
import com.telbetix.whosthis.ui.main.MainActivity

class SummaryDialogFragment : DialogFragment() {

    private val viewModel by viewModels<SummaryViewModel>()
    private val navArgs by navArgs<SummaryDialogFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val activity = requireActivity()
        val screenName = SummaryDialogFragment::class.java.simpleName
        FirebaseAnalytics.getInstance(context)
            .setCurrentScreen(activity, screenName, screenName)

        // The host must be a MainActivity or this cast throws; it supplies the dialog context and
        // the user model read below.
        val mainActivity = this.activity as MainActivity
        val inflater = activity.layoutInflater
        val binding = DataBindingUtil.inflate<AbstractEditSliderBinding>(inflater, R.layout.summary_dialog, null, false)
        binding.viewModel = viewModel

        val percentTextView = binding.labelText
        val tLanguage = Language.fromIsoCode(navArgs.srcLanguage)
        val docId = navArgs.docId
        // The count and user object are read once, when the dialog is built, so the flag computed
        // at scheduling time uses this snapshot rather than values current at the click.
        val count = (activity.application as TaliApp).count
        val userObject = (this.activity as MainActivity).userModel.userObject.value

        // Prefills the address saved by the last successful scheduling.
        binding.email.setText(context.getSharedPreferences("TALi", Context.MODE_PRIVATE)
            .getString("last_job_email", "")!!)

        binding.seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress maps to a percentage in steps of ten with a floor of 20 from the +2
                // offset: progress 0 shows 20 and progress 3 shows 50.
                percentTextView.text = ((progress + 2) * 10).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        val builder = AlertDialog.Builder(mainActivity)
        builder.setTitle(getString(R.string.summarizer_dialog_title))
        val onSummarize = DialogInterface.OnClickListener { dialog, _ ->
            val progress = binding.seekBar.progress
            // Same formula as the label, so the scheduled percentage matches what the user saw.
            val percent: Int = (progress + 2) * 10
            Logger.logError(TAG, "Scheduling a job")
            // Empty text is checked first; text of only spaces passes this check but fails the
            // pattern match on the trimmed text below.
            if (binding.email.text.isEmpty()) {
                // empty email
                Logger.logDebug(TAG, "Empty email")
                Toast.makeText(
                        requireContext(),
                        getString(R.string.empty_email),
                        Toast.LENGTH_LONG
                ).show()
            } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.email.text.toString().trim()).matches()) {
                // invalid email address
                Logger.logDebug(TAG, "Invalid email address")
                Toast.makeText(
                        requireContext(),
                        getString(R.string.invalid_email),
                        Toast.LENGTH_LONG
                ).show()
            } else {
                val email = binding.email.text.toString().trim()
                // Only a validated, trimmed address is stored; apply() writes it without blocking
                // the click handler.
                requireContext().getSharedPreferences("TALi", Context.MODE_PRIVATE)
                    .edit()
                    .putString("last_job_email", email)
                    .apply()

                // With progress 3 the id becomes "summary_" + bcpCode + "_50_" + chunksLimit, so
                // language, percentage and chunk limit are all encoded in it.
                val jobId = "summary_" + tLanguage.bcpCode + "_" + percent + "_" + navArgs.chunksLimit
                val jobObject = JobObject(
                    null,
                    jobId,
                    email,
                    getFirebaseUserId()!!,
                    getAndroidId(requireContext()),
                    "SCHEDULED",
                    System.currentTimeMillis().toString(),
                    getFormattedDate(),
                    docId,
                    !canAddDocument(userObject, count)
                )

                JobModel.insertNewJob(jobObject)

                // Confirmation dialog; its button closes this fragment
                val jobScheduledDialog = MaterialDialog(mainActivity)
                // With cancel disabled, only the positive button closes it, so the fragment's
                // dismiss() below always runs before the confirmation goes away.
                jobScheduledDialog.cancelable(false)
                jobScheduledDialog.title(R.string.job_scheduled_title)
                jobScheduledDialog.message(R.string.job_scheduled_message)
                jobScheduledDialog.positiveButton(R.string.dismiss) {
                    dismiss()
                }
                jobScheduledDialog.show()
                // Closes the form dialog explicitly, because the replacement listener set after
                // show() no longer dismisses it automatically.
                dialog.dismiss()
            }
        }
        builder.setPositiveButton(R.string.summarize, onSummarize)
        builder.setNegativeButton(R.string.dismiss, DismissClickListener)
        builder.setView(binding.root)
        builder.create()
        val dialog = builder.create()
        // AlertDialog creates its buttons only when shown, so getButton below would return null
        // before this call.
        dialog.show()
        // The button's own listener would close the dialog after an empty or invalid address;
        // this one leaves it open for a correction.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            onSummarize.onClick(dialog, AlertDialog.BUTTON_POSITIVE)
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The negative button closes the dialog without validating or scheduling anything.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
        }
    }

    companion object {
        private const val TAG = "SummaryDialogFragment"
    }

}
