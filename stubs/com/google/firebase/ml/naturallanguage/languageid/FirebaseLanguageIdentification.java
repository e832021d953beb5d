/*
 * Stand-in for Firebase ML language identification (see FirebaseNaturalLanguage): the served Lingua library
 * (com.github.pemistahl:lingua) rates the languages of the text; those rated at least 0.01 are given, most
 * likely first, with their ISO 639-1 codes (Hebrew as "iw"), or "und" when none is.
 */
package com.google.firebase.ml.naturallanguage.languageid;

import com.github.pemistahl.lingua.api.Language;
import com.github.pemistahl.lingua.api.LanguageDetector;
import com.github.pemistahl.lingua.api.LanguageDetectorBuilder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseLanguageIdentification {
    public static final String UNDETERMINED_LANGUAGE_CODE = "und";
    private static final float CONFIDENCE_THRESHOLD = 0.01f;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private LanguageDetector detector;

    public Task<List<IdentifiedLanguage>> identifyPossibleLanguages(String text) {
        return Tasks.call(executor, () -> {
            if (detector == null) {
                detector = LanguageDetectorBuilder.fromAllLanguages().withLowAccuracyMode().build();
            }
            List<IdentifiedLanguage> languages = new ArrayList<>();
            for (Map.Entry<Language, Double> entry : detector.computeLanguageConfidenceValues(text).entrySet()) {
                if (entry.getKey() != Language.UNKNOWN && entry.getValue() >= CONFIDENCE_THRESHOLD) {
                    String code = entry.getKey().getIsoCode639_1().toString().toLowerCase();
                    languages.add(new IdentifiedLanguage(code.equals("he") ? "iw" : code, entry.getValue().floatValue()));
                }
            }
            languages.sort((a, b) -> Float.compare(b.getConfidence(), a.getConfidence()));
            if (languages.isEmpty()) languages.add(new IdentifiedLanguage(UNDETERMINED_LANGUAGE_CODE, 1f));
            return languages;
        });
    }
}
