/*
 * Stand-in for Firebase ML natural language (language identification and on-device translation), which is
 * not served: identification hands on to the served Lingua library; translation has no engine on this machine
 * and fails (see FirebaseTranslator).
 */
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;

public class FirebaseNaturalLanguage {
    private static FirebaseNaturalLanguage instance;
    private FirebaseLanguageIdentification languageIdentification;

    public static synchronized FirebaseNaturalLanguage getInstance() {
        if (instance == null) {
            instance = new FirebaseNaturalLanguage();
        }
        return instance;
    }

    public synchronized FirebaseLanguageIdentification getLanguageIdentification() {
        if (languageIdentification == null) {
            languageIdentification = new FirebaseLanguageIdentification();
        }
        return languageIdentification;
    }

    public FirebaseTranslator getTranslator(FirebaseTranslatorOptions options) {
        return new FirebaseTranslator(options);
    }
}
