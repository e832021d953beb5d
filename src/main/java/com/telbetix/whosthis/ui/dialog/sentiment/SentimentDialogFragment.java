/*
 * Shows the sentiment score of a document in a dialog, asking the web service for it only when the
 * view model holds none yet. onCreateDialog inflates the layout, registers two observers on the
 * view model and, after checking the network and the service address, enqueues the request;
 * SentimentResponseCallback receives the reply together with the view model, resource type and doc
 * id. Errors arrive as DialogType values on errorEvent and are shown by DialogTypeHandler. Scores
 * on sentimentResult go through SentimentObserver, which starts SentimentScoreCoroutine once the
 * fragment is started; showSentimentResult swaps the loading animation for an emoji, the score
 * text and a bar chart.
 */
package com.telbetix.whosthis.ui.dialog.sentiment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;

import app.analysis.processor.DialogType;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.databinding.SentimentBinding;
import app.document.model.DocumentType;
import app.language2.Language;
import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.ui.sentiment.SentimentDialogFragmentArgs;
import app.ui.sentiment.SentimentDismissCallback;
import app.ui.sentiment.SentimentResponseCallback;
import app.ui.sentiment.SentimentScoreCoroutine;
import app.ui.sentiment.SentimentViewModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.service.ITApi;
import com.telbetix.whosthis.service.TSentiment;
import com.telbetix.whosthis.ui.dialog.image.ArgumentsLookup;
import com.telbetix.whosthis.ui.dialog.image.DismissListener;
import com.telbetix.whosthis.ui.dialog.image.FragmentProvider;
import com.telbetix.whosthis.ui.dialog.image.ViewModelStoreProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shows the sentiment of a text: an emoji for the score, the score itself and a bar from -1 to 1.
 */
public final class SentimentDialogFragment extends DialogFragment {

    /**
     * Both lazies are built here but resolved only on the first call to getViewModel or getArgs.
     */
    public final Lazy viewModel;
    public final NavArgsLazy args;

