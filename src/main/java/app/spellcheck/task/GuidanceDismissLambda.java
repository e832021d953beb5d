package app.spellcheck.task;

import android.view.View;

import c.a.a.f_2;

import com.telbetix.whosthis.ui.entry.EntryFragment;

import x.m;
import x.r.b.a;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * Runs when the guidance dialog is accepted. It closes the dialog, records consent, then continues
 * with onDone.
 */
public final class GuidanceDismissLambda extends k implements l {
    public final f_2 dialog;
    public final a onDone;
    public final EntryFragment fragment;
    public final View view;

    public GuidanceDismissLambda(f_2 dialog, EntryFragment entryFragment, View view, a onDone) {
        super(1);
        this.dialog = dialog;
        this.fragment = entryFragment;
        this.view = view;
        this.onDone = onDone;
    }

    @Override
    public Object f(Object it) {
        j.e((f_2) it, "it");
        // onDone runs last, so the dialog is already dismissed and consent logged when it starts.
        this.dialog.dismiss();
        EntryFragment entryFragment = this.fragment;
        EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
        entryFragment.logConsentAccepted();
        this.onDone.invoke();
        return m.a;
    }
}
