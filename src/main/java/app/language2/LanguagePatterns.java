package app.language2;

import java.util.regex.Pattern;

/**
 * Letters that tell Latin-script languages apart from English: the Latin-1 supplement
 * (U+00C0-U+00FF) and Latin Extended-A (U+0100-U+017F).
 */
public final class LanguagePatterns {
    public static final Pattern latin1Pattern = Pattern.compile("[\\u00C0-\\u00FF]");
    public static final Pattern latinExtendedPattern = Pattern.compile("[\\u0100-\\u017F]");

    private LanguagePatterns() {
    }
}
