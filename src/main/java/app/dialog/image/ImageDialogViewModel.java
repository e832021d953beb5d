package app.dialog.image;

import android.app.Application;

import app.analysis.processor.DialogType;
import app.util.SingleLiveEvent;

import com.telbetix.whosthis.service.TImages;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * ImageDialogViewModel is responsible for getting the results of the images
 */
public final class ImageDialogViewModel extends AndroidViewModel {

    /**
     * application
     */
    public final Application application;

    /**
     * the event of the error message type
     */
    public final SingleLiveEvent<DialogType> errorEvent;

    /**
     * the event of the image results
     */
    public final MutableLiveData<TImages> imagesEvent;

    /**
     * ImageDialogViewModel is responsible for getting the results of the images
     * @param app the application
     */
    public ImageDialogViewModel(Application app) {
        // Filled by ImageResponseCallback: errorEvent gets a DialogType for failures or no
        // results, and imagesEvent gets the whole TImages body.
        super(app);

        application = app;
        errorEvent = new SingleLiveEvent<>();
        // Uses a different holder type than errorEvent, though both are posted to through j.
        imagesEvent = new MutableLiveData<>();
    }
}
