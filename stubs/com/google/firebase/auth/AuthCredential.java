/* Stand-in for Firebase Authentication's credential (see FirebaseAuth and GoogleAuthProvider). */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String email;
    final String displayName;

    AuthCredential(String provider, String email, String displayName) {
        this.provider = provider;
        this.email = email;
        this.displayName = displayName;
    }

    public String getProvider() {
        return provider;
    }
}
