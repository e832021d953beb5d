/* Stand-in for Firebase ML's identified language (see FirebaseLanguageIdentification). */
package com.google.firebase.ml.naturallanguage.languageid;

public class IdentifiedLanguage {
    private final String languageCode;
    private final float confidence;

    IdentifiedLanguage(String languageCode, float confidence) {
        this.languageCode = languageCode;
        this.confidence = confidence;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public float getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        return languageCode + " (" + confidence + ")";
    }
}
