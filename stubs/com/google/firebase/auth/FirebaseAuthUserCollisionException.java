/* Stand-in for Firebase Authentication's exception for a credential another account already has (see FirebaseAuth). */
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(errorCode, message);
    }
}
