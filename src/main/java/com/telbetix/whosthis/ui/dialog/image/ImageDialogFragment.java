/*
 * Shows a dialog that fetches images for a text query from a web service and plays them in an
 * auto-cycling slider, or shows an error dialog instead. onCreateDialog inflates the slider layout
 * and registers observers on the view model's error and image events. Only when no images are
 * loaded yet, it logs an analysis start and then either posts an offline or empty-URL error or
 * sends an asynchronous Retrofit request. Results reach the screen only through those observers.
 * The view model and navigation arguments are resolved lazily on first use.
 */
package com.telbetix.whosthis.ui.dialog.image;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.theme.AppUtilsKt;
import app.document.model.DocumentType;
import app.analysis.processor.DialogType;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.databinding.SliderBaseBinding;
import app.language2.Language;
import app.dialog.image.DismissDialogHandler;
import app.dialog.image.ImageDialogFragmentArgs;
import app.dialog.image.ImageDialogViewModel;
import app.dialog.image.ImageResponseCallback;
import app.dialog.image.ImageSliderAdapter;
import app.dialog.image.OpenLinkHandler;
import app.dialog.image.ShowImagesCoroutine;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.service.ITApi;
import com.telbetix.whosthis.service.TImage;
import com.telbetix.whosthis.service.TImages;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import app.logging.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

/**
 * Shows a dialog where the image corresponding to the specified text
 * is displayed.
 */
public final class ImageDialogFragment extends androidx.fragment.app.DialogFragment {

    public static final int ZERO_VALUE = 0;
    /**
     * Resolved on the first getViewModel call from this fragment's own ViewModelStore, so the same
     * view model outlives a recreated dialog while that store lives.
     */
    public final Lazy viewModel;
    /**
     * Parsed on the first getArgs call, which must come after arguments are set, because
     * ArgumentsLookup throws on a null bundle.
     */
    public final NavArgsLazy args;

