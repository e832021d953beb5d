/*
 * Stand-in for Firebase ML on-device translation (see FirebaseNaturalLanguage), a renderer-like service with
 * no engine on this machine: the model "download" succeeds, and translating fails through the task's failure
 * listeners with a FirebaseMLException (UNAVAILABLE) saying so, rather than giving back a made-up translation.
 * Translating a text into its own language gives the text.
 */
package com.google.firebase.ml.naturallanguage.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;

import java.io.Closeable;

public class FirebaseTranslator implements Closeable {
    private final FirebaseTranslatorOptions options;

    public FirebaseTranslator(FirebaseTranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forResult(null);
    }

    public Task<Void> downloadModelIfNeeded(FirebaseModelDownloadConditions conditions) {
        return Tasks.forResult(null);
    }

    public Task<String> translate(String text) {
        if (options.getSourceLanguage() == options.getTargetLanguage()) {
            return Tasks.forResult(text);
        }
        return Tasks.forException(new FirebaseMLException("No on-device translation engine is available on this machine ("
                + FirebaseTranslateLanguage.languageCodeForLanguage(options.getSourceLanguage()) + " -> "
                + FirebaseTranslateLanguage.languageCodeForLanguage(options.getTargetLanguage()) + ")",
                FirebaseMLException.UNAVAILABLE));
    }

    @Override
    public void close() {
    }
}
