package app.ui.sentiment;

import android.app.Application;

import app.analysis.processor.DialogType;
import app.util.SingleLiveEvent;

import com.telbetix.whosthis.service.TSentiment;

import s.o.w_2;

import x.r.c.j;

/**
 * Holds the outputs of the sentiment call. Result bodies go to sentimentResult and failures go to
 * errorEvent as DialogType values.
 */
public final class SentimentViewModel extends s.o.a {

    public final Application context;

    public final w_2<TSentiment> sentimentResult;

    public final SingleLiveEvent<DialogType> errorEvent;

    public SentimentViewModel(Application application) {
        super(application);
        j.e(application, "context");
        this.context = application;
        this.errorEvent = new SingleLiveEvent<>();
        this.sentimentResult = new w_2<>();
    }
}
