/*
 * Base binding for the report form. It stores the form's input, image, progress and send views as
 * public final fields and holds the ContactUsViewModel. ReportFormBinding supplies the views from
 * its mapped array and implements setViewModel. getViewModel here only reads the shared mViewModel
 * field, so both sides depend on setViewModel writing that field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.contactus.ContactUsViewModel;

public abstract class AbstractReportFormBinding extends ViewDataBinding {
    public final com.google.android.material.checkbox.MaterialCheckBox attachLogsCheckbox;
    public final android.widget.EditText email;
    public final androidx.appcompat.widget.AppCompatImageView firstImage;
    public final androidx.appcompat.widget.AppCompatImageView secondImage;
    public final com.google.android.material.textfield.TextInputEditText problemDescription;
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    public final androidx.core.widget.ContentLoadingProgressBar sendProgressBar;
    public final com.google.android.material.button.MaterialButton send;
    /**
     * Public and mutable. ReportFormBinding writes it in setViewModel and reads it on each image
     * click, so while it is null those clicks do nothing.
     */
    public ContactUsViewModel mViewModel;

    /**
     * The two MaterialTextView labels and the TextInputLayout are accepted but not stored. The
     * remaining eight views go into fields, and emailEdit, problemEdit and sendButton are stored
     * under shorter names.
     */
    public AbstractReportFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textview.MaterialTextView addScreenshotsText
        , com.google.android.material.checkbox.MaterialCheckBox attachLogsCheckBox
        , android.widget.EditText emailEdit
        , androidx.appcompat.widget.AppCompatImageView firstImage
        , androidx.appcompat.widget.AppCompatImageView secondImage
        , com.google.android.material.textview.MaterialTextView pleaseEnterText
        , com.google.android.material.textfield.TextInputEditText problemEdit
        , com.google.android.material.textfield.TextInputLayout problemDescriptionLayout
        , androidx.core.widget.ContentLoadingProgressBar progressBar
        , androidx.core.widget.ContentLoadingProgressBar sendProgressBar
        , com.google.android.material.button.MaterialButton sendButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachLogsCheckbox = attachLogsCheckBox;
        this.email = emailEdit;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.problemDescription = problemEdit;
        this.progressBar = progressBar;
        this.sendProgressBar = sendProgressBar;
        this.send = sendButton;
    }

    public abstract void setViewModel(ContactUsViewModel viewModel);

    public ContactUsViewModel getViewModel() {
        return mViewModel;
    }
}
