package app.spellcheck.task;

import com.telbetix.whosthis.ui.entry.EntryFragment;

import x.m;
import x.r.b.a;
import x.r.c.k;

/**
 * A no-argument action bound to a file-chooser listener. Invoking it asks that listener's fragment
 * to show the file chooser.
 */
public final class ShowFileChooserLambda extends k implements a {
    public final EntryFragment.FileChooserListener holder;

    public ShowFileChooserLambda(EntryFragment.FileChooserListener listener) {
        super(0);
        this.holder = listener;
    }

    @Override
    public Object invoke() {
        EntryFragment entryFragment = this.holder.fragment;
        EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
        entryFragment.showFileChooser();
        return m.a;
    }
}
