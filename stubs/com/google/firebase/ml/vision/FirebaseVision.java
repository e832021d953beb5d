/*
 * Stand-in for Firebase ML Vision (text recognition), which is not served: the text of an image is read by
 * Debian's tesseract command (package tesseract-ocr), in the languages of system property tesseract.lang
 * (default "eng"), see com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer.
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
    private static FirebaseVision instance;

    public static synchronized FirebaseVision getInstance() {
        if (instance == null) {
            instance = new FirebaseVision();
        }
        return instance;
    }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
