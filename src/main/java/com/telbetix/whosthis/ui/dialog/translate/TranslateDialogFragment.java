/*
 * Translates a text on the device and offers the result for sharing. onCreateDialog labels the
 * source language, fills the spinner with each other language that has a name and a translator
 * code, and calls translate on every selection. translate resolves both language codes, downloads
 * the model if needed and translates; results go to TranslateSuccessListener or
 * TranslateFailureListener with a TranslateRequest of the views to update, and a missing code or
 * failed download goes to ModelErrorListener. The Share button sends the shown text only when the
 * view model marks it translated.
 */
package com.telbetix.whosthis.ui.dialog.translate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavArgsLazy;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import app.databinding.TranslationBaseBinding;
import app.language2.Language;
import app.ui.translate.TranslateDialogFragmentArgs;
import app.ui.translate.TranslateFailureListener;
import app.ui.translate.TranslateSuccessListener;
import app.ui.translate.TranslateViewModel;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Translates a text on the device into the language picked in the spinner and lets the user share
 * the translation.
 */
public final class TranslateDialogFragment extends DialogFragment {

    /**
     * Resolved on first use, through getViewModel and getArgs.
     */
    public final Lazy viewModel;
    public final NavArgsLazy args;

    public TranslateDialogFragment() {
        super();
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(TranslateViewModel.class),
            new ViewModelStoreProvider(new FragmentHolder(this)), null);
        args = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(TranslateDialogFragmentArgs.class),
            new FragmentArguments(this));
    }

    public static TranslateViewModel getViewModel(TranslateDialogFragment fragment) {
        return (TranslateViewModel) fragment.viewModel.getValue();
    }

    public final TranslateDialogFragmentArgs getArgs() {
        return (TranslateDialogFragmentArgs) args.getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        FirebaseAnalytics
            .getInstance(context)
            .setCurrentScreen(requireActivity(),
                TranslateDialogFragment.class.getSimpleName(),
                TranslateDialogFragment.class.getSimpleName()
            );

        TranslationBaseBinding binding = DataBindingUtil.inflate(
            requireActivity().getLayoutInflater(), R.layout.translate_dialog, null, false);
        binding.setViewModel(getViewModel(this));

        String text = getArgs().textToTranslate;
        Language source = Language.fromIsoCode(getArgs().srcLanguage);
        // A nameResId of -1 marks a language with no display name; the source label then keeps its
        // layout text.
        if (source.nameResId != -1) {
            binding.sourceLanguage.setText(source.nameResId);
        }

        // Every other language the on-device translator knows is a target
        List<Language> targets = new ArrayList<>();
        List<String> targetNames = new ArrayList<>();
        // targets and targetNames are filled together, so one spinner position indexes both:
        // position 2 is the third name and the third Language.
        for (Language language : Language.values()) {
            // The source itself, unnamed languages and languages the translator has no code for
            // are left out; with none left the spinner is empty and nothing is translated.
            if (language != source && language.nameResId != -1
                && FirebaseTranslateLanguage.languageForLanguageCode(language.bcpCode) != null) {
                targets.add(language);
                targetNames.add(getString(language.nameResId));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
            android.R.layout.simple_spinner_item, targetNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.languagesSpinner.setAdapter(adapter);

        // The translated TextView serves as both resultText and resultLayout; rootLayout is the
        // container.
        TranslateRequest request = new TranslateRequest(this, binding.progressBar, context,
            binding.translatedText, binding.rootLayout, binding.translatedText);
        binding.languagesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection translates the original text again, not the previous result.
                translate(request, source, targets.get(position), text);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(binding.getRoot());
        alertBuilder.setNegativeButton(R.string.dismiss, DismissListener.INSTANCE);
        alertBuilder.setPositiveButton(R.string.share, (dialog, which) -> {
            // Only a shown translation is shared
            if (getViewModel(this).translated) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Shares whatever the result view currently shows.
                intent.putExtra(Intent.EXTRA_TEXT, binding.translatedText.getText().toString());
                new ShareChooserFunction(this).invoke(intent);
            }
        });
        return alertBuilder.create();
    }

    /**
     * Downloads the translation model of the two languages if needed, then translates text.
     */
    public final void translate(TranslateRequest request, Language source, Language target, String text) {
        // Shown before any check, so every path below, including the early failure, starts with it
        // visible.
        request.progress.show();
        // requireActivity must be a MainActivity here, or the cast throws ClassCastException.
        ModelErrorListener modelErrorListener = new ModelErrorListener(request.progress,
            (MainActivity) requireActivity());
        Integer sourceCode = FirebaseTranslateLanguage.languageForLanguageCode(source.bcpCode);
        Integer targetCode = FirebaseTranslateLanguage.languageForLanguageCode(target.bcpCode);
        // A missing code on either side sends an IllegalArgumentException through the same
        // listener as a failed download, and nothing is downloaded.
        if (sourceCode == null || targetCode == null) {
            modelErrorListener.onFailure(new IllegalArgumentException(
                "No translation model for " + source.bcpCode + " to " + target.bcpCode));
            return;
        }
        FirebaseTranslatorOptions options = new FirebaseTranslatorOptions.Builder()
            .setSourceLanguage(sourceCode)
            .setTargetLanguage(targetCode)
            .build();
        // A translator for the chosen pair is fetched on each call.
        FirebaseTranslator translator = FirebaseNaturalLanguage.getInstance().getTranslator(options);
        Task<Void> download = translator.downloadModelIfNeeded();
        // addOnSuccessListener returns the download task itself, so the final failure listener
        // covers only the download; failures of translate go to TranslateFailureListener.
        download.addOnSuccessListener(unused -> translator.translate(text)
                .addOnSuccessListener(new TranslateSuccessListener<>(request))
                .addOnFailureListener(new TranslateFailureListener(request)))
            .addOnFailureListener(modelErrorListener);
    }

    /**
     * Opens a chooser to share the translated text.
     */
    public final void shareTextViaChooser(Intent shareIntent) {
        // The share is logged with an empty bundle before the chooser opens.
        Analytics.logEvent(AnalyticsEvent.SHARE_TRANSLATED_TEXT_ACTION_USAGE, new Bundle());
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
    }

    /**
     * The views one translation updates.
     */
    public static final class TranslateRequest {
        public final TranslateDialogFragment fragment;
        public final ContentLoadingProgressBar progress;
        public final Context context;
        public final TextView resultText;
        public final ViewGroup container;
        public final View resultLayout;

        public TranslateRequest(TranslateDialogFragment fragment, ContentLoadingProgressBar progress,
            Context context, TextView resultText, ViewGroup container, View resultLayout) {
            this.fragment = fragment;
            this.progress = progress;
            this.context = context;
            this.resultText = resultText;
            this.container = container;
            this.resultLayout = resultLayout;
        }
    }
}
