/*
 * Each test drains an English-locale iterator through all and compares the whole list, so a
 * segment that is dropped, repeated or out of order fails the match.
 */
package app.language.tokens;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** The iterators hand on every segment once: none is skipped by the look-ahead. */
public class TokenIteratorsTest {

    private static List<String> all(StringTokenIterator tokens) {
        List<String> list = new ArrayList<>();
        for (String token : tokens) list.add(token);
        return list;
    }

    @Test
    public void sentences() {
        // Sentence segments keep their trailing space; only the last, "Ok.", has none.
        assertEquals(Arrays.asList("Hi. ", "Bye. ", "Ok."), all(new SentenceIterator("Hi. Bye. Ok.", Locale.ENGLISH)));
    }

    @Test
    public void wordsPassOverSpacesAndPunctuation() {
        // The comma and the spaces yield no token.
        assertEquals(Arrays.asList("Hello", "world", "foo"), all(new WordIterator("Hello, world foo", Locale.ENGLISH)));
    }

    @Test
    public void charactersThatPassTheFilter() {
        // The filter passes letters only, so the two spaces drop out.
        assertEquals(Arrays.asList("a", "b", "c"),
                all(new FilteredSegmentIterator("a b c", Locale.ENGLISH, ch -> Character.isLetter(ch))));
    }
}
