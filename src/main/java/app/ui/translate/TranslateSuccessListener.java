package app.ui.translate;

import c.h.b.b.o.g;

import com.telbetix.whosthis.ui.dialog.translate.TranslateDialogFragment;

import s.z.m;

/**
 * Handles a finished translation: shows the result text, marks the view model as translated, and
 * reveals the result layout.
 */
public final class TranslateSuccessListener<TResult> implements g {
    public final TranslateDialogFragment.TranslateRequest owner;

    public TranslateSuccessListener(TranslateDialogFragment.TranslateRequest request) {
        this.owner = request;
    }

    @Override
    public void b(Object result) {
        // The result is cast to String, so any other result type throws ClassCastException.
        String str2 = (String) result;
        this.owner.progress.a();
        this.owner.resultText.setText(str2);
        TranslateViewModel viewModel = TranslateDialogFragment.getViewModel(this.owner.fragment);
        viewModel.translated = true;
        s.z.c_2 transition = new s.z.c_2();
        m.a(this.owner.container, transition);
        // 0 is View.VISIBLE.
        this.owner.resultLayout.setVisibility(0);
    }
}
