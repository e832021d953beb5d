/*
 * Checks stop-word lookup for English and German, the mapping from a localized language name back
 * to Language, and the single-character rule for Chinese; Robolectric supplies the resources these
 * need.
 */
package app.language2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telbetix.whosthis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stop words come from the language's list in res/raw; a language without a list has none but single characters. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void stopWordsOfTheLanguagesList() {
        // A capitalized word still counts as a stop word.
        assertTrue(Language.English.isStopword("The"));
        // The contraction with the typographic apostrophe U+2019 matches too.
        assertTrue(Language.English.isStopword("Don\u2019t"));
        assertFalse(Language.English.isStopword("cat"));
        // Only in the list's comment line
        assertFalse(Language.English.isStopword("npm"));
        assertTrue(Language.German.isStopword("Für"));
    }

    @Test
    public void aNameOfNoLanguageIsUndefined() {
        Context context = RuntimeEnvironment.getApplication();
        // The name comes from the app's own string resource, so the test holds whatever locale the
        // resources resolve to.
        assertEquals(Language.German, Language.fromLocalizedName(context, context.getString(R.string.lang_deu)));
        assertEquals(Language.Undefined, Language.fromLocalizedName(context, "Klingon"));
    }

    @Test
    public void aLanguageWithoutAList() {
        // With no list, a two-character word is no stop word but a single character is.
        assertFalse(Language.Chinese.isStopword("你好"));
        assertTrue(Language.Chinese.isStopword("的"));
    }
}
