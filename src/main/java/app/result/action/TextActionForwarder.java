/*
 * Result callback for the sentiment action. It casts its four arguments to the analysis type,
 * text, document type and language, then passes them to ResultFragment.dispatchAnalysis along with
 * the fragment reached through the parent SentimentAnalysisLambda's handler. The argument order
 * must match how callers invoke it, as in RewardAdListener's onResult calls.
 */
package app.result.action;

import com.telbetix.whosthis.ui.result.ResultFragment;

import app.document.model.DocumentType;
import app.language2.AnalysisType;
import app.language2.Language;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class TextActionForwarder extends Lambda implements Function4 {
    public final SentimentAnalysisLambda parent;

    public TextActionForwarder(SentimentAnalysisLambda sentimentAnalysisLambda) {
        super(4);
        this.parent = sentimentAnalysisLambda;
    }

    @Override
    public final Object invoke(Object analysisType, Object text, Object resType, Object lang) {
        AnalysisType textAction = (AnalysisType) analysisType;
        String analyzedText = (String) text;
        DocumentType sentimentObject = (DocumentType) resType;
        Language language = (Language) lang;
        ResultFragment.dispatchAnalysis(this.parent.parent.fragment, textAction, analyzedText, sentimentObject, language);
        return Unit.INSTANCE;
    }
}