    public ImageDialogFragment() {
        super();
        // The provider chain gives createViewModelLazy this fragment's ViewModelStore; the null
        // factory means the default factory is used.
        FragmentProvider provider = new FragmentProvider(this);
        ViewModelStoreProvider viewModelStoreProvider = new ViewModelStoreProvider(provider);
        viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(ImageDialogViewModel.class),
            viewModelStoreProvider, null);
        args = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(ImageDialogFragmentArgs.class), new
            ArgumentsLookup(this)
        );
    }

    public final ImageDialogFragmentArgs getArgs() {
        return (ImageDialogFragmentArgs) args.getValue();
    }

    public final ImageDialogViewModel getViewModel() {
        return (ImageDialogViewModel) viewModel.getValue();
    }

    /**
     * Swaps the loading animation for the image slider inside a fade and starts auto-cycling; the
     * fragment must be attached, since requireContext throws otherwise.
     */
    public static final void showImages(ImageDialogFragment imageDialogFragment,
        SliderBaseBinding sliderBinding, List<TImage> images) {
        // Started before the visibility changes so that both changes animate as a fade.
        TransitionManager.beginDelayedTransition(sliderBinding.rootScrollView,
            new Fade());
        FrameLayout animationViewContainer = sliderBinding.animationContainer;
        animationViewContainer.setVisibility(View.GONE);
        FrameLayout imageSliderContainer = sliderBinding.imageSliderContainer;
        imageSliderContainer.setVisibility(View.VISIBLE);
        SliderView imageSlider = sliderBinding.imageSlider;
        Context context = imageDialogFragment.requireContext();
        // Worked example: 25 images show the first 20, and 5 images show all 5.
        imageSlider.setSliderAdapter(
            new ImageSliderAdapter(context,
                // Show at most 20 images
                images.subList(0,
                    images.size() >= 20 ? 20 : images.size()
                ),
                new OpenLinkHandler(imageDialogFragment)
            ));
        // Slides advance on their own every 5 seconds, set below, with a swap indicator and a cube
        // transform.
        imageSlider.startAutoCycle();
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.SWAP);
        imageSlider.setScrollTimeInSec(5);
        imageSlider
            .setSliderTransformAnimation(SliderAnimations.CUBEINDEPTHTRANSFORMATION);
    }

    /**
     * Builds the dialog and starts loading the images for the text.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        androidx.fragment.app.FragmentActivity screenActivity = requireActivity();

        // Reports this dialog to Firebase Analytics as the current screen, using the class simple
        // name as both screen name and class.
        FirebaseAnalytics
            .getInstance(context)
            .setCurrentScreen(screenActivity,
                ImageDialogFragment.class.getSimpleName(),
                ImageDialogFragment.class.getSimpleName()
            );

        androidx.fragment.app.FragmentActivity dialogActivity = requireActivity();
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        // Bind dialogView
        SliderBaseBinding sliderBinding = DataBindingUtil
            .inflate(
                inflater,
                R.layout.image_dialog,
                null,
                false
            );
        sliderBinding.setViewModel(getViewModel());

        // register singleLiveEvent observer for a dialog
        getViewModel().errorEvent.observe(requireActivity(), new ErrorObserver(this) {
            // Runs on the main thread when errorEvent delivers a DialogType, which picks the title
            // and message.
            @Override
            public void onChanged(Object t) {
                try {
                    DialogType dialogType = (DialogType) t;
                    MaterialDialog dialog = new MaterialDialog(dialogActivity, MaterialDialog.getDEFAULT_BEHAVIOR());
                    // Back press and outside touch cannot close it, so the user must press the
                    // button, which runs DismissDialogHandler.
                    dialog.cancelable(false);
                    dialog.title(dialogType.titleRes, null);
                    dialog.message(dialogType.messageRes, null, null);
                    dialog.positiveButton(R.string.dismiss, null,
                        new DismissDialogHandler(this, dialogType)
                    );
                    dialog.show();
                } catch (IllegalStateException exception) {
                    // An IllegalStateException from building or showing the dialog is logged
                    // instead of thrown, and the error dialog is then not shown.
                    Logger.logException("ImageDialogFragment", exception);
                }
            }
        });
        getViewModel().imagesEvent
            .observe(requireActivity(),
                new ImagesObserver(this, sliderBinding) {
                    // A null result or a null image list is ignored, and the loading animation
                    // stays visible.
                    @Override
                    public void onChanged(Object t) {
                        TImages images = (TImages) t;
                        if (images != null) {
                            List<TImage> imageList = images.getImageList();
                            if (imageList != null) {
                                // launchWhenStarted holds the coroutine until the fragment is at
                                // least started; this observer carries the fragment and binding it
                                // needs.
                                LifecycleOwnerKt.getLifecycleScope(ImageDialogFragment.this).launchWhenStarted(
                                    new ShowImagesCoroutine(
                                        imageList,
                                        null,
                                        this
                                    ));
                            }
                        }
                    }
                });

        // The outer dialog is a plain AlertDialog whose Dismiss button closes it through the
        // shared listener and whose content is the inflated slider layout.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext());
        alertBuilder.setNegativeButton(R.string.dismiss, DismissListener.INSTANCE);
        alertBuilder.setView(sliderBinding.getRoot());

        Language language = Language.fromIsoCode(getArgs().srcLanguage);
        ImageDialogViewModel imageViewModel = getViewModel();
        String query = getArgs().query;
        String textToAnalyze = getArgs().textToAnalyze;
        // The user or device id is sent as the bearer token of the request.
        String deviceId = AppUtilsKt.getUserOrDeviceId(requireContext());
        String docId = getArgs().docId;
        String bcpCode = language.bcpCode;
        String resourceType = getArgs().resourceType;

        // Request the images only while none are loaded yet
        if (imageViewModel.imagesEvent.getValue() == null) {
            // resourceType must exactly match a DocumentType constant name, otherwise valueOf
            // throws IllegalArgumentException.
            DocumentType documentType = DocumentType.valueOf(resourceType);
            // The logged length is the character count as text; for example, "hello" gives "5".
            String textLength = String.valueOf(textToAnalyze.length());
            AnalysisType analysisType = AnalysisType.IMAGE_GENERATION;
            AppUtilsKt.logAnalysisStart(documentType, textLength, analysisType);
            // Without a network, the analysis is logged as ended with DEVICE_OFFLINE, the offline
            // dialog is requested, and no request is made.
            if (!AppUtilsKt.isNetworkAvailable(imageViewModel.application)) {
                AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(resourceType),
                    analysisType, "online", false, ServiceStatus.DEVICE_OFFLINE, 0, docId);
                Logger.logMessage("ImageDialogViewModel",
                    "Device offline. Skipping image generation");
                // postValue delivers on the main thread, where the error observer registered above
                // shows the dialog.
                imageViewModel.errorEvent.postValue(DialogType.DEVICE_OFFLINE_DIALOG);
            } else {
                String baseUrl = AppUtilsKt.getWserviceUrl();
                // An empty URL takes the else branch, which logs EMPTY_BASE_URL and requests the
                // matching error dialog instead of building a client.
                if (baseUrl.length() != 0) {
                    long timeout = AppUtilsKt.getWserviceReadTimeout();
                    // Fall back to 120 seconds when no read timeout is set
                    long readTimeout = timeout == 0L ? 120L : timeout;
                    // Example: a configured read timeout of 30 gives a 30-second read limit and 0
                    // gives 120, while connect and write limits stay at 60 seconds.
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
                    clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
                    OkHttpClient client = clientBuilder.build();
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.baseUrl(baseUrl);
                    retrofitBuilder.client(client);
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                    ITApi api = retrofitBuilder.build().create(ITApi.class);
                    // enqueue returns at once; the response goes to ImageResponseCallback with the
                    // view model, resource type and document id, so the dialog opens before any
                    // images arrive.
                    api.getImageFromText("Bearer " + deviceId, bcpCode, docId, query)
                        .enqueue(new ImageResponseCallback(imageViewModel, resourceType, docId));
                } else {
                    AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(resourceType),
                        analysisType, "online", false, ServiceStatus.EMPTY_BASE_URL, 0, docId);
                    Logger.logMessage("ImageDialogViewModel", "baseUrl is empty.");
                    imageViewModel.errorEvent.postValue(DialogType.EMPTY_BASE_URL_DIALOG);
                }
            }
        }

        // It may be returned while the request is still pending; results appear only through the
        // observers registered above.
        AlertDialog alertDialog = alertBuilder.create();
        return alertDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Base of the dialog-event observer; DismissDialogHandler reaches the fragment through it.
     */
    public abstract static class ErrorObserver implements Observer<Object> {
        public final ImageDialogFragment fragment;

        public ErrorObserver(ImageDialogFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Base of the image-results observer; ShowImagesCoroutine shows the images in captured.
     */
    public abstract static class ImagesObserver implements Observer<Object> {
        public final ImageDialogFragment fragment;
        /**
         * The binding inflated in onCreateDialog, held so the coroutine works on that same dialog
         * view.
         */
        public final SliderBaseBinding captured;

        public ImagesObserver(ImageDialogFragment fragment, SliderBaseBinding captured) {
            this.fragment = fragment;
            this.captured = captured;
        }
    }
}
