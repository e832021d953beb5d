/*
 * Describes each language: its BCP code, name resource, rank, feature flags and an optional
 * stopword list. Lookups go from a BCP code or a localized display name to a constant, with
 * Undefined as the fallback. isStopword loads the language's stopword resource into the constant's
 * own set on first use and then answers by lowercased membership. That set is therefore shared by
 * every caller of the constant for the life of the process.
 */
package app.language2;

import android.content.Context;
import android.os.Build;

import app.context.AppHolder;

import com.telbetix.whosthis.R;

import app.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@SuppressWarnings("SpellCheckingInspection")
public enum Language {
    /**
     * Arguments are the name string resource, the stopword raw resource or -1 for none, BCP code,
     * rank, entity support, sentiment support, then isoCode. Catalan passes one more boolean and
     * so takes the eight-argument constructor.
     */
    Arabic(R.string.lang_ara,       R.raw.arabic,      "ar",   1,      false,  false, "ara"),
    Catalan(R.string.lang_cat,      R.raw.catalan,     "ca",   5,      false,  false, true, "cat"),
    Croatian(R.string.lang_hrv,     R.raw.croatian,    "hr",   23,     false,  false, "hrv"),
    Chinese(R.string.lang_chi_sim,        -1,  "zh",   58,     true,   true, "chi-sim"),
    Dutch(R.string.lang_nld,        R.raw.dutch,       "nl",   39,     false,  false, "nld"),
    Danish(R.string.lang_dan,       R.raw.danish,      "da",   8,      false,  false, "dan"),
    English(R.string.lang_eng,      R.raw.english,     "en",   11,     true,   true, "eng"),
    Esperanto(R.string.lang_epo,    R.raw.esperanto,   "eo",   12,     false,  false, "epo"),
    Finnish(R.string.lang_fin,      R.raw.finnish,     "fi",   16,     false,  false, "fin"),
    French(R.string.lang_fra,       R.raw.french,      "fr",   17,     true,   true, "fra"),
    German(R.string.lang_deu,       R.raw.german,      "de",   9,      true,   true, "deu"),
    Greek(R.string.lang_ell,        R.raw.greek,       "el",   10,     false,  false, "ell"),
    Hindi(R.string.lang_hin,        R.raw.hindi,       "hi",   22,     false,  false, "hin"),
    Hungarian(R.string.lang_hun,    R.raw.hungarian,   "hu",   25,     false,  false, "hun"),
    Italian(R.string.lang_ita,      R.raw.italian,     "it",   28,     true,   true, "ita"),
    Japanese(R.string.lang_jpn,            -1,  "ja",   29,     true,   true, "jpn"),
    Korean(R.string.lang_kor,        -1,         "ko",   32,     true,   true, "kor"),
    Norwegian(R.string.lang_nor,    R.raw.norwegian,   "no",   40,     false,  false, "nor"),
    Polish(R.string.lang_pol,       R.raw.polish,      "pl",   41,     false,  false, "pol"),
    Portuguese(R.string.lang_por,   R.raw.portuguese,  "pt",   42,     true,   true, "por"),
    Romanian(R.string.lang_ron,      R.raw.romanian,    "ro",   43,     false,  false, "ron"),
    Russian(R.string.lang_rus,      R.raw.russian,     "ru",   44,     false,  true, "rus"),
    Slovenian(R.string.lang_slv,    R.raw.slovenian,   "sl",   46,     false,  false, "slv"),
    Slovak(R.string.lang_slk,       R.raw.slovak,      "sk",   45,     false,  false, "slk"),
    Spanish(R.string.lang_spa,      R.raw.spanish,     "es",   13,     true,   true, "spa"),
    Swedish(R.string.lang_swe,      R.raw.swedish,     "sv",   48,     false,  false, "swe"),
    Hebrew(R.string.lang_heb,       R.raw.hebrew,      "iw",   21,     false,  false, "heb"),
    Turkish(R.string.lang_tur,      R.raw.turkish,     "tr",   54,     false,  false, "tur"),
    Urdu(R.string.lang_urd,         -1,       "ur",   56,     false,  false, "urd"),
    Farsi(R.string.lang_fas,        -1,  "fa",   15,     false,  false, "fas"),

    /**
     * Undefined has no name or stopword resource; isSupported is false only for it, and both
     * lookups fall back to it.
     */
    Undefined(-1,                           -1, "und",  -1,     false,  false, "und");

