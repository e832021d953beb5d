/*
 * Language-picker callback for the sentiment action. Once a language is chosen, it reads the
 * fragment, text and document type from its handler and starts ResultFragment.runActionWithAd with
 * AnalysisType.SENTIMENT. It passes a TextActionForwarder bound to itself, so the eventual result
 * reaches dispatchAnalysis on the same fragment.
 */
package app.result.action;

import com.telbetix.whosthis.ui.result.ResultFragment;

import app.document.model.DocumentType;
import app.language2.AnalysisType;
import app.language2.Language;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SentimentAnalysisLambda extends Lambda implements Function1 {
    public final ResultActionHandler parent;

    public SentimentAnalysisLambda(ResultActionHandler resultActionHandler) {
        super(1);
        this.parent = resultActionHandler;
    }

    @Override
    public final Object invoke(Object language) {
        Language selected = (Language) language;
        ResultFragment resultFragment = this.parent.fragment;
        AnalysisType textAction = AnalysisType.SENTIMENT;
        String text = this.parent.text;
        DocumentType resType = this.parent.resourceType;
        TextActionForwarder onResult = new TextActionForwarder(this);
        ResultFragment.runActionWithAd(resultFragment, textAction, text, selected, resType, onResult);
        return Unit.INSTANCE;
    }
}
