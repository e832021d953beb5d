/*
 * Stand-in for Firebase Authentication's Google provider (see FirebaseAuth): the ID token is the one the
 * Google Sign-In stand-in (com.google.android.gms.auth.api.signin.GoogleSignInAccount) gives, which names the
 * account's address.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";
    /** How the Google Sign-In stand-in's ID tokens start; the address follows. */
    public static final String STANDIN_TOKEN_PREFIX = "standin-google-id-token:";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null || !idToken.startsWith(STANDIN_TOKEN_PREFIX)) {
            throw new IllegalArgumentException("Not an ID token of this machine's Google Sign-In: " + idToken);
        }
        String email = idToken.substring(STANDIN_TOKEN_PREFIX.length());
        return new AuthCredential(PROVIDER_ID, email, email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
    }
}
