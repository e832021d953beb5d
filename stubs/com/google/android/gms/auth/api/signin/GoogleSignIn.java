/*
 * Stand-in for Google Sign-In (play-services-auth, not served), a sign-in service: the account is the local
 * test address named by system property google.signin.email; with no address set, or no result data (the user
 * backed out), signing in fails with ApiException SIGN_IN_CANCELLED (12501).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    /** The account of the sign-in activity's result (see GoogleSignInClient.getSignInIntent). */
    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = System.getProperty("google.signin.email");
        if (data == null || email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        lastAccount = new GoogleSignInAccount(email);
        return Tasks.forResult(lastAccount);
    }
}
