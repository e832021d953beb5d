/* Stand-in for Firebase Authentication's user (see FirebaseAuth). */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    final String uid;
    boolean anonymous;
    String email;
    String displayName;

    FirebaseUser(String uid, boolean anonymous, String email, String displayName) {
        this.uid = uid;
        this.anonymous = anonymous;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Gives this (anonymous) user the credential's Google address, unless another account has it. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }
}
