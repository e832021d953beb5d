package app.ui.sentiment;

import app.logging.Logger;

import com.telbetix.whosthis.ui.dialog.sentiment.SentimentDialogFragment;

import p.a.d0;

import x.m;
import x.p.d;
import x.p.j.a.h;
import x.r.b.p_2;
import x.r.c.j;

/**
 * Carries one score and observer. Each run shows that score through the observer's fragment.
 */
public final class SentimentScoreCoroutine extends h implements p_2 {

    public d0 scope;
    public final float score;
    public final SentimentDialogFragment.SentimentObserver owner;

    public SentimentScoreCoroutine(float score, d completion, SentimentDialogFragment.SentimentObserver observer) {
        super(2, completion);
        this.score = score;
        this.owner = observer;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Every invoke builds a new instance from create and runs it, so the instance is not
        // reused.
        return ((SentimentScoreCoroutine) create(scope, (d) completion)).invokeSuspend(m.a);
    }

    @Override
    public final d<m> create(Object scope, d<?> completion) {
        j.e(completion, "completion");
        // The copy keeps the same score and observer; only the scope differs.
        SentimentScoreCoroutine coroutine = new SentimentScoreCoroutine(this.score, completion, this.owner);
        coroutine.scope = (d0) scope;
        return (d<m>) (d) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        f.a.u.b.Z(obj);
        try {
            Logger.logMessage("SentimentDialogFragment", "Score: " + this.score);
            SentimentDialogFragment.SentimentObserver owner = this.owner;
            SentimentDialogFragment.showSentimentResult(owner.this$0, owner.val$b, this.score);
        } catch (IllegalStateException e) {
            Logger.logException("SentimentDialogFragment", e);
        }
        return m.a;
    }
}
