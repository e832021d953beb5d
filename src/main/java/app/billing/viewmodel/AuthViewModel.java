/*
 * Holds the signed-in Firebase user in a LiveData and fires the one-shot signOutEvent whenever the
 * current uid differs from the last one stored. The constructor calls refreshUser once, so user
 * has a value as soon as the view model exists. Later sign-ins or sign-outs are picked up only
 * when refreshUser is called again.
 */
package app.billing.viewmodel;

import app.util.SingleLiveEvent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class AuthViewModel extends ViewModel {

    public final void refreshUser() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        String newUserId = currentUser != null ? currentUser.getUid() : null;
        FirebaseUser currentUserValue = this.user.getValue();
        // Compares uids, with null meaning no user, so the event fires on any change, sign-in as
        // well as sign-out. Null to null is no change, while null to "abc" is a change. At
        // construction user is still empty, so a user who is already signed in fires the event at
        // once.
        boolean userChanged = !Intrinsics.areEqual(newUserId, currentUserValue != null ? currentUserValue.getUid() : null);
        this.user.setValue(currentUser);
        if (userChanged) {
            this.signOutEvent.setValue(null);
        }
    }

    public AuthViewModel() {
        refreshUser();
    }

    public final MutableLiveData<FirebaseUser> user = new MutableLiveData<>();
    public final SingleLiveEvent<Void> signOutEvent = new SingleLiveEvent<>();
}
