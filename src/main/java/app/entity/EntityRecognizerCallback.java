/*
 * Turns the entity-recognition HTTP reply into UI state for the EntityRecognizer that enqueued it.
 * On success it rebuilds the recognizer's current processed text as a SpannableString, marking
 * each mention of every salient enough entity with a clickable EntitySpan and a highlight. It then
 * posts that text, the mention count and the salience-sorted entities. Failures log the outcome
 * and post an error dialog, except for cancelled calls, and every path first hides the progress
 * bar.
 */
package app.entity;

import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.document.model.DocumentMode;
import app.document.model.DocumentType;
import app.analysis.processor.DialogType;
import app.util.SingleLiveEvent;

import com.telbetix.whosthis.service.TEntities;
import com.telbetix.whosthis.service.TEntity;
import com.telbetix.whosthis.service.TEntityMention;
import com.telbetix.whosthis.ui.entry.history.HistoryModel;

import java.util.Collections;
import java.util.List;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.ResponseBody;

public final class EntityRecognizerCallback implements Callback<TEntities> {
    /**
     * resourceType and docId are used on the error paths; the success path reads the same values
     * from the recognizer.
     */
    public EntityRecognizerCallback(EntityRecognizer recognizer, DocumentType resourceType, String docId) {
        this.recognizer = recognizer;
        this.resourceType = resourceType;
        this.docId = docId;
    }

    public final EntityRecognizer recognizer;
    public final DocumentType resourceType;
    public final String docId;

    @Override
    public void onResponse(Call<TEntities> call, Response<TEntities> response) {
        byte[] bytes;

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        int entityCount = 0;
        recognizer.showProgressBar.postValue(Boolean.FALSE);
        boolean isSuccessful = response.isSuccessful();
        if (!isSuccessful) {
            StringBuilder sb = new StringBuilder("onResponse(): unsuccessful: ");
            ResponseBody errorBodyProxy = response.errorBody();
            if (errorBodyProxy != null) {
                // If reading the error body fails, an empty array is used and the logged message
                // is just the prefix.
                try { bytes = errorBodyProxy.bytes(); } catch (java.io.IOException e) { bytes = new byte[0]; }
            } else {
                bytes = null;
            }
            Intrinsics.checkNotNull(bytes);
            String errorBody = new String(bytes, Charsets.UTF_8);
            sb.append(errorBody);
            String errorMessage = sb.toString();

            Logger.logException("EntityRecognizer", new Exception(errorMessage));
            DocumentType docType = resourceType;
            String SERVICE = "online";
            AppUtilsKt.logAnalysisEnd(docType, AnalysisType.RECOGNIZE_ENTITY, SERVICE, false, ServiceStatus.API_ON_UNSUCCESSFUL_CALL, 0, docId);
            Triple<DialogType, Boolean, Boolean> onlineErrorDialog = new Triple<>(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG, Boolean.TRUE, Boolean.FALSE);
            recognizer.errorDialogSignal.postValue(onlineErrorDialog);
        } else {
            TEntities body = response.body();
            List<TEntity> entityList;
            // A 2xx reply without a body or entity list posts nothing but is still logged below as
            // a success with count 0.
            if (body != null && (entityList = body.entityList) != null) {
                Triple<SpannableString, DocumentMode, HistoryModel> processed = recognizer.processedText.getValue();
                // The text to annotate is whatever processedText holds now, and mention offsets
                // index into that text.
                SpannableString spannable = new SpannableString(String.valueOf(processed != null ? processed.getFirst() : null));
                // One handler, and so one click signal, is shared by every span created from this
                // reply.
                EntityClickHandler clickHandler = new EntityClickHandler(recognizer.onEntityClick);
                for (TEntity entity : entityList) {
                    // Entities with very low salience are not highlighted.
                    if (entity.salience.floatValue() < 0.03) {
                        // With the 0.03 threshold, salience 0.029 is skipped and 0.03 is kept;
                        // skipped entities still appear in the entity list posted below.
                        continue;
                    }
                    for (TEntityMention mention : entity.entityMentionList) {
                        Integer start = mention.beginOffset;
                        // The span runs from beginOffset to beginOffset plus the mention's length,
                        // e.g. begin 4 and content Paris give [4, 9); substring throws if that
                        // range falls outside the text.
                        int end = mention.content.length() + start;
                        String text = spannable.toString();
                        String mentionText = text.substring(start, end);
                        // Counted per mention, so an entity mentioned three times adds three.
                        entityCount++;
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                        // edge is not absorbed into the span.
                        spannable.setSpan(new EntitySpan(clickHandler, mentionText, entity), start, end, 33);
                        // cyan highlight
                        spannable.setSpan(new BackgroundColorSpan(-16711681), start, end, 33);
                    }
                }
                AppUtilsKt.logResearchedMethod("entity-annotations", entityCount);
                recognizer.processedText.postValue(new Triple<>(spannable, DocumentMode.ENTITY, null));
                recognizer.entityCount.postValue(entityCount);
                // The reply's own list is sorted in place after the text is posted, so the
                // entities signal receives it ordered by salience, highest first.
                Collections.sort(entityList, new EntityRecognizer.SalienceComparator());
                SingleLiveEvent<List<TEntity>> entitiesSignal = recognizer.entities;
                if (entitiesSignal != null) {
                    entitiesSignal.postValue(entityList);
                }
            }

            AppUtilsKt.logAnalysisEnd(recognizer.resourceType, AnalysisType.RECOGNIZE_ENTITY, "online", true, ServiceStatus.SUCCESS, entityCount, recognizer.docId);
        }
    }

    /**
     * Called for transport-level failures such as timeouts or a cancelled call, not for HTTP error
     * codes.
     */
    @Override
    public void onFailure(Call<TEntities> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Logger.logException("EntityRecognizer", new Exception(t.getMessage()));

        recognizer.showProgressBar.postValue(Boolean.FALSE);
        // A cancelled call is logged as CALL_CANCELED without showing a dialog.
        if (call.isCanceled()) {
            AppUtilsKt.logAnalysisEnd(resourceType, AnalysisType.RECOGNIZE_ENTITY, "online", false, ServiceStatus.CALL_CANCELED, 0, docId);
        } else {
            AppUtilsKt.logAnalysisEnd(resourceType, AnalysisType.RECOGNIZE_ENTITY, "online", false, ServiceStatus.API_ON_FAILURE_CALL, 0, docId);
            Triple<DialogType, Boolean, Boolean> onlineErrorDialog = new Triple<>(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG, Boolean.TRUE, Boolean.FALSE);
            recognizer.errorDialogSignal.postValue(onlineErrorDialog);
        }
    }
}
