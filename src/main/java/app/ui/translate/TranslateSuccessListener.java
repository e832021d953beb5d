/*
 * Handles a finished translation. It hides the progress indicator, puts the translated string in
 * the result view, marks the dialog's view model as translated, and reveals the result layout with
 * an animation.
 */
package app.ui.translate;

import com.google.android.gms.tasks.OnSuccessListener;

import com.telbetix.whosthis.ui.dialog.translate.TranslateDialogFragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

public final class TranslateSuccessListener<TResult> implements OnSuccessListener {
    public final TranslateDialogFragment.TranslateRequest owner;

    public TranslateSuccessListener(TranslateDialogFragment.TranslateRequest request) {
        this.owner = request;
    }

    @Override
    public void onSuccess(Object result) {
        String str2 = (String) result;
        this.owner.progress.hide();
        this.owner.resultText.setText(str2);
        TranslateViewModel viewModel = TranslateDialogFragment.getViewModel(this.owner.fragment);
        viewModel.translated = true;
        // The transition must begin before the visibility change for AutoTransition to animate it.
        // The value 0 is View.VISIBLE.
        TransitionManager.beginDelayedTransition(this.owner.container, new AutoTransition());
        this.owner.resultLayout.setVisibility(0);
    }
}