    private final String TAG = "TLanguage";
    /**
     * -1 means the language has no stopword list.
     */
    public final int stopwordsRes;
    public final String bcpCode;
    public final int rank;
    public boolean supportsEntities;
    public boolean supportsSentiment;
    public int nameResId;
    public String isoCode;
    /**
     * Filled lazily by isStopword and never cleared.
     */
    public final Set<String> stopwords = new HashSet<>();
    public boolean stopwordsLoaded = false;

    /**
     * Text is expected to be a single token; any one-character text counts as a stopword before
     * the list is consulted.
     */
    public boolean isStopword(String text) {
        if (text.length() == 1)
            return true;

        // Without a list, only one-character texts are ever stopwords.
        if (stopwordsRes == -1) {
            Logger.logError(TAG, "No stopwords file found.");
            return false;
        }

        // The stopwords resource is read lazily, only on the first lookup.
        if (stopwordsLoaded == false) {
            Logger.logError(TAG, "Loading language resources...");
            // Marked loaded before reading, so a failed or partial read is not retried; later
            // calls use whatever words were added.
            stopwordsLoaded = true;
            try {
                InputStream inputStream = AppHolder.context.getResources().openRawResource(stopwordsRes);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Everything from the first '|' onward is dropped, then surrounding
                        // blanks. The line 'the | article' keeps 'the', and a line holding only a
                        // '|' comment is skipped.
                        String trim =
                            line.replaceAll("\\|.*", "")
                                .trim();
                        if (trim.length() == 0)
                            continue;
                        // Several whitespace-separated words may share a line, and each is added
                        // separately.
                        String[] split = trim.split("\\s+");
                        for (String w : split) {
                            // Lowercasing with the language's own locale matches the lowercasing
                            // of the lookup below.
                            stopwords.add(w.toLowerCase(getLocale()));
                        }
                    }
                    Logger.logError(TAG, "Language loaded, with count of " + stopwords.size());
                } catch (IOException e) {
                    Logger.logException(TAG, e);
                }
                finally {
                    // An IOException from close is caught by the outer handler and logged.
                    reader.close();
                }
            } catch (IOException e) {
                Logger.logException(TAG, e);
            }
        }

        // The curly apostrophe is turned into a straight one, so a word typed with either form
        // matches a list entry written with a straight apostrophe.
        if (stopwords.contains(text.replace('\u2019', '\'').toLowerCase(getLocale())))
        {
            return true;
        }
        return false;
    }

    Language(int nameResId, int stopwordsRes, String bcpCode, int rank, boolean entities, boolean sentiment, String isoCode) {
        this(nameResId, stopwordsRes, bcpCode, rank, entities, sentiment, false, isoCode);
    }
    Language(int nameResId, int stopwordsRes, String bcpCode, int rank, boolean entities, boolean sentiment, boolean id, String isoCode) {
        this.bcpCode = bcpCode;
        this.supportsEntities = entities;
        this.supportsSentiment = sentiment;
        this.stopwordsRes = stopwordsRes;
        this.isoCode = isoCode;
        this.rank = rank;
        this.nameResId = nameResId;
    }

    /**
     * Compares against bcpCode exactly and case-sensitively: 'en' gives English, while 'EN' or an
     * unknown code gives Undefined.
     */
    public static Language fromIsoCode(String bcpCode) {
        for (Language lang : Language.values()) {
            if (lang.bcpCode.equals(bcpCode))
                return lang;
        }
        return Language.Undefined;
    }

    /**
     * Compares against names resolved in the given context's current locale, so a name in another
     * UI language finds no match and yields Undefined.
     */
    public static Language fromLocalizedName(Context context, String langName) {
        for (Language lang : Language.values()) {
            // Undefined has no name resource.
            if (lang.nameResId == -1) continue;
            if (context.getString(lang.nameResId).equals(langName))
                return lang;
        }
        return Language.Undefined;
    }

    public boolean isSupported() {
        return ! bcpCode.equals("und");
    }

    public Locale getLocale() {
        // From API 21 the code is parsed as a BCP 47 tag; older releases pass it to the Locale
        // constructor as a bare language code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Locale.forLanguageTag(bcpCode);
        }
        else {
            return new Locale(bcpCode);
        }
    }
}
