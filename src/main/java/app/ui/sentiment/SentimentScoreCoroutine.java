/*
 * A coroutine body that logs a sentiment score and then shows it through
 * SentimentDialogFragment.showSentimentResult, using the observer's fragment and binding. invoke
 * first builds a fresh instance through create, carrying the same score and observer plus the new
 * completion and scope, and then runs that instance's body immediately. An IllegalStateException
 * thrown while showing the result is logged and not rethrown.
 */
package app.ui.sentiment;

import app.logging.Logger;

import com.telbetix.whosthis.ui.dialog.sentiment.SentimentDialogFragment;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SentimentScoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final float score;
    public final SentimentDialogFragment.SentimentObserver owner;

    public SentimentScoreCoroutine(float score, Continuation completion, SentimentDialogFragment.SentimentObserver observer) {
        super(2, completion);
        this.score = score;
        this.owner = observer;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation runs on a new instance, so this one acts only as a template holding
        // score and owner.
        return ((SentimentScoreCoroutine) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        SentimentScoreCoroutine coroutine = new SentimentScoreCoroutine(this.score, completion, this.owner);
        coroutine.scope = (CoroutineScope) scope;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value is a failure, it is rethrown here before any logging or UI work
        // runs.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            Logger.logMessage("SentimentDialogFragment", "Score: " + this.score);
            SentimentDialogFragment.SentimentObserver owner = this.owner;
            SentimentDialogFragment.showSentimentResult(owner.fragment, owner.binding, this.score);
        } catch (IllegalStateException e) {
            Logger.logException("SentimentDialogFragment", e);
        }
        return Unit.INSTANCE;
    }
}
