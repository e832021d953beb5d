/*
 * Receives the result of an image request and turns it into a logged analysis outcome plus one
 * posted value on the image dialog's view model. A successful response with a non-empty image list
 * posts the response body to imagesEvent, while an empty or missing list posts NO_RESULTS_FOUND to
 * errorEvent. An unsuccessful response or a failed call posts the online error type, except that a
 * canceled call posts nothing.
 */
package app.dialog.image;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.analysis.processor.DialogType;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.document.model.DocumentType;
import app.logging.Logger;
import app.theme.AppUtilsKt;

import com.telbetix.whosthis.service.TImage;
import com.telbetix.whosthis.service.TImages;

import java.io.IOException;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

public final class ImageResponseCallback implements Callback<TImages> {

    public final ImageDialogViewModel viewModel;
    public final String processorType;
    public final String language;

    /**
     * processorType must name a DocumentType constant, because it is passed to valueOf when the
     * call ends.
     */
    public ImageResponseCallback(ImageDialogViewModel viewModel, String processorType, String language) {
        this.viewModel = viewModel;
        this.processorType = processorType;
        this.language = language;
    }

    @Override
    public void onResponse(Call<TImages> call, Response<TImages> response) {
        List<TImage> images = null;
        AnalysisType analysisType = AnalysisType.IMAGE_GENERATION;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        if (!response.isSuccessful()) {
            ResponseBody errorBody = response.errorBody();
            byte[] errorBytes;
            // The error body is read in full and logged as UTF-8 text. An unreadable body skips
            // this log but not the outcome steps below.
            if (errorBody != null && (errorBytes = bytesOf(errorBody)) != null) {
                Logger.logException("ImageDialogViewModel", new Exception(new String(errorBytes, kotlin.text.Charsets.UTF_8)));
            }

            // DocumentType.valueOf throws IllegalArgumentException for a name that matches no
            // constant, and that happens before the error event is posted.
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(processorType), analysisType, "online",
                    false, ServiceStatus.API_ON_UNSUCCESSFUL_CALL, 0, language);
            viewModel.errorEvent.postValue(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
        } else {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(processorType), analysisType, "online",
                    true, ServiceStatus.SUCCESS, 0, language);
            TImages body = response.body();
            if (body != null) {
                images = body.getImageList();
            }

            MutableLiveData event;
            Object data;
            // A null body, a null list and an empty list all end in the no-results branch.
            if (images != null && images.size() > 0) {
                event = viewModel.imagesEvent;
                // The whole response body is posted, not just the list.
                data = response.body();
            } else {
                event = viewModel.errorEvent;
                data = DialogType.NO_RESULTS_FOUND;
            }

            // postValue hands the value to the main thread later, so observers receive it
            // asynchronously.
            event.postValue(data);
        }
    }

    @Override
    public void onFailure(Call<TImages> call, Throwable t) {
        AnalysisType analysisType = AnalysisType.IMAGE_GENERATION;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        Logger.logException("ImageDialogViewModel", new Exception(String.valueOf(t.getMessage())));
        // A canceled call is logged with CALL_CANCELED and posts no error event.
        if (call.isCanceled()) {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(processorType), analysisType, "online",
                    false, ServiceStatus.CALL_CANCELED, 0, language);
        } else {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(processorType), analysisType, "online",
                    false, ServiceStatus.API_ON_FAILURE_CALL, 0, language);
            viewModel.errorEvent.postValue(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
        }

    }

    /**
     * The bytes of the error body, or null when they cannot be read.
     */
    private static byte[] bytesOf(ResponseBody errorBody) {
        try {
            return errorBody.bytes();
        } catch (IOException e) {
            return null;
        }
    }
}
