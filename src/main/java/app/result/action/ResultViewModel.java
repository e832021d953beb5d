/*
 * Holds the state of the result screen and runs its analyses. Either ResultStarter or
 * analyseHistoryModel sets docId, resourceType and onlineProcessor. The online processor is handed
 * primaryHistory and the offline pass is handed secondaryHistory, and ValueForwarder sources copy
 * both into mergedHistory, which entity analysis also receives. The contact index is static, so
 * every instance shares it. The instance is registered on the default EventBus from construction
 * until onCleared, and an ExitReason event cancels the pending highlights call.
 */
package app.result.action;

import android.app.Application;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.telbetix.whosthis.model.UserObject;
import com.telbetix.whosthis.service.TEntity;
import com.telbetix.whosthis.service.THighlights;
import com.telbetix.whosthis.ui.entry.EntryFragment;
import com.telbetix.whosthis.ui.entry.history.HistoryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analysis.processor.AnnotationType;
import app.analysis.processor.DialogType;
import app.analysis.processor.DocumentProcessor;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.document.model.DocumentMode;
import app.document.model.DocumentType;
import app.entity.EntityRecognizer;
import app.language2.Language;
import app.logging.Logger;
import app.navigation.ExitReason;
import app.navigation.FabShowEvent;
import app.theme.AppUtilsKt;
import app.ui.span.EmailFinder;
import app.ui.span.EmailSpan;
import app.ui.span.HighlightedDocument;
import app.ui.span.PhoneFinder;
import app.ui.span.PhoneSpan;
import app.util.NamedKey;
import app.util.SingleLiveEvent;

import retrofit2.Call;

public final class ResultViewModel extends AndroidViewModel {
    /**
     * Contact count at the last index build. ContactsLoader compares it with the current count to
     * decide whether to rebuild contactsByNumber.
     */
    public static int contactCount;
    public static final ResultViewModel emptyInstance = null;
    /**
     * Index keyed by phone number with spaces removed and shared by every instance. ContactsLoader
     * replaces the whole map rather than changing it in place.
     */
    public static Map<String, NamedKey> contactsByNumber = new HashMap<>();
    /**
     * Null until ResultStarter or analyseHistoryModel builds a processor; onEvent checks for that.
     */
    public DocumentProcessor onlineProcessor;
    /**
     * Entity recognizer of the latest processTextAction call; each call replaces it.
     */
    public EntityRecognizer analysisConfig;
    public HighlightedDocument offlineProcessor;
    /**
     * Id of the current document, such as "500049_t", or the docId of a stored history model; null
     * until one of these is set.
     */
    public String docId;
    public DocumentType resourceType;
    public final Application context;
    public final SingleLiveEvent<ProcessedText> textResults;
    public final SingleLiveEvent<Triple<DialogType, Boolean, Boolean>> dialogRequests;
    public final SingleLiveEvent<Float> progress;
    public final SingleLiveEvent<Unit> completionSignals;
    public final SingleLiveEvent<Pair<String, AnnotationType>> processingStates;
    public final SingleLiveEvent<Pair<String, TEntity>> entitiesByName;
    /**
     * Receives values from primaryHistory and secondaryHistory through the two ValueForwarder
     * sources added below. It is also passed directly to EntityRecognizer.
     */
    public final MediatorLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> mergedHistory;
    public final MutableLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> primaryHistory;
    public final MutableLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> secondaryHistory;
    public final MutableLiveData<Boolean> loadingState;
    public final MutableLiveData<Integer> phoneCountLive;
    public final MutableLiveData<Integer> emailCountLive;
    public final MutableLiveData<Integer> totalCountLive;
    public final SingleLiveEvent<List<TEntity>> entities;

    public ResultViewModel(Application context) {
        super(context);
        this.context = context;
        // Clears every sticky event on the default bus, for all subscribers, before this instance
        // registers.
        EventBus.getDefault().removeAllStickyEvents();
        // Pairs with the unregister in onCleared; until that call the bus holds a reference to
        // this view model and delivers events to it.
        EventBus.getDefault().register(this);
        textResults = new SingleLiveEvent<>();
        dialogRequests = new SingleLiveEvent<>();
        progress = new SingleLiveEvent<>();
        completionSignals = new SingleLiveEvent<>();
        processingStates = new SingleLiveEvent<>();
        entitiesByName = new SingleLiveEvent<>();
        mergedHistory = new MediatorLiveData<>();
        primaryHistory = new MutableLiveData<>();
        secondaryHistory = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
        phoneCountLive = new MutableLiveData<>();
        emailCountLive = new MutableLiveData<>();
        totalCountLive = new MutableLiveData<>();
        entities = new SingleLiveEvent<>();
        // Primary history initialiser:
        mergedHistory.addSource(primaryHistory, new ValueForwarder<>(0, this));
        // Secondary history initialiser:
        mergedHistory.addSource(secondaryHistory, new ValueForwarder<>(1, this));
    }

