/* Stand-in for Firebase ML's model download conditions (see FirebaseTranslator): there is nothing to download. */
package com.google.firebase.ml.common.modeldownload;

public class FirebaseModelDownloadConditions {
    private FirebaseModelDownloadConditions() {
    }

    public static class Builder {
        public Builder requireWifi() {
            return this;
        }

        public Builder requireCharging() {
            return this;
        }

        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions();
        }
    }
}
