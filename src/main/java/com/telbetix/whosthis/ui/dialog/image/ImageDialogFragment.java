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

import b0.f0;

import c.a.a.f_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.service.ITApi;
import com.telbetix.whosthis.service.TImage;
import com.telbetix.whosthis.service.TImages;
import com.smarteist.autoimageslider.SliderView;

import app.logging.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import s.b.c.h;
import s.o.p_2;
import s.o.x_2;
import s.t.e;

import x.d;
import x.r.c.u_2;

/**
 * Shows a dialog where the image corresponding to the specified text
 * is displayed.
 */
public final class ImageDialogFragment extends s.l.b.c_2 {

    public static final int ZERO_VALUE = 0;
    public final d viewModel;
    public final e args;

    public ImageDialogFragment() {
        super();
        FragmentProvider provider = new FragmentProvider(this);
        ViewModelStoreProvider viewModelStoreProvider = new ViewModelStoreProvider(provider);
        viewModel = s.g.b.e.r(this,
            u_2.a(ImageDialogViewModel.class),
            viewModelStoreProvider, null);
        args = new e<>(u_2.a(ImageDialogFragmentArgs.class), new
            ArgumentsLookup(this)
        );
    }

    /**
     * Throws IllegalStateException, through ArgumentsLookup, when the fragment has no arguments.
     */
    public final ImageDialogFragmentArgs getArgs() {
        return (ImageDialogFragmentArgs) args.getValue();
    }

    public final ImageDialogViewModel getViewModel() {
        return (ImageDialogViewModel) viewModel.getValue();
    }

    public static final void showImages(ImageDialogFragment imageDialogFragment,
        SliderBaseBinding sliderBinding, List<TImage> images) {
        // The transition must start before the visibility changes below so that the swap from the
        // animation container to the slider is faded.
        TransitionManager.beginDelayedTransition(sliderBinding.rootScrollView,
            new Fade());
        FrameLayout animationViewContainer = sliderBinding.animationViewContainer;
        animationViewContainer.setVisibility(View.GONE);
        FrameLayout imageSliderContainer = sliderBinding.imageSliderContainer;
        imageSliderContainer.setVisibility(View.VISIBLE);
        SliderView imageSlider = sliderBinding.imageSlider;
        Context context = imageDialogFragment.u0();
        // Worked example: 25 images show the first 20, and 5 images show the first 4.
        imageSlider.setSliderAdapter(
            new ImageSliderAdapter(context,
                // Show at most 20 images; the last image of the list is left out
                images.subList(0,
                    images.size() - 1 >= 20 ? 20 : images.size() - 1
                ),
                new OpenLinkHandler(imageDialogFragment)
            ));
        // The pending callback is removed before it is posted again, so the slider never has two
        // scheduled runs queued.
        imageSlider.h.removeCallbacks(imageSlider);
        imageSlider.h.postDelayed(imageSlider, imageSlider.l);
        imageSlider.setIndicatorAnimation(c.k.a.a.d.d.e.SWAP);
        imageSlider.setScrollTimeInSec(5);
        imageSlider
            .setSliderTransformAnimation(c.k.a.d.CUBEINDEPTHTRANSFORMATION);
    }

