/*
 * Handles a dismissed language dialog. It logs that no language was chosen and pops the fragment's
 * navigation back stack, which leaves the result screen. The dialog is its only argument, and it
 * returns Unit.
 */
package app.result.action;

import androidx.navigation.fragment.NavHostFragment;
import com.telbetix.whosthis.ui.result.ResultFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.logging.Logger;

public final class AnalysisCancelCallback extends Lambda implements Function1 {
    public final ResultFragment fragment;
    public final List languages;
    public final Function1 callback;

    @Override
    public Object invoke(Object dialog) {
        Logger.logDebug("ResultFragment", "Analysis was cancelled. No language was chosen.");
        // The callback is not called here, so no analysis starts, and the user returns to the
        // previous destination.
        NavHostFragment.findNavController(this.fragment).popBackStack();
        return Unit.INSTANCE;
    }

    public AnalysisCancelCallback(ResultFragment fragment, List languages, int selectedIndex, Function1 callback) {
        super(1);
        this.fragment = fragment;
        this.languages = languages;
        this.callback = callback;
    }
}