    /**
     * Starts offline phone and email highlighting of spannableString on Dispatchers.Default, after
     * first updating the shared spell-check state in EntryFragment. docId is captured at call
     * time, so a later change does not reach this pass.
     */
    public final void processTextOffline(SpannableString spannableString, DocumentType resourceType, AnalysisType analysisType) {
        EntryFragment.Companion companion = EntryFragment.Companion;
        Spannable copiedText;
        // Reuse the spell-checked text only when it matches the text being processed
        if (String.valueOf(EntryFragment.spellCheckState.spannedText).length() != 0
                && Intrinsics.areEqual(String.valueOf(EntryFragment.spellCheckState.spannedText), spannableString.toString())) {
            // The reused Spannable keeps the spans it already carries.
            copiedText = EntryFragment.spellCheckState.spannedText;
        } else {
            // This branch makes a plain copy without spans. It is always taken when the stored
            // spell-check text is empty.
            String string = spannableString.toString();
            copiedText = new SpannableString(string);
        }
        // The corrected text and suggestions are kept only on an exact text match. This check has
        // no emptiness test, so an empty stored text and an empty argument also count as a match.
        String correctedText = Intrinsics.areEqual(String.valueOf(EntryFragment.spellCheckState.spannedText), spannableString.toString())
                ? EntryFragment.spellCheckState.correctOcrText : "";
        List suggestions = Intrinsics.areEqual(String.valueOf(EntryFragment.spellCheckState.spannedText), spannableString.toString())
                ? EntryFragment.spellCheckState.suggestions : CollectionsKt.emptyList();
        // Replaces the shared state. On a mismatch it now holds the new text, an empty corrected
        // text and no suggestions.
        EntryFragment.spellCheckState = new EntryFragment.SpellCheckState(copiedText, correctedText, suggestions, false);
        SingleLiveEvent<Pair<String, AnnotationType>> processingStates = this.processingStates;
        MutableLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> secondaryHistory = this.secondaryHistory;
        MutableLiveData<Integer> emailCountLive = this.emailCountLive;
        String docId = this.docId;
        // Replaced on every call. The coroutine works on the document of its own call, even when a
        // second call comes before it starts.
        offlineProcessor = new HighlightedDocument(processingStates, spannableString, secondaryHistory, emailCountLive,
                resourceType, analysisType, docId);
        final HighlightedDocument document = offlineProcessor;
        // Body of the offline pass. It has no suspension point, so the whole scan runs in one go
        // on Dispatchers.Default.
        @DebugMetadata(c = "com.telbetix.whosthis.ui.result.ResultViewModel$processTextOffline$1", f = "ResultViewModel.kt", l = {}, m = "invokeSuspend")
        final class OfflineAnalysisCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope scope;

            @Override
            public final Object invoke(Object value, Object completion) {
                Continuation continuation = (Continuation) completion;
                OfflineAnalysisCoroutine coroutine = new OfflineAnalysisCoroutine(continuation);
                coroutine.scope = (CoroutineScope) value;
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                HighlightedDocument offlineProcessor = document;
                PhoneFinder phoneFinder = new PhoneFinder(offlineProcessor.onHighlightedClick);
                SpannableString phoneText = offlineProcessor.spannableString;
                Matcher matcher = phoneFinder.pattern.matcher(phoneText.toString());
                int emailCount = 0;
                int phoneCount = 0;
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    String text = phoneText.toString();
                    String match = text.substring(start, end);
                    // The prefix and length test uses the normalized form, but the span still
                    // covers the raw match in the text.
                    String number = AppUtilsKt.normalizePhoneNumber(match);
                    // Only numbers with a "+" or "0" prefix and at least ten characters are highlighted
                    if (!StringsKt.startsWith(number, "+", false) && !StringsKt.startsWith(number, "0", false) || number.length() < 10) {
                        continue;
                    }
                    // For example, a normalized "0123456789" (ten characters, leading 0) is
                    // counted, while "12345678901" (no prefix) and "+12345" (too short) are
                    // skipped.
                    phoneCount++;
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // is not added to the span.
                    phoneText.setSpan(new PhoneSpan(phoneFinder, match), start, end, 33);
                    phoneText.setSpan(new BackgroundColorSpan(AnnotationType.Phone.color), start, end, 33);
                }
                AppUtilsKt.logResearchedMethod("offline-phone", phoneCount);
                EmailFinder emailFinder = new EmailFinder(offlineProcessor.onHighlightedClick);
                // Same SpannableString as the phone pass, so the result carries both kinds of
                // span. Every email match is counted and highlighted, with no further filter.
                SpannableString emailText = offlineProcessor.spannableString;
                Matcher emailMatcher = emailFinder.emailPattern.matcher(emailText.toString());
                while (emailMatcher.find()) {
                    emailCount++;
                    int start = emailMatcher.start();
                    int end = emailMatcher.end();
                    String text = emailText.toString();
                    String match = text.substring(start, end);
                    emailText.setSpan(new EmailSpan(emailFinder, match), start, end, 33);
                    emailText.setSpan(new BackgroundColorSpan(AnnotationType.Email.color), start, end, 33);
                }
                AppUtilsKt.logResearchedMethod("offline-email", emailCount);
                // For example, 2 phone numbers and 1 email give 3.
                int highlightsCount = phoneCount + emailCount;
                // postValue is used because this runs on a background dispatcher. An offline
                // result has no history model, so that slot is null.
                offlineProcessor.processedText.postValue(new Triple<>(offlineProcessor.spannableString, DocumentMode.OFFLINE, null));
                offlineProcessor.highlightsCount.postValue(highlightsCount);
                AppUtilsKt.logAnalysisEnd(offlineProcessor.resourceType, offlineProcessor.analysisType, "offline", true,
                        ServiceStatus.SUCCESS, highlightsCount, offlineProcessor.docId);
                return Unit.INSTANCE;
            }

