/*
 * Handles a language picked in a dialog. It logs the name of the language at selectedIndex in
 * Language.values(), then passes to callback the Language whose localized name matches the picked
 * item's text. Of its three arguments it reads only the third, the item text.
 */
package app.result.action;

import com.telbetix.whosthis.ui.result.ResultFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import app.language2.Language;
import app.logging.Logger;
import app.theme.AppUtilsKt;

public final class LanguageDialogCallback extends Lambda implements Function3 {
    public final ResultFragment fragment;
    public final List languages;
    public final int selectedIndex;
    public final Function1 callback;

    @Override
    public Object invoke(Object dialog, Object index, Object value) {
        CharSequence text = (CharSequence) value;
        // If logging fails, for example because selectedIndex is outside Language.values(), the
        // exception is caught and logged, so the callback still runs.
        try {
            AppUtilsKt.logSelectedDocumentLanguage(Language.values()[selectedIndex].name());
        } catch (Exception e) {
            Logger.logException("ResultFragment", e);
        }
        // requireContext throws if the fragment is not attached.
        callback.invoke(Language.fromLocalizedName(fragment.requireContext(), text.toString()));
        return Unit.INSTANCE;
    }

    public LanguageDialogCallback(ResultFragment fragment, List languages, int selectedIndex, Function1 callback) {
        super(3);
        this.fragment = fragment;
        this.languages = languages;
        this.selectedIndex = selectedIndex;
        this.callback = callback;
    }
}
