/*
 * Receives the result of the online spell-check request for one text and document id. On success
 * it turns the service's flagged tokens into Suggestion objects and posts them to
 * SpellCheckViewModel, paired with the analyzed text. On every outcome it clears the view model's
 * loading flag and logs the end of the analysis with a status and a flagged-token count.
 */
package app.spellcheck.task;

import app.theme.AppUtilsKt;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.document.model.DocumentType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.telbetix.whosthis.service.TFlaggedToken;
import com.telbetix.whosthis.service.TSpell;
import com.telbetix.whosthis.service.TTokenSuggestion;

import java.util.ArrayList;

import app.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

public final class SpellCheckCallback implements Callback<TSpell> {
    public final String docId;
    public final String analyzedText;
    public final SpellCheckViewModel viewModel;

    public SpellCheckCallback(SpellCheckViewModel spellCheckViewModel, String docId, String analyzedText) {
        this.viewModel = spellCheckViewModel;
        this.docId = docId;
        this.analyzedText = analyzedText;
    }

    @Override
    public void onFailure(Call<TSpell> call, Throwable t) {
        AnalysisType analysisType = AnalysisType.SPELL_CHECK;
        DocumentType documentType = DocumentType.TEXT;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Logger.logException("SpellCheckViewModel", new Exception(t.getMessage()));
        ServiceStatus serviceStatus;
        // postValue can be called from any thread, so loading is cleared whichever thread delivers
        // the callback.
        this.viewModel.loading.postValue(Boolean.FALSE);
        // A call that was cancelled is logged as CALL_CANCELED. Any other failure, such as a
        // network error, is logged as API_ON_FAILURE_CALL. Both report failure with a count of 0.
        if (call.isCanceled()) {
            serviceStatus = ServiceStatus.CALL_CANCELED;
        } else {
            serviceStatus = ServiceStatus.API_ON_FAILURE_CALL;
        }
        AppUtilsKt.logAnalysisEnd(documentType, analysisType, "online", false, serviceStatus, 0, this.docId);
    }

    @Override
    public void onResponse(Call<TSpell> call, Response<TSpell> response) {
        AnalysisType analysisType = AnalysisType.SPELL_CHECK;
        DocumentType documentType = DocumentType.TEXT;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        boolean z2;
        ServiceStatus serviceStatus;
        int i;
        // For a non-2xx reply, the error body, if there is one, is read as UTF-8 and logged, and a
        // failed read only skips that log. No suggestions are posted in this case, and the count
        // is 0.
        if (!response.isSuccessful()) {
            this.viewModel.loading.postValue(Boolean.FALSE);
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                byte[] bytes;
                try {
                    bytes = errorBody.bytes();
                } catch (java.io.IOException e) {
                    bytes = null;
                }
                if (bytes != null) {
                    Logger.logException("SpellCheckViewModel", new Exception(new String(bytes, java.nio.charset.StandardCharsets.UTF_8)));
                }
            }
            z2 = false;
            serviceStatus = ServiceStatus.API_ON_UNSUCCESSFUL_CALL;
            i = 0;
        } else {
            SpellCheckViewModel viewModel = this.viewModel;
            TSpell body = response.body();
            String analyzedText = this.analyzedText;
            viewModel.loading.postValue(Boolean.FALSE);
            // The list stays empty when the body or its token list is null or empty, and the empty
            // list is still posted.
            ArrayList<SpellCheckViewModel.Suggestion> list = new ArrayList<>();
            i = 0;
            if (body != null) {
                ArrayList<TFlaggedToken> flaggedTokens = body.getFlaggedTokens();
                if (flaggedTokens != null && !flaggedTokens.isEmpty()) {
                    // keep only the first suggestion of each flagged token
                    for (TFlaggedToken token : flaggedTokens) {
                        // Tokens with no suggestions are skipped. Every other token gives one
                        // Suggestion built from the token's text and offset, plus its first
                        // suggestion's text and score.
                        if (!token.getSuggestions().isEmpty()) {
                            list.add(new SpellCheckViewModel.Suggestion(token.getToken(),
                                    ((TTokenSuggestion) token.getSuggestions().get(0)).getSuggestion(),
                                    ((TTokenSuggestion) token.getSuggestions().get(0)).getScore(), token.getOffset()));
                        }
                    }
                }
            }
            // The list is posted together with the text that was analyzed, so the suggestions stay
            // tied to the text they were computed for.
            viewModel.suggestions.postValue(new kotlin.Pair<>(list, analyzedText));
            z2 = true;
            serviceStatus = ServiceStatus.SUCCESS;
            TSpell body2 = response.body();
            if (body2 != null) {
                ArrayList<TFlaggedToken> flaggedTokens = body2.getFlaggedTokens();
                if (flaggedTokens != null) {
                    // The logged count includes every flagged token, even those skipped for having
                    // no suggestions. Three flagged tokens, one of them with no suggestions, give
                    // two posted suggestions and a count of 3.
                    i = flaggedTokens.size();
                }
            }
        }
        AppUtilsKt.logAnalysisEnd(documentType, analysisType, "online", z2, serviceStatus, i, this.docId);
    }
}
