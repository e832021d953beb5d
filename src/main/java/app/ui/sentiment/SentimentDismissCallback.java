package app.ui.sentiment;

import c.a.a.f_2;

import app.analysis.processor.DialogType;

import com.telbetix.whosthis.ui.dialog.sentiment.SentimentDialogFragment;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * The dialogType argument is not kept.
 */
public final class SentimentDismissCallback extends k implements l {

    public final SentimentDialogFragment.DialogTypeHandler fragment;

    public SentimentDismissCallback(SentimentDialogFragment.DialogTypeHandler fragment, DialogType dialogType) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * Any argument that is not an f_2 fails the cast before I0(false, false) is reached.
     */
    @Override
    public Object f(Object dialog) {
        j.e((f_2) dialog, "it");
        fragment.this$0.I0(false, false);
        return m.a;
    }
}
