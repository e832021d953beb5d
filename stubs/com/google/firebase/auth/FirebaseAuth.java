/*
 * Stand-in for Firebase Authentication, a sign-in service that is not served and not rebuilt: it signs in
 * anonymously on this machine and gives the user an id.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
