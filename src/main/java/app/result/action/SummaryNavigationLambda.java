/*
 * Language-picker callback that opens the summary screen for the current document. It gathers the
 * view model's document id, the chosen language's BCP code, the text length, the document type
 * name and the word count. It then picks a chunk limit from the user's plan and navigates along
 * to_summary_action with all of these as arguments.
 */
package app.result.action;

import androidx.navigation.fragment.NavHostFragment;
import android.os.Bundle;

import androidx.navigation.NavController;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.model.UserObject;
import com.telbetix.whosthis.ui.main.MainActivity;
import com.telbetix.whosthis.ui.result.ResultFragment;

import app.language2.Language;
import app.theme.AppUtilsKt;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SummaryNavigationLambda extends Lambda implements Function1 {
    public final int userTier;
    public final ResultActionHandler parent;
    public final int wordsCount;
    public final MainActivity activity;

    public SummaryNavigationLambda(ResultActionHandler resultActionHandler, int wordsCount, MainActivity mainActivity, int userTier) {
        super(1);
        this.parent = resultActionHandler;
        this.wordsCount = wordsCount;
        this.activity = mainActivity;
        this.userTier = userTier;
    }

    @Override
    public final Object invoke(Object language) {
        int chunksLimit;
        Language selected = (Language) language;
        ResultFragment resultFragment = this.parent.fragment;
        String docId = resultFragment.getViewModel().getDocId();
        // A missing document id throws NullPointerException here, before any navigation.
        Objects.requireNonNull(docId);
        String srcLanguage = selected.bcpCode;
        // Length counts the UTF-16 chars of the handler's text, not words; the word count comes
        // from the constructor argument.
        int length = this.parent.text.length();
        String name = this.parent.resourceType.name();
        int wordsCount = this.wordsCount;
        // Users that canAddDocument allows for this tier get 20 chunks and all others get 5. The
        // user object is read from the LiveData's current value, which is null until one has been
        // set.
        if (AppUtilsKt.canAddDocument((UserObject) this.activity.userModel.getUserObject().getValue(), this.userTier)) {
            chunksLimit = 20;
        } else {
            chunksLimit = 5;
        }
        NavController controller = NavHostFragment.findNavController(this.parent.fragment);
        Bundle bundle = new Bundle();
        bundle.putString("doc_id", docId);
        bundle.putString("src_language", srcLanguage);
        bundle.putInt("text_to_analyze_length", length);
        bundle.putString("resource_type", name);
        bundle.putInt("words_count", wordsCount);
        bundle.putInt("chunks_limit", chunksLimit);
        controller.navigate(R.id.to_summary_action, bundle);
        return Unit.INSTANCE;
    }
}
