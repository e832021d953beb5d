/*
 * Runs one online analysis of a document and publishes its outcome through LiveData and
 * single-shot events that the UI observes. uploadContent turns the resource into bytes and hands
 * them to an upload function such as uploadToStorage, which stores them in Firebase Storage and
 * attaches failure and success listeners built with the key and continuation callback.
 * processOnline builds a Retrofit client for the web service and picks the request from
 * resourceType. On a good reply it rebuilds the text when needed, attaches spans via
 * applyHighlights, and posts the text, counts and history record. Endings go through
 * logAnalysisSuccess or logAnalysisFailure: both hide the progress bar and log the analysis end,
 * and failures also post an error dialog and, when reportable, queue a report and send an
 * analytics event.
 */
package app.analysis.processor;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.document.model.DocumentMode;
import app.document.model.DocumentType;
import app.analytics.AnalysisType;
import app.analytics.AnalyticsEvent;
import app.analytics.Analytics;
import app.analytics.ServiceStatus;
import com.telbetix.whosthis.app.TaliApp;
import app.billing.BillingManager;
import billing.firebase.ReportExecutor;
import billing.firebase.ReportTask;
import app.language2.Language;
import com.telbetix.whosthis.model.UserObject;
import app.result.action.ProcessedText;
import com.telbetix.whosthis.service.ITApi;
import com.telbetix.whosthis.service.TFeature;
import com.telbetix.whosthis.service.THighlight;
import com.telbetix.whosthis.service.THighlights;
import com.telbetix.whosthis.ui.entry.history.HistoryModel;
import app.util.SingleLiveEvent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Class controlling the annotation process. */
public final class DocumentProcessor {
    // Call fetching the highlights of the current resource.
    public Call<THighlights> highlightsCall;
    // Receives the text and type of a tapped highlight.
    public final SingleLiveEvent<Pair<String, AnnotationType>> onHighlightedClick;
    /**
     * Device identifier that forms the middle segment of the storage path
     * documents/<deviceId>/<key> used by uploadToStorage.
     */
    public final String deviceId;
    /**
     * Application object; logAnalysisFailure takes the report executor from its combined
     * repository.
     */
    public final TaliApp context;
    /**
     * processOnline sets this to true when a request starts, and both log methods set it to false,
     * so each logged ending clears the progress bar.
     */
    public final MutableLiveData<Boolean> showProgressBar;
    /**
     * Receives the highlighted text, DocumentMode.ONLINE and the history record once a successful
     * reply has been applied.
     */
    public final MutableLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> processedTextLiveData;
    /**
     * Receives the number of spans applyHighlights actually attached, which can be lower than the
     * reply's highlight count logged as success.
     */
    public final MutableLiveData<Integer> highlightsCount;
    /**
     * Posted only for FILE and URL resources, after the text, OCR page count and file link have
     * been pulled from the reply.
     */
    public final SingleLiveEvent<ProcessedText> onlineFetchedDocReady;
    /**
     * Dialog to show plus two flags; logAnalysisFailure fills both flags with the same value, true
     * for FILE and URL resources, and the dialog type is null for canceled calls.
     */
    public final SingleLiveEvent<Triple<DialogType, Boolean, Boolean>> onlineProcessorErrorMessage;
    /**
     * Kind of resource; it selects how bytes are read, which endpoint is called, whether the text
     * is rebuilt from the reply and whether failures count as fatal.
     */
    public final DocumentType resourceType;
    public final SingleLiveEvent<Unit> increaseCountSignal;
    /**
     * Optional; when present, its ISO code and a page limit are appended to the OCR mode, and when
     * null the mode sent is "flat".
     */
    public final Language ocrConfig;

    /**
     * Passed with analysisFlags to AppUtilsKt.getOcrPageLimit to get the OCR page limit that goes
     * into the OCR mode string.
     */
    public final UserObject user;
    public final int analysisFlags;

