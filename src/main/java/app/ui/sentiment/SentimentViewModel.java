/*
 * Holds the sentiment dialog's state for the application. sentimentResult carries the analysis
 * result, and errorEvent carries the DialogType of the error dialog to show.
 * SentimentResponseCallback posts to both.
 */
package app.ui.sentiment;

import android.app.Application;

import app.analysis.processor.DialogType;
import app.util.SingleLiveEvent;

import com.telbetix.whosthis.service.TSentiment;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class SentimentViewModel extends AndroidViewModel {

    public final Application context;

    public final MutableLiveData<TSentiment> sentimentResult;

    public final SingleLiveEvent<DialogType> errorEvent;

    public SentimentViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "context");
        this.context = application;
        this.errorEvent = new SingleLiveEvent<>();
        this.sentimentResult = new MutableLiveData<>();
    }
}