    public SentimentDialogFragment() {
        super();
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(SentimentViewModel.class),
            new ViewModelStoreProvider(new FragmentProvider(this)), null);
        args = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(SentimentDialogFragmentArgs.class),
            new ArgumentsLookup(this));
    }

    public final SentimentDialogFragmentArgs getArgs() {
        return (SentimentDialogFragmentArgs) args.getValue();
    }

    public final SentimentViewModel getViewModel() {
        return (SentimentViewModel) viewModel.getValue();
    }

    /**
     * Replaces the loading animation with the emoji of the score (happy above 0.25, sad below
     * -0.25, neutral between) and shows the score as text and as a bar from -1 to 1.
     */
    public static final void showSentimentResult(SentimentDialogFragment fragment,
        SentimentBinding binding, float score) {
        Context context = fragment.requireContext();
        // Starting the fade before any visibility change animates the swap of the loading
        // animation, the emoji and the result.
        TransitionManager.beginDelayedTransition(binding.scrollContainer, new Fade());
        binding.animationView.setVisibility(View.GONE);
        // Both bounds are exclusive: 0.3 picks happy, 0.25 and -0.25 pick neutral, -0.4 picks sad.
        LottieAnimationView emoji = score > 0.25f ? binding.happyView
            : score < -0.25f ? binding.sadView : binding.neutralView;
        emoji.setVisibility(View.VISIBLE);
        emoji.playAnimation();
        // Two decimals in the device locale: 0.456 shows as 0.46, or 0,46 where a comma is the
        // decimal mark.
        binding.scoreText.setText(String.format(Locale.getDefault(), "%.2f", score));

        HorizontalBarChart chart = binding.sentimentChart;
        List<BarEntry> entries = new ArrayList<>();
        // A single bar at x 0 whose length is the score.
        entries.add(new BarEntry(0f, score));
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(ContextCompat.getColor(context, R.color.sentiment_yellow_dark));
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        // The axis is fixed from -1 to 1 so the bar's length shows the score against the full
        // range instead of being scaled to the one value.
        chart.getAxisLeft().setAxisMinimum(-1f);
        chart.getAxisLeft().setAxisMaximum(1f);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.setData(new BarData(dataSet));
        // invalidate redraws the chart with the new data.
        chart.invalidate();
        binding.sentimentResult.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the dialog and asks the web service for the sentiment of the text.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        FirebaseAnalytics
            .getInstance(context)
            .setCurrentScreen(requireActivity(),
                SentimentDialogFragment.class.getSimpleName(),
                SentimentDialogFragment.class.getSimpleName()
            );

        SentimentBinding binding = DataBindingUtil.inflate(
            requireActivity().getLayoutInflater(), R.layout.sentiment_dialog, null, false);
        SentimentViewModel sentimentViewModel = getViewModel();
        binding.setState(sentimentViewModel);

        // Observers are registered before the request branches below post anything; a score
        // already held by the view model is delivered to the new observer again, so a re-created
        // dialog shows it without a second request.
        sentimentViewModel.errorEvent.observe(requireActivity(), new DialogTypeHandler(this));
        sentimentViewModel.sentimentResult.observe(requireActivity(), new SentimentObserver(this, binding));

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setNegativeButton(R.string.dismiss, DismissListener.INSTANCE);
        alertBuilder.setView(binding.getRoot());

        SentimentDialogFragmentArgs fragmentArgs = getArgs();
        String docId = fragmentArgs.docId;
        String resourceType = fragmentArgs.resourceType;
        // Only the length of the text travels with the request, alongside the doc id.
        int textLength = fragmentArgs.textToAnalyze.length();

        // Request the sentiment only while none is loaded yet
        if (sentimentViewModel.sentimentResult.getValue() == null) {
            // Enum valueOf throws IllegalArgumentException if resourceType is not a DocumentType
            // name.
            DocumentType documentType = DocumentType.valueOf(resourceType);
            AnalysisType analysisType = AnalysisType.SENTIMENT_ANALYSIS;
            // Start and end of the analysis are logged with the same document and analysis type.
            AppUtilsKt.logAnalysisStart(documentType, String.valueOf(textLength), analysisType);
            String baseUrl = AppUtilsKt.getWserviceUrl();
            // The network is checked first and the service address second; each failure logs the
            // end with its ServiceStatus, a 0 and the doc id, then posts a DialogType for
            // DialogTypeHandler, and no request is made.
            if (!AppUtilsKt.isNetworkAvailable(sentimentViewModel.context)) {
                AppUtilsKt.logAnalysisEnd(documentType, analysisType, "online", false,
                    ServiceStatus.DEVICE_OFFLINE, 0, docId);
                Logger.logInfo("SentimentDialogFragment", "Device offline. Skipping sentiment analysis");
                sentimentViewModel.errorEvent.postValue(DialogType.DEVICE_OFFLINE_DIALOG);
            } else if (baseUrl.length() == 0) {
                AppUtilsKt.logAnalysisEnd(documentType, analysisType, "online", false,
                    ServiceStatus.EMPTY_BASE_URL, 0, docId);
                Logger.logInfo("SentimentDialogFragment", "baseUrl is empty.");
                sentimentViewModel.errorEvent.postValue(DialogType.EMPTY_BASE_URL_DIALOG);
            } else {
                // Example: a setting of 30 gives a 30-second read timeout; connect and write
                // always allow 60 seconds.
                long timeout = AppUtilsKt.getWserviceReadTimeout();
                // Fall back to 120 seconds when no read timeout is set
                OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(timeout == 0L ? 120L : timeout, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build();
                // A new client and Retrofit instance are built for each request, with Gson
                // converting the bodies.
                ITApi api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ITApi.class);
                // The source language arrives as an ISO code and is sent as its BCP code.
                String bcpCode = Language.fromIsoCode(fragmentArgs.srcLanguage).bcpCode;
                // The token is the user or device id after the Bearer prefix; the call runs
                // asynchronously and its result goes to SentimentResponseCallback.
                api.getSentiment("Bearer " + AppUtilsKt.getUserOrDeviceId(context), bcpCode, docId, textLength)
                    .enqueue(new SentimentResponseCallback(sentimentViewModel, resourceType, docId));
            }
        }

        // The dialog is returned in every branch; results and errors arrive later through the
        // observers.
        return alertBuilder.create();
    }

    /**
     * Shows the error dialog of a DialogType; its button closes this fragment.
     */
    public static final class DialogTypeHandler implements Observer<DialogType> {
        public final SentimentDialogFragment fragment;

        public DialogTypeHandler(SentimentDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(DialogType dialogType) {
            // An IllegalStateException raised while building or showing the dialog is logged.
            try {
                // requireActivity throws IllegalStateException when the fragment is no longer
                // attached, so an error arriving then is logged instead of crashing.
                MaterialDialog dialog = new MaterialDialog(fragment.requireActivity(),
                    MaterialDialog.getDEFAULT_BEHAVIOR());
                // Not cancelable, so only the dismiss button, handled by SentimentDismissCallback
                // with this handler and the type, closes it.
                dialog.cancelable(false);
                dialog.title(dialogType.titleRes, null);
                dialog.message(dialogType.messageRes, null, null);
                dialog.positiveButton(R.string.dismiss, null,
                    new SentimentDismissCallback(this, dialogType));
                dialog.show();
            } catch (IllegalStateException exception) {
                Logger.logException("SentimentDialogFragment", exception);
            }
        }
    }

    /**
     * Shows a received score once the fragment is started.
     */
    public static final class SentimentObserver implements Observer<TSentiment> {
        public final SentimentDialogFragment fragment;
        public final SentimentBinding binding;

        public SentimentObserver(SentimentDialogFragment fragment, SentimentBinding binding) {
            this.fragment = fragment;
            this.binding = binding;
        }

        @Override
        public void onChanged(TSentiment sentiment) {
            // A null value is ignored and leaves the loading animation in place.
            if (sentiment != null) {
                // launchWhenStarted holds the coroutine until the fragment is at least started, so
                // the score is not shown while it is stopped.
                LifecycleOwnerKt.getLifecycleScope(fragment).launchWhenStarted(
                    new SentimentScoreCoroutine(sentiment.score, null, this));
            }
        }
    }
}
