/*
 * Stand-in for Firebase Authentication, a sign-in service that is not served and not rebuilt: it signs in
 * anonymously (a generated uid) or with a Google credential (see GoogleAuthProvider) on this machine, and keeps
 * the accounts and the signed-in user in auth.json in the directory of system property firebase.standin.dir
 * (default <java.io.tmpdir>/firebase-standin), as the real service keeps the user across starts.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static FirebaseAuth instance;

    private final File file;
    private Accounts accounts = new Accounts();
    private FirebaseUser currentUser;

    /** What auth.json holds. */
    static final class Accounts {
        String current;
        Map<String, FirebaseUser> users = new LinkedHashMap<>();
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            String dir = System.getProperty("firebase.standin.dir",
                    new File(System.getProperty("java.io.tmpdir"), "firebase-standin").getPath());
            instance = new FirebaseAuth(new File(dir, "auth.json"));
        }
        return instance;
    }

    private FirebaseAuth(File file) {
        this.file = file;
        if (file.isFile()) {
            try {
                accounts = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Accounts.class);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
            currentUser = accounts.current != null ? accounts.users.get(accounts.current) : null;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Sign-ins here finish before this returns, giving an already completed task; the real service
     * completes its task later, after a server round trip.
     */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser != null && currentUser.anonymous) {
            return Tasks.forResult(new Result(currentUser));
        }
        FirebaseUser user = new FirebaseUser(newUid(), true, null, null);
        accounts.users.put(user.uid, user);
        return signedIn(user);
    }

    /** Signs in to the account of the credential's Google address, made on its first sign-in. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = userWithEmail(credential.email);
        if (user == null) {
            user = new FirebaseUser(newUid(), false, credential.email, credential.displayName);
            accounts.users.put(user.uid, user);
        }
        return signedIn(user);
    }

    public synchronized void signOut() {
        currentUser = null;
        accounts.current = null;
        save();
    }

    /**
     * Here any user with an address counts as already linked; the real service refuses only when
     * the Google provider is already among the user's providers.
     */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        if (user.email != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider."));
        }
        FirebaseUser owner = userWithEmail(credential.email);
        if (owner != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account."));
        }
        user.anonymous = false;
        user.email = credential.email;
        user.displayName = credential.displayName;
        save();
        return Tasks.forResult(new Result(user));
    }

    private FirebaseUser userWithEmail(String email) {
        for (FirebaseUser user : accounts.users.values()) {
            if (email.equals(user.email)) return user;
        }
        return null;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        accounts.current = user.uid;
        save();
        return Tasks.forResult(new Result(user));
    }

    private static String newUid() {
        SecureRandom random = new SecureRandom();
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        return uid.toString();
    }

    private void save() {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new Gson().toJson(accounts).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private static final class Result implements AuthResult {
        private final FirebaseUser user;

        Result(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }
}
