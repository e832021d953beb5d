/*
 * Stand-in for Cloud Functions for Firebase, which is not served: each callable's answer is computed on this
 * machine from the Realtime Database stand-in (see HttpsCallableReference).
 */
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static FirebaseFunctions instance;

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
