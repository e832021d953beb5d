/* Stand-in for Firebase ML's failure (see com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage). */
package com.google.firebase.ml.common;

import com.google.firebase.FirebaseException;

public class FirebaseMLException extends FirebaseException {
    /**
     * Only two of the library's codes are defined.
     */
    public static final int INTERNAL = 13;
    public static final int UNAVAILABLE = 14;

    private final int code;

    public FirebaseMLException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
