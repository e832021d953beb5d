package app.dialog.image;

import b0.e0;

import app.analysis.processor.DialogType;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.document.model.DocumentType;
import app.logging.Logger;
import app.theme.AppUtilsKt;

import com.telbetix.whosthis.service.TImage;
import com.telbetix.whosthis.service.TImages;

import java.util.List;

import s.o.w_2;

import x.r.c.j;

import y.g0;

/**
 * Handles the image request outcome. Each path logs the end of the IMAGE_GENERATION analysis once,
 * then posts at most one event.
 */
public final class ImageResponseCallback implements b0.f_2<TImages> {

    public final ImageDialogViewModel viewModel;
    public final String processorType;
    public final String language;

    /**
     * processorType must be the exact name of a DocumentType constant, or DocumentType.valueOf
     * throws IllegalArgumentException in each callback.
     */
    public ImageResponseCallback(ImageDialogViewModel viewModel, String processorType, String language) {
        this.viewModel = viewModel;
        this.processorType = processorType;
        this.language = language;
    }

    @Override
    public void onResponse(b0.d<TImages> call, e0<TImages> response) {
        List<TImage> images = null;
        AnalysisType analysisType = AnalysisType.IMAGE_GENERATION;
        j.e(call, "call");
        j.e(response, "response");

        if (!response.a()) {
            g0 errorBody = response.c;
            byte[] errorBytes;
            // The error body is logged only when it is present and has bytes. The error event is
            // posted either way.
            if (errorBody != null && (errorBytes = errorBody.a()) != null) {
                Logger.logException("ImageDialogViewModel", new Exception(new String(errorBytes, x.x.a.a)));
            }

            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(processorType), analysisType, "online",
                    false, ServiceStatus.API_ON_UNSUCCESSFUL_CALL, 0, language);
            viewModel.errorEvent.j(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
        } else {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(processorType), analysisType, "online",
                    true, ServiceStatus.SUCCESS, 0, language);
            TImages body = response.b;
            if (body != null) {
                images = body.getImageList();
            }

            w_2 event;
            Object data;
            // A missing body or image list posts NO_RESULTS_FOUND. On success, observers receive
            // the whole TImages body, not the list.
            if (images != null && images.size() > 1) {
                event = viewModel.imagesEvent;
                data = response.b;
            } else {
                event = viewModel.errorEvent;
                data = DialogType.NO_RESULTS_FOUND;
            }

            event.j(data);
        }
    }

    @Override
    public void onFailure(b0.d<TImages> call, Throwable t) {
        AnalysisType analysisType = AnalysisType.IMAGE_GENERATION;
        j.e(call, "call");
        j.e(t, "t");

        Logger.logException("ImageDialogViewModel", new Exception(String.valueOf(t.getMessage())));
        // This branch is logged as CALL_CANCELED and posts no error event, so no error dialog
        // follows it.
        if (call.b1()) {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(processorType), analysisType, "online",
                    false, ServiceStatus.CALL_CANCELED, 0, language);
        } else {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(processorType), analysisType, "online",
                    false, ServiceStatus.API_ON_FAILURE_CALL, 0, language);
            viewModel.errorEvent.j(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
        }

    }
}
