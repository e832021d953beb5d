/*
 * Language-picker callback for translation. It takes the handler's text and the selected
 * language's BCP code and navigates from the result fragment along to_translate_action, passing
 * them as text_to_translate and src_language. Unlike the entity, sentiment and image actions, it
 * makes no runActionWithAd call, so navigation happens immediately.
 */
package app.result.action;

import androidx.navigation.fragment.NavHostFragment;
import android.os.Bundle;

import androidx.navigation.NavController;

import com.telbetix.whosthis.R;

import app.language2.Language;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TranslateNavigationLambda extends Lambda implements Function1 {
    public final ResultActionHandler parent;

    public TranslateNavigationLambda(ResultActionHandler resultActionHandler) {
        super(1);
        this.parent = resultActionHandler;
    }

    @Override
    public final Object invoke(Object language) {
        Language selected = (Language) language;
        String textToTranslate = this.parent.text;
        String srcLanguage = selected.bcpCode;
        NavController controller = NavHostFragment.findNavController(this.parent.fragment);
        Bundle bundle = new Bundle();
        bundle.putString("text_to_translate", textToTranslate);
        bundle.putString("src_language", srcLanguage);
        controller.navigate(R.id.to_translate_action, bundle);
        return Unit.INSTANCE;
    }
}
