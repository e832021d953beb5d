/*
 * Starts online entity recognition for one document and feeds the results into shared LiveData.
 * recognize checks connectivity on the caller's thread. It then builds an OkHttp client and
 * Retrofit API on a new worker thread and enqueues a request whose EntityRecognizerCallback writes
 * highlighted text, counts and entities back through the fields here. The progress bar,
 * error-dialog signal and processed text belong to whoever constructed this object, so every
 * update shows up there. Each error path posts a dialog triple rather than throwing.
 */
package app.entity;

import android.text.SpannableString;

import androidx.lifecycle.MutableLiveData;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.language2.Language;
import app.document.model.DocumentMode;
import app.document.model.DocumentType;
import app.analysis.processor.DialogType;
import app.util.SingleLiveEvent;

import com.telbetix.whosthis.app.TaliApp;
import com.telbetix.whosthis.service.ITApi;
import com.telbetix.whosthis.service.TEntities;
import com.telbetix.whosthis.service.TEntity;
import com.telbetix.whosthis.ui.entry.history.HistoryModel;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class EntityRecognizer {
    /**
     * Passed to each EntityClickHandler, so span clicks surface here.
     */
    public final SingleLiveEvent<Pair<String, TEntity>> onEntityClick;
    public final TaliApp context;
    public final String docId;
    public final MutableLiveData<Boolean> showProgressBar;

    /**
     * Both input and output: the callback reads the current text from it and posts back an
     * annotated copy.
     */
    public final MutableLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> processedText;

    public final SingleLiveEvent<Triple<DialogType, Boolean, Boolean>> errorDialogSignal;
    public final DocumentType resourceType;
    /**
     * Receives the number of highlighted mentions, not entities, from the callback.
     */
    public final MutableLiveData<Integer> entityCount;
    /**
     * May be null; the callback only posts the sorted entity list when it is set.
     */
    public final SingleLiveEvent<List<TEntity>> entities;


    // Orders entities by descending salience.
    public static final class SalienceComparator implements Comparator<TEntity> {
        @Override
        public int compare(TEntity entity1, TEntity entity2) {
            Intrinsics.checkNotNullParameter(entity1, "entity1");
            Intrinsics.checkNotNullParameter(entity2, "entity2");
            int b = 100;
            // Saliences are scaled by 100 and truncated before subtracting. So 0.8 against 0.35
            // gives 35 - 80 = -45, putting 0.8 first, while 0.456 and 0.459 both become 45 and
            // compare equal.
            return (int)(entity2.salience*b) - (int)(entity1.salience*b);
        }
    }

    /**
     * Returns at once, and results and errors arrive later through the LiveData fields. An offline
     * device gets a dialog without any request or progress bar.
     */
    public final void recognize(String textToAnalyze, Language language) {
        Intrinsics.checkNotNullParameter(textToAnalyze, "textToAnalyze");
        Intrinsics.checkNotNullParameter(language, "language");
        AppUtilsKt.logAnalysisStart(this.resourceType, String.valueOf(textToAnalyze.length()), AnalysisType.RECOGNIZE_ENTITY);
        if (!AppUtilsKt.isNetworkAvailable(context)) {
            Logger.logDebug("EntityRecognizer", "Device offline. Skipping entity analysis");
            String ONLINE = "online";
            AppUtilsKt.logAnalysisEnd(this.resourceType, AnalysisType.RECOGNIZE_ENTITY, ONLINE, false, ServiceStatus.DEVICE_OFFLINE, 0, this.docId);
            Triple<DialogType, Boolean, Boolean> deviceOfflineDialogdialog = new Triple<>(DialogType.DEVICE_OFFLINE_DIALOG, Boolean.TRUE, Boolean.FALSE);
            this.errorDialogSignal.postValue(deviceOfflineDialogdialog);
        } else {
            (new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Everything below runs on the worker thread, hence postValue rather than
                    // setValue for every LiveData update.
                    String userId = AppUtilsKt.getUserOrDeviceId(context);
                    String docId = EntityRecognizer.this.docId;
                    String bcpCode = language.bcpCode;
                    Intrinsics.checkNotNullExpressionValue(bcpCode, "language.bcpCode");
                    DocumentType resourceType = EntityRecognizer.this.resourceType;
                    // Progress is switched on before the URL check. The empty-URL branch below,
                    // and the callback's response and failure paths, each switch it off again.
                    showProgressBar.postValue(Boolean.TRUE);
                    String baseUrl = AppUtilsKt.getWserviceUrl();
                    // An empty service URL ends the attempt here with its own dialog, since
                    // passing it to Retrofit.Builder.baseUrl would throw.
                    if ((baseUrl.length() == 0 ? 1 : 0) != 0) {
                        ServiceStatus emptyApiUrl = ServiceStatus.EMPTY_BASE_URL;
                        AppUtilsKt.logAnalysisEnd(resourceType, AnalysisType.RECOGNIZE_ENTITY, "online", false, emptyApiUrl, 0, docId);
                        Logger.logDebug("EntityRecognizer", "baseUrl is empty.");
                        showProgressBar.postValue(Boolean.FALSE);
                        Triple<DialogType, Boolean, Boolean> emptyBaseUrlDialog = new Triple<>(DialogType.EMPTY_BASE_URL_DIALOG, Boolean.TRUE, Boolean.FALSE);
                        errorDialogSignal.postValue(emptyBaseUrlDialog);
                    } else {
                        long timeout = AppUtilsKt.getWserviceReadTimeout();
                        // Zero from settings means unset, so the read timeout falls back to 120
                        // seconds; connect and write timeouts stay fixed at 60.
                        if (timeout == 0L) {
                            timeout = 120L;
                        }
                        // A new client and Retrofit instance are built on every call; nothing is
                        // kept between recognitions.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.connectTimeout(60L, TimeUnit.SECONDS);
                        builder.readTimeout(timeout, TimeUnit.SECONDS);
                        builder.writeTimeout(60L, TimeUnit.SECONDS);
                        OkHttpClient client = builder.build();

                        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                        // Retrofit rejects a base URL whose path does not end in a slash, so the
                        // configured URL must meet that rule.
                        retrofitBuilder.baseUrl(baseUrl);
                        retrofitBuilder.client(client);
                        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                        Retrofit retrofit = retrofitBuilder.build();
                        Intrinsics.checkNotNullExpressionValue(retrofit, "Retrofit.Builder().baseU\u2026Factory.create()).build()");

                        ITApi api = retrofit.create(ITApi.class);
                        Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(ITApi::class.java)");
                        // The user or device id goes out as a bearer token alongside the language
                        // code and document id. Only the text's length is sent, not the text.
                        Call<TEntities> call = api.getEntities("Bearer " + userId, bcpCode, docId, textToAnalyze.length());
                        EntityRecognizerCallback callback = new EntityRecognizerCallback(EntityRecognizer.this, resourceType, docId);
                        // enqueue runs the request asynchronously and returns, so this worker
                        // thread ends right after.
                        call.enqueue(callback);
                    }
                }
            })).start();
        }
    }

    /**
     * entitiesSignal is the only argument not null-checked and may be null.
     */
    public EntityRecognizer(SingleLiveEvent<Pair<String, TEntity>> onEntityClickSignal, TaliApp context, MutableLiveData<Boolean> showProgressBarLiveData, MutableLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> processedTextLiveData, SingleLiveEvent<Triple<DialogType, Boolean, Boolean>> onlineProcessorErrorDialogSignal, DocumentType resourceType, MutableLiveData<Integer> entityProcessingCountLiveData, String docId, SingleLiveEvent<List<TEntity>> entitiesSignal) {
        Intrinsics.checkNotNullParameter(onEntityClickSignal, "onEntityClickSignal");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(showProgressBarLiveData, "showProgressBarLiveData");
        Intrinsics.checkNotNullParameter(processedTextLiveData, "processedTextLiveData");
        Intrinsics.checkNotNullParameter(onlineProcessorErrorDialogSignal, "onlineProcessorErrorDialogSignal");
        Intrinsics.checkNotNullParameter(resourceType, "resourceType");
        Intrinsics.checkNotNullParameter(entityProcessingCountLiveData, "entityProcessingCountLiveData");
        Intrinsics.checkNotNullParameter(docId, "docId");
        this.onEntityClick = onEntityClickSignal;
        this.context = context;
        this.showProgressBar = showProgressBarLiveData;
        this.processedText = processedTextLiveData;
        this.errorDialogSignal = onlineProcessorErrorDialogSignal;
        this.resourceType = resourceType;
        this.entityCount = entityProcessingCountLiveData;
        this.docId = docId;
        this.entities = entitiesSignal;
    }
}
