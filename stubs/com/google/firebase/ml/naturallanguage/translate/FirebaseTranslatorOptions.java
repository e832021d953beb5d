/* Stand-in for Firebase ML's translator options (see FirebaseTranslator). */
package com.google.firebase.ml.naturallanguage.translate;

public class FirebaseTranslatorOptions {
    private final int sourceLanguage;
    private final int targetLanguage;

    private FirebaseTranslatorOptions(int sourceLanguage, int targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public int getSourceLanguage() {
        return sourceLanguage;
    }

    public int getTargetLanguage() {
        return targetLanguage;
    }

    public static class Builder {
        private Integer sourceLanguage;
        private Integer targetLanguage;

        public Builder setSourceLanguage(int language) {
            sourceLanguage = language;
            return this;
        }

        public Builder setTargetLanguage(int language) {
            targetLanguage = language;
            return this;
        }

        public FirebaseTranslatorOptions build() {
            if (sourceLanguage == null || targetLanguage == null) {
                throw new IllegalArgumentException("Source and target languages must be set");
            }
            return new FirebaseTranslatorOptions(sourceLanguage, targetLanguage);
        }
    }
}
