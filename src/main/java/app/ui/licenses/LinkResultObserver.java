/*
 * Observer of a link result delivered as a Triple of a success flag, success text and failure
 * text. The already-linked branch hands off to two more observers. SignOutObserver watches the
 * activity's signInErrorEvent for the sign-out result, and SignInObserver then watches
 * signInResultEvent. Both reach back to this object's fragment, activity, userId and callbacks.
 */
package app.ui.licenses;

import app.theme.AppUtilsKt;
import app.logging.Logger;
import app.util.SingleLiveEvent;

import com.telbetix.whosthis.model.UserModel;
import com.telbetix.whosthis.ui.main.MainActivity;
import com.telbetix.whosthis.ui.setting.licenses.LicensesFragment;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * First step of linking the account to Google. On success the user is no longer marked anonymous.
 * If the account is already linked, the flow signs out, signs in again and migrates data from
 * userId.
 * Any other failure goes to onFailure.
 */
public final class LinkResultObserver implements Observer<Object> {
    public final LicensesFragment fragment;

    public final MainActivity activity;

    /**
     * Id captured before linking. SignInObserver migrates data from it to the id that holds after
     * the new sign-in.
     */
    public final String userId;

    public final Function1<? super String, Unit> onSuccess;

    public final Function1<? super String, Unit> onFailure;

    @Override
    public final void onChanged(final Object t) {
        final Triple linkResult = (Triple) t;
        // A null flag throws NullPointerException on unboxing.
        final boolean success = (Boolean) linkResult.getFirst();
        final String successResult = (String) linkResult.getSecond();
        final String failureResult = (String) linkResult.getThird();

        if (success) {
            Logger.logInfo("LicensesFragment", "Linkage with Google done successfully. " +
                    "successResult:" + successResult);
            UserModel.Companion companion = UserModel.Companion;
            // This local shadows the field: it reads the current id from the activity, while the
            // field keeps the earlier id.
            String userId = AppUtilsKt.getUserOrDeviceId(activity);
            companion.setAnonymous(userId, false);
            onSuccess.invoke(successResult);
        } else {
            Logger.logDebug("LicensesFragment", "Link unsuccessful. Reason: " + failureResult);

            // Case in which the account is already linked.
            if (failureResult != null && (failureResult.contains("already associated ")
                    || failureResult.contains("User has already been linked"))) {
                Logger.logDebug("LicensesFragment",
                        "Account was already linked, will sign-out and retry sign-in. " +
                                "FailureResult:" + failureResult);

                SingleLiveEvent signOutResultEvent = activity.signInErrorEvent;
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // The observer is attached before signOutEvent fires, on the view lifecycle, and a
                // new one is added each time this branch runs.
                signOutResultEvent.observe(viewLifecycleOwner, new SignOutObserver<>(this));
                activity.signOutEvent.setValue(null);
            } else {
                onFailure.invoke(failureResult);
            }
        }
    }

    public LinkResultObserver(LicensesFragment fragment, MainActivity activity, String userId,
                              Function1 onSuccess, Function1 onFailure) {
        this.fragment = fragment;
        this.activity = activity;
        this.userId = userId;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