    // Reads the whole file at [path] into a byte array.
    public final byte[] readFileBytes(String path) {
        File file = new File(path);
        // The array is sized from the file length cast to int; a missing file gives length 0 and
        // fails to open, so it ends in an empty array either way.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        // On any exception the message is logged and an empty array is returned.
        try {
            BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file));
            stream.read(bytes, 0, bytes.length);
            stream.close();
        } catch (Exception e) {
            Logger.logDebug("GProcessor", String.valueOf(e.getMessage()));
            return new byte[0];
        }
        return bytes;
    }

    // Turns the resource into bytes and hands them to the given upload function.
    public final void uploadContent(
            SpannableString spannableStringToProcess,
            String key,
            AnalysisType analysisType,
            Function4<? super byte[], ? super String, ? super AnalysisType, ? super Function1<? super String, Unit>, Unit> uploadToFirebaseStorage,
            Function1<? super String, Unit> callInternetIfRequired) {
        // For FILE the spannable holds a file path, so the file's bytes are read; for URL and TEXT
        // the string itself is encoded as UTF-8, e.g. "héllo" gives 6 bytes.
        byte[] byteArrayToProcess = (this.resourceType == DocumentType.FILE) ?
                this.readFileBytes(spannableStringToProcess.toString()) : spannableStringToProcess.toString().getBytes(Charsets.UTF_8);
        // An empty result, from an empty string or an unreadable or empty file, ends the analysis
        // as a failure with EMPTY_CONTENT, and no upload is made.
        if (byteArrayToProcess.length == 0) {
            String highLTypeMessage = "Nothing could be read in order to upload.";
            this.logAnalysisFailure(
                    analysisType, 0, key, true, ServiceStatus.EMPTY_CONTENT,
                    "", highLTypeMessage, DialogType.EMPTY_CONTENT_DIALOG
            );
            return;
        }
        // The upload function receives the continuation callback so it can carry on once the bytes
        // are stored; UploadToStorageAlias and UploadToStorageRef route this call to
        // uploadToStorage.
        uploadToFirebaseStorage.invoke(byteArrayToProcess, key, analysisType, callInternetIfRequired);
    }

    /**
     * Attaches a clickable AnnotationSpan and a background color span for each usable highlight,
     * and returns how many were attached. A highlight is skipped when its type is Unknown, when it
     * is an Address whose "kind" feature is phone or email, when it is a Person shorter than 4
     * characters, or when its range does not fit the text. Example: in "Call Ann Lee" a Person
     * highlight 5..12 is attached and one at 5..8 is skipped.
     */
    public final int applyHighlights(SpannableString spannableString, List<? extends THighlight> highlights) {
        // One callbacks object, built around onHighlightedClick, is shared by every span created
        // in this call.
        AnnotationCallbacks callbacks = new AnnotationCallbacks(this.onHighlightedClick);
        Intrinsics.checkNotNullParameter(spannableString, "spannableString");
        Intrinsics.checkNotNullParameter(highlights, "highlights");
        int highlightsCount = 0; // Number of highlights applied.
        for (THighlight nextHighlight : highlights) {
            AnnotationType annotationTypeEnumValue = AnnotationType.Companion.getValue(nextHighlight.highlightType);
            // Skip highlights of unknown type.
            if (annotationTypeEnumValue != AnnotationType.Unknown) {
                // If we are in a highlight of type address and the highlight itself is a phone or email then ignore (don't highlight it).
                // Do not highlight PERSON sections shorter than 4 characters.
                String kindValue = null;
                // Only the first feature named "kind" is used; kindValue stays null when there is
                // none, so the Address check then fails.
                for (TFeature nextFeature : nextHighlight.featureList) {
                    if (Intrinsics.areEqual(nextFeature.featureName, "kind")) {
                        kindValue = nextFeature.featureValue;
                        break;
                    }
                }
                boolean ignorePhoneEmail = Intrinsics.areEqual(nextHighlight.highlightType, AnnotationType.Address.name())
                        && (Intrinsics.areEqual(kindValue, "phone") || Intrinsics.areEqual(kindValue, "email"));
                // The length is end minus start, so a Person at 10..13 (3 characters) is dropped
                // and one at 10..14 is kept.
                boolean ignoreTooBigOrSmallPerson = Intrinsics.areEqual(nextHighlight.highlightType, AnnotationType.Person.name())
                        && (nextHighlight.highlightEnd - nextHighlight.highlightStart < 4);
                // Only process the highlights not ignored above.
                if (ignorePhoneEmail || ignoreTooBigOrSmallPerson) continue;

                Integer start = nextHighlight.highlightStart;
                Integer end = nextHighlight.highlightEnd;
                // [nextHighlight] has a [start] and an [end], we want the corresponding substring from [spannableString].
                try {
                    // substring throws IndexOutOfBoundsException when start or end falls outside
                    // the text or start is after end, so such highlights are neither counted nor
                    // spanned.
                    String selectedText = spannableString.toString().substring(start, end);
                    // The count rises before the spans are set; both spans share the same range
                    // with exclusive bounds, so text inserted at either edge does not extend them.
                    highlightsCount++;
                    // Attach the annotation span.
                    spannableString.setSpan(new AnnotationSpan(callbacks, selectedText, annotationTypeEnumValue), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Colors the background of the span with the color of its type.
                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(annotationTypeEnumValue.color);
                    spannableString.setSpan(backgroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IndexOutOfBoundsException iocx) {
                    // Highlights outside of the text are skipped.
                }
            }
        }
        // Reports the attached count, not the number of highlights received.
        AppUtilsKt.logResearchedMethod("online-annotations", highlightsCount);
        return highlightsCount;
    }

    /**
     * Sends the analysis request for the document identified by expId and key and handles the
     * reply asynchronously. docUrl is used only in failure logs and reports, and fileName only for
     * FILE requests; spannableStringToProcess is the text to decorate for TEXT and, for URL, the
     * original kept in the history record.
     */
    public final void processOnline(String expId, String key, String docUrl, SpannableString spannableStringToProcess, String fileName) {
        String baseUrl1 = AppUtilsKt.getWserviceUrl();
        // Without a service URL no client is built and the analysis fails at once with
        // EMPTY_BASE_URL; the progress bar is never shown in that case.
        if (baseUrl1.length() == 0){
            logAnalysisFailure(AnalysisType.GENERAL_ANALYSIS, 0, key, true
                    , ServiceStatus.EMPTY_BASE_URL, docUrl, "baseUrl is Empty", DialogType.EMPTY_BASE_URL_DIALOG
            );
            return;
        }
        long wserviceReadTimeout = AppUtilsKt.getWserviceReadTimeout();
        // A zero timeout from configuration falls back to 120 seconds, so 0 becomes 120 while 300
        // stays 300; connect and write keep fixed 60-second limits.
        if (wserviceReadTimeout == 0) wserviceReadTimeout = 120L;

        // Construct OkHttpClient instance, to add as a constructor parameter directly in the Retrofit build().
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(wserviceReadTimeout, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        OkHttpClient client = okHttpClientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl1);
        retrofitBuilder.client(client);
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        Retrofit retrofit = retrofitBuilder.build();

        // Retrofit generates the ITApi implementation from its interface, with Gson parsing the
        // replies into THighlights.
        ITApi service = retrofit.create(ITApi.class);
        Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(ITApi::class.java)");
        // Shown before the request; each callback path below clears it through the log methods.
        this.showProgressBar.postValue(true);

        // OCR takes as parameters "ocrMode", "ocrLang" and "pageLimit".
        String ocrMode = null;
        if (this.ocrConfig != null) {
            String fetchedOcrMode = FirebaseRemoteConfig.getInstance().getString("default_ocr_mode");
            Intrinsics.checkNotNullExpressionValue(fetchedOcrMode, "FirebaseRemoteConfig.get\u2026tring(\"default_ocr_mode\")");
            // For example, a remote default mode "m", ISO code "en" and page limit 5 give
            // "m+en+5".
            String ocrLangAndPageLimit = "+" + this.ocrConfig.isoCode + "+" + AppUtilsKt.getOcrPageLimit(this.user, this.analysisFlags);
            ocrMode = fetchedOcrMode + ocrLangAndPageLimit;
        }
        // ocrMode is passed only by the FILE request; the URL and TEXT requests do not take it.
        if (ocrMode == null) ocrMode = "flat";

        // Do a different request depending on the resource type.
        Call<THighlights> call = null;
        switch (resourceType){
            case FILE:
                call = service.getHighlightsFromFile(expId, key, fileName, ocrMode);
                break;
            case URL:
                call = service.getHighlightsFromUrl(expId, key);
                break;
            case TEXT:
                call = service.getHighlightsFromDoc(expId, key);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Stored in highlightsCall; if the call is canceled, Retrofit ends it in onFailure with
        // isCanceled true, which is logged as CALL_CANCELED.
        this.highlightsCall = call;
        if (call != null) {
            // enqueue runs the request asynchronously; results are published with postValue, which
            // can be called from any thread.
            call.enqueue(new Callback<THighlights>() {
                @Override
                public void onFailure(Call<THighlights> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    AnalysisType analysisType = AnalysisType.GENERAL_ANALYSIS;
                    String message = "onFailure(): " + t.getMessage();
                    // A canceled call is logged with a null dialog type, while a network or
                    // parsing failure asks for the online processor error dialog.
                    if (call.isCanceled()) {
                        logAnalysisFailure(
                                analysisType, 0, key, true, ServiceStatus.CALL_CANCELED,
                                docUrl, message, null);
                    } else {
                        logAnalysisFailure(analysisType, 0, key,
                                true,
                                ServiceStatus.API_ON_FAILURE_CALL,
                                docUrl,
                                message,
                                DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
                    }
                }

                @Override
                public void onResponse(Call<THighlights> call, Response<THighlights> response) {
                    AnalysisType analysisType = AnalysisType.GENERAL_ANALYSIS;
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // An HTTP status outside 200 to 299, e.g. 500, is logged as "onResponse():
                    // unsuccessful 500".
                    if (!response.isSuccessful()) {
                        String message = new StringBuilder("onResponse(): unsuccessful ")
                                .append(response.code()).toString();
                        logAnalysisFailure(analysisType, 0, key, true, ServiceStatus.API_ON_UNSUCCESSFUL_CALL, docUrl, message, DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
                    } else {
                        // Inject spans by handling online response.
                        SpannableString spannableStringToProcess1 = spannableStringToProcess;
                        THighlights highlightsResponse = response.body();
                        // A missing body or highlights list skips all UI updates, but the analysis
                        // is still logged as a success with 0 highlights.
                        List<THighlight> highlights = highlightsResponse != null ? highlightsResponse.highlights : null;
                        if (highlights != null) {

                            if (resourceType == DocumentType.FILE || resourceType == DocumentType.URL) {
                                // Only the highlight with id "DOC" will have Highlight::highlightType to be the textual output.
                                // Search for the appropriate highlight.
                                THighlight docTextHighlight = new THighlight();
                                for (THighlight nextHighlight : highlights) {
                                    if (Intrinsics.areEqual(nextHighlight.highlightId, "DOC")) {
                                        docTextHighlight = nextHighlight;
                                        break;
                                    }
                                }
                                // From here on, highlight offsets are applied to this returned
                                // text, not to the path or URL that was sent.
                                spannableStringToProcess1 = new SpannableString(docTextHighlight.highlightType);
                            }
                            String docId = key;
                            String ilpResponse = spannableStringToProcess1.toString();
                            Intrinsics.checkNotNullExpressionValue(ilpResponse, "spannableStringToProcess.toString()");
                            // Uses the device locale's default date and time format.
                            String retrievalDate = SimpleDateFormat.getDateTimeInstance().format(new Date());
                            Intrinsics.checkNotNullExpressionValue(retrievalDate, "SimpleDateFormat.getDate\u2026Instance().format(Date())");
                            // Only URL resources keep the original input, the URL string, in the
                            // history record; FILE and TEXT store an empty string.
                            String auxOrigDoc = resourceType == DocumentType.URL ? spannableStringToProcess.toString() : "";
                            HistoryModel historyModel = new HistoryModel(docId, ilpResponse, retrievalDate, highlights, auxOrigDoc);

                            // Highlights count statistic.
                            int highlightsCount1 = applyHighlights(spannableStringToProcess1, highlights);
                            // Spans are applied before processedTextLiveData is posted, so
                            // observers receive the decorated text.
                            highlightsCount.postValue(highlightsCount1);

                            // Publish the processed text together with its history record.
                            processedTextLiveData.postValue(new Triple<>(spannableStringToProcess1, DocumentMode.ONLINE, historyModel));

                            if (resourceType == DocumentType.FILE || resourceType == DocumentType.URL) {

                                // The highlight with id "fileLink" carries the link to the resource in its type.
                                String fileUrl = "";
                                // fileUrl stays empty when no "fileLink" highlight is present.
                                for (THighlight highlight : highlights) {
                                    if (Intrinsics.areEqual(highlight.highlightId, "fileLink")) {
                                        fileUrl = highlight.highlightType;
                                        Intrinsics.checkNotNullExpressionValue(fileUrl, "highlight.highlightType");
                                        break;
                                    }
                                }

                                // Number of OCR pages applied, -1 when absent.
                                int ocrPagesNumber = -1;
                                for (THighlight highlight : highlights) {
                                    if (Intrinsics.areEqual(highlight.highlightId, "ocrApplied")) {
                                        String highlightType = highlight.highlightType;
                                        Intrinsics.checkNotNullExpressionValue(highlightType, "highlight.highlightType");
                                        // The page count is read from the highlight's type string,
                                        // e.g. "3" gives 3.
                                        ocrPagesNumber = Integer.parseInt(highlightType);
                                        break;
                                    }
                                }

                                // Give a ProcessedText to the UI.
                                ProcessedText processedTextResult = new ProcessedText(spannableStringToProcess1, ocrPagesNumber, fileUrl, historyModel);
                                onlineFetchedDocReady.postValue(processedTextResult);
                            }
                        }
                        // The success count covers every received entry, including ones
                        // applyHighlights skipped and the DOC, fileLink or ocrApplied entries when
                        // present.
                        int highlightsCount2 = 0;
                        if (highlightsResponse != null && highlightsResponse.highlights != null) {
                            highlightsCount2 = highlightsResponse.highlights.size();

                        }
                        logAnalysisSuccess(analysisType, highlightsCount2, key, true);
                    }
                }
            });
        }
    }

    /**
     * Ends an analysis as failed. It logs errorState and an exception, hides the progress bar,
     * posts the dialog request and records the analysis end. Only when endReason is reportable
     * does it also queue a ReportTask and send a server_incident analytics event that carries the
     * same state string.
     */
    public final void logAnalysisFailure(
            AnalysisType analysisType, int count, String key, boolean isOnline, ServiceStatus endReason,
            String docUrl, String failureDescription, DialogType errorType) {
        String errorState = "logAnalysisFailure(): analysisType:" + analysisType + " count:" + count +
                " docId:" + key + " isOnline:" + isOnline + " endReason:" + endReason.name() + " reportedToStorage:" + endReason.reportable +
                " docUrl:" + docUrl + " failureDescription:" + failureDescription + " errorType:" + errorType;
        // FILE and URL failures are marked fatal; this one flag fills both booleans of the posted
        // triple and the report's fatal flag.
        boolean isFatal = this.resourceType == DocumentType.FILE || this.resourceType == DocumentType.URL;

        Logger.logDebug("GProcessor", errorState);
        Logger.logException("GProcessor", new Exception(errorState));
        this.showProgressBar.postValue(false);
        // errorType may be null, as for canceled calls.
        this.onlineProcessorErrorMessage.postValue(new Triple<>(errorType, isFatal, isFatal));
        String operationMode = isOnline ? "online" : "offline";
        AppUtilsKt.logAnalysisEnd(resourceType, analysisType, operationMode, false
                , endReason, count, key
        );
        if (endReason.reportable) {
            // apiFailure is true only for the two web-service call statuses, not for empty
            // content, an empty base URL or cancellation.
            boolean apiFailure = endReason == ServiceStatus.API_ON_UNSUCCESSFUL_CALL || endReason == ServiceStatus.API_ON_FAILURE_CALL;
            BillingManager combinedRepository = this.context.getCombinedRepository();
            ReportExecutor reportExecutor = combinedRepository.reportExecutor;
            // The report runs on the executor, so this method does not wait for it.
            reportExecutor.executor.execute(new ReportTask(reportExecutor, key, docUrl, errorState, isFatal, apiFailure));
            String resourceTypeString = this.resourceType.name();
            // Report the incident as an analytics event.
            Bundle bundle = new Bundle();
            bundle.putString("doc_id", key);
            bundle.putString("doc_url", docUrl);
            bundle.putBoolean("is_fatal", isFatal);
            bundle.putString("resource_type", resourceTypeString);
            bundle.putString("end_reason", endReason.name());
            bundle.putString("error_state", errorState);
            bundle.putString("service_url", AppUtilsKt.getWserviceUrl());
            AnalyticsEvent event = AnalyticsEvent.SERVER_INCIDENT;
            bundle.putString("version_code", "165"); bundle.putString("version_name", "1.2.45");
            bundle.putString("event_datetime", AppUtilsKt.getFormattedCurrentDate()); bundle.putString("event_timestamp", AppUtilsKt.getFormattedCurrentTimestamp());
            bundle.putString("tali_id", Analytics.taliId);
            bundle.putString("android_id", Analytics.androidId);
            Logger.logInfo("EventLog", "Sending Event " + event + ": " + bundle);
            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
            // The event is dropped when Analytics holds no FirebaseAnalytics instance; the log
            // line above is still written.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("server_incident", bundle);
            }
        }
    }

    /**
     * Ends an analysis as successful: it logs, hides the progress bar and records the end with
     * ServiceStatus.SUCCESS, posting no dialog and sending no report.
     */
    public final void logAnalysisSuccess(AnalysisType analysisType, int count, String key, boolean isOnline) {
        Logger.logInfo("GProcessor",
                "logAnalysisSuccess(): analysisType:" + analysisType + " count:" + count +
                        " docId:" + key + " isOnline:" + isOnline
        );
        this.showProgressBar.postValue(false);
        String operationMode = isOnline ? "online" : "offline";
        AppUtilsKt.logAnalysisEnd(resourceType, analysisType, operationMode, true
                , ServiceStatus.SUCCESS, count, key
        );
    }

    // Uploads the bytes to documents/<deviceId>/<key> in Firebase Storage.
    public static final void uploadToStorage(DocumentProcessor processor, byte[] fileToProcess, String key, AnalysisType analysisType, Function1<? super String, Unit> callInternetIfRequired) {

        Logger.logInfo("GProcessor", "Uploading doc:" + key + " to storage of device:"
                + processor.deviceId + " for performing analysis:" + analysisType.name());

        FirebaseStorage storage = FirebaseStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(storage, "FirebaseStorage.getInstance()");
        StorageReference reference = storage.getReference();
        Intrinsics.checkNotNullExpressionValue(reference, "storage.reference");
        // For example, deviceId "d1" and key "k9" give documents/d1/k9, so a later upload with the
        // same key targets the same path.
        final StorageReference storageRef = reference.child(new StringBuilder("documents/").append(processor.deviceId).append('/').append(key).toString());
        Intrinsics.checkNotNullExpressionValue(storageRef, "storageRef.child(\"documents/$deviceId/$docId\")");
        // putBytes starts the upload and returns at once; the outcome arrives through the
        // listeners added next.
        UploadTask task = storageRef.putBytes(fileToProcess);
        Intrinsics.checkNotNullExpressionValue(task, "fileRef.putBytes(byteArray)");
        // Failures go to UploadFailureListener; successes go to UploadTextListener, which also
        // receives the continuation callback.
        task.addOnFailureListener(new UploadFailureListener(processor, key, analysisType));
        task.addOnSuccessListener(new UploadTextListener(processor, key, callInternetIfRequired, analysisType));
    }

    /**
     * Stores the LiveData and event holders shared with the UI together with the resource
     * settings; ocrConfig and user are stored without a null check.
     */
    public DocumentProcessor(SingleLiveEvent<Pair<String, AnnotationType>> onHighlightedClick,
                             String deviceId,
                             TaliApp context,
                             MutableLiveData<Boolean> showProgressBar,
                             MutableLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> processedTextLiveData,
                             MutableLiveData<Integer> highlightsCount,
                             SingleLiveEvent<ProcessedText> onlineFetchedDocReadySignal,
                             SingleLiveEvent<Triple<DialogType, Boolean, Boolean>> onlineProcessorErrorMessageSignal,
                             DocumentType resourceType,
                             SingleLiveEvent<Unit> increaseCountSignal,
                             Language ocrConfig,
                             UserObject user,
                             int analysisFlags) {
        super();
        Intrinsics.checkNotNullParameter(onHighlightedClick, "onHighlightedClick");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(showProgressBar, "showProgressBar");
        Intrinsics.checkNotNullParameter(processedTextLiveData, "processedTextLiveData");
        Intrinsics.checkNotNullParameter(highlightsCount, "highlightsCount");
        Intrinsics.checkNotNullParameter(onlineFetchedDocReadySignal, "onlineFetchedDocReadySignal");
        Intrinsics.checkNotNullParameter(onlineProcessorErrorMessageSignal, "onlineProcessorErrorMessageSignal");
        Intrinsics.checkNotNullParameter(resourceType, "resourceType");
        Intrinsics.checkNotNullParameter(increaseCountSignal, "increaseCountSignal");
        this.onHighlightedClick = onHighlightedClick;
        this.deviceId = deviceId;
        this.context = context;
        this.showProgressBar = showProgressBar;
        this.processedTextLiveData = processedTextLiveData;
        this.highlightsCount = highlightsCount;
        this.onlineFetchedDocReady = onlineFetchedDocReadySignal;
        this.onlineProcessorErrorMessage = onlineProcessorErrorMessageSignal;
        this.resourceType = resourceType;
        this.increaseCountSignal = increaseCountSignal;
        this.ocrConfig = ocrConfig;
        this.analysisFlags = analysisFlags;
        this.user = user;
    }
}