    /**
     * Builds the dialog and starts loading the images for the text.
     */
    @Override
    public Dialog J0(Bundle savedInstanceState) {
        Context context = u0();
        s.l.b.e screenActivity = s0();

        // Both the screen name and the screen class are reported as the simple class name.
        FirebaseAnalytics
            .getInstance(context)
            .setCurrentScreen(screenActivity,
                ImageDialogFragment.class.getSimpleName(),
                ImageDialogFragment.class.getSimpleName()
            );

        s.l.b.e dialogActivity = s0();
        LayoutInflater inflater = s0().getLayoutInflater();

        // Bind dialogView
        SliderBaseBinding sliderBinding = (SliderBaseBinding) s.j.e
            .c(
                inflater,
                R.layout.image_dialog,
                null,
                false
            );
        // The view model is set on the binding before the observers are registered and before any
        // request is sent.
        sliderBinding.setViewModel(getViewModel());

        // register singleLiveEvent observer for a dialog
        getViewModel().dialogEvent.f(s0(), new x_2() {
            @Override
            public void d(Object t) {
                // An IllegalStateException raised while building or showing the dialog is logged
                // rather than passed on.
                try {
                    DialogType dialogType = (DialogType) t;
                    f_2 dialog = new f_2(dialogActivity, null, 2);
                    dialog.a(false);
                    f_2.h(dialog, dialogType.title, null, 2);
                    f_2.d(dialog, dialogType.message, null, null, 6);
                    f_2.f(dialog, R.string.dismiss, null,
                        new DismissDialogHandler(this, dialogType),
                        2
                    );
                    dialog.show();
                } catch (IllegalStateException exception) {
                    Logger.logException("ImageDialogFragment", exception);
                }
            }
        });
        getViewModel().images
            .f(s0(),
                new x_2() {
                    @Override
                    public void d(Object t) {
                        TImages images = (TImages) t;
                        // Nothing is shown until both the images object and its list are non-null.
                        if (images != null) {
                            List<TImage> imageList = images.getImageList();
                            if (imageList != null) {
                                p_2.a(ImageDialogFragment.this).h(
                                    new ShowImagesCoroutine(
                                        imageList,
                                        null,
                                        this
                                    ));
                            }
                        }
                    }
                });

        h.a alertBuilder = new h.a(u0());
        // The dismiss button only closes the dialog.
        alertBuilder.b(R.string.dismiss, DismissListener.INSTANCE);
        alertBuilder.c(sliderBinding.f);

        Language language = Language.fromIsoCode(getArgs().srcLanguage);
        ImageDialogViewModel imageViewModel = getViewModel();
        String query = getArgs().query;
        String textToAnalyze = getArgs().textToAnalyze;
        String deviceId = AppUtilsKt.getUserOrDeviceId(u0());
        String docId = getArgs().docId;
        String bcpCode = language.bcpCode;
        String resourceType = getArgs().resourceType;

        // Request the images only while none are loaded yet
        if (imageViewModel.images.d() == null) {
            // valueOf throws IllegalArgumentException when resourceType is not a DocumentType
            // constant name, and NullPointerException when it is null.
            DocumentType documentType = DocumentType.valueOf(resourceType);
            // Only the character count is logged, for example "hello" is logged as "5".
            String textLength = String.valueOf(textToAnalyze.length());
            AnalysisType analysisType = AnalysisType.IMAGE_GENERATION;
            AppUtilsKt.logAnalysisStart(documentType, textLength, analysisType);
            // When the device is offline, no request is made: the result is logged as
            // DEVICE_OFFLINE and the offline dialog event is posted instead.
            if (!AppUtilsKt.isOnline(imageViewModel.context)) {
                AppUtilsKt.logAnalysisResult(DocumentType.valueOf(resourceType),
                    analysisType, "online", false, ServiceStatus.DEVICE_OFFLINE, 0, docId);
                Logger.logMessage("ImageDialogViewModel",
                    "Device offline. Skipping image generation");
                imageViewModel.dialogEvent.j(DialogType.DEVICE_OFFLINE_DIALOG);
            } else {
                String baseUrl = AppUtilsKt.getBaseUrl();
                // The client and API are built only when a base URL is set; an empty one leads to
                // the EMPTY_BASE_URL branch below.
                if (baseUrl.length() != 0) {
                    long timeout = AppUtilsKt.getReadTimeout();
                    // Fall back to 120 seconds when no read timeout is set
                    long readTimeout = timeout == 0L ? 120L : timeout;
                    y.w_2.b clientBuilder = new y.w_2.b();
                    clientBuilder.a(60L, TimeUnit.MINUTES);
                    clientBuilder.b(readTimeout, TimeUnit.SECONDS);
                    clientBuilder.c(60L, TimeUnit.SECONDS);
                    y.w_2 client = new y.w_2(clientBuilder);
                    f0.b retrofitBuilder = new f0.b();
                    retrofitBuilder.a(baseUrl);
                    retrofitBuilder.c(client);
                    retrofitBuilder.d.add(b0.k0.a.a.c());
                    f0 retrofit = retrofitBuilder.b();
                    ITApi api = (ITApi) retrofit.b(ITApi.class);
                    // The user or device id is sent as the bearer token. The response goes to
                    // ImageResponseCallback along with the view model, resourceType and docId.
                    api.getImageFromText("Bearer " + deviceId, bcpCode, docId, query)
                        .V0(new ImageResponseCallback(imageViewModel, resourceType, docId));
                } else {
                    AppUtilsKt.logAnalysisResult(DocumentType.valueOf(resourceType),
                        analysisType, "online", false, ServiceStatus.EMPTY_BASE_URL, 0, docId);
                    Logger.logMessage("ImageDialogViewModel", "baseUrl is empty.");
                    imageViewModel.dialogEvent.j(DialogType.EMPTY_BASE_URL_DIALOG);
                }
            }
        }

        // The dialog is created only after its observers are registered and the request has been
        // started.
        h alertDialog = alertBuilder.a();
        return alertDialog;
    }

    @Override
    public void U() {
        super.U();
    }
}
