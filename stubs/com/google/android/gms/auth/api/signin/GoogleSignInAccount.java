/* Stand-in for Google Sign-In's account (see GoogleSignIn): its ID token names its address (see GoogleAuthProvider). */
package com.google.android.gms.auth.api.signin;

import com.google.firebase.auth.GoogleAuthProvider;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getIdToken() {
        return GoogleAuthProvider.STANDIN_TOKEN_PREFIX + email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
    }
}