            public OfflineAnalysisCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                OfflineAnalysisCoroutine coroutine = new OfflineAnalysisCoroutine(completion);
                coroutine.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) coroutine;
            }
        }
        // The call returns before the scan has finished; the results arrive later through the
        // posted live data.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                new OfflineAnalysisCoroutine(null));
    }

    /**
     * EventBus delivers this on a background thread. Nothing is cancelled when there is no online
     * processor yet or it holds no highlights call.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onEvent(ExitReason event) {
        Logger.logWarning("ResultViewModel", "StopApiCallSignal reason:" + event.reason);
        DocumentProcessor onlineProcessor = this.onlineProcessor;
        Call<THighlights> highlightsCall = onlineProcessor != null ? onlineProcessor.highlightsCall : null;
        if (highlightsCall != null) {
            highlightsCall.cancel();
            Logger.logError("GProcessor", "stopApiCall(): Processing stopped intentionally");
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public final void onInstantSummaryInProgressSignal(FabShowEvent signal) {
        new StringBuilder().append("InstantSummaryInProgressSignal received. reason: ");
        throw null;
    }

    /**
     * Runs the entity analysis of one text action: the spans go to mergedHistory, the count to
     * totalCountLive and, when given, the sorted entities to entitiesSignal.
     */
    public final void processTextAction(String text, String docId, Language language, DocumentType resourceType,
            SingleLiveEvent<List<TEntity>> entitiesSignal) {
        // Each call replaces analysisConfig. The recognizer shares loadingState and dialogRequests
        // with the other analyses of this screen.
        analysisConfig = new EntityRecognizer(entitiesByName, getApplication(), loadingState, mergedHistory,
                dialogRequests, resourceType, totalCountLive, docId, entitiesSignal);
        analysisConfig.recognize(text, language);
    }

    /**
     * Shows a stored history entry again: its stored highlights are applied to its text by
     * AnalyzeHistoryCoroutine, with no new server call for the highlights.
     */
    public final void analyseHistoryModel(HistoryModel model, UserObject user, int docsCount) {
        // Unlike ResultStarter, which makes a new random id, this reuses the stored model's docId;
        // the resource type is fixed to TEXT.
        docId = model.getDocId();
        resourceType = DocumentType.TEXT;
        // Built as in ResultStarter, except that the language is null and docsCount takes the
        // place of the source index.
        onlineProcessor = new DocumentProcessor(processingStates, AppUtilsKt.getUserOrDeviceId(context),
                getApplication(), loadingState, primaryHistory, phoneCountLive, textResults, dialogRequests,
                resourceType, completionSignals, null, user, docsCount);
        Logger.logInfo("ResultViewModel", "Analysing history docId: " + docId);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                new AnalyzeHistoryCoroutine(this, new SpannableString(model.getBody()), model, null));
    }

    /** The document id as the text actions read it (see getUploadedDocId). */
    public final String getDocId() {
        return getUploadedDocId();
    }

    /**
     * Returns docId. While docId is still unset it logs an exception and returns null.
     */
    public final String getUploadedDocId() {
        String docId = this.docId;
        if (docId != null) {
            return docId;
        }
        Logger.logException("ResultViewModel", new Exception("getUploadedDocId(): Trying to get un-initialized docId"));
        return null;
    }

    @Override
    public void onCleared() {
        // Ends the EventBus registration made in the constructor, so ExitReason events no longer
        // reach a cleared view model.
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }
}
