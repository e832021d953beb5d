/*
 * Robolectric tests of the licences screen, opened through MainActivity's navigation host once the
 * user model holds a user. The plans come from BillingClient, which lists monthly, 3_months and
 * 6_months at fixed prices and ends every purchase flow as cancelled. Tests give it owned plans
 * with grantPurchase and set the "google.signin.email" system property before answering a sign-in
 * request. Purchase flows are collected by observing billingViewModel.purchaseFlow, and account
 * state is checked through TestHost.read. Purchases, the property and the Firebase session persist
 * across tests, so signOut resets all three after each one.
 */
package com.telbetix.whosthis.ui.setting.licenses;

import com.telbetix.whosthis.TestHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.databinding.EntryListBinding;

@RunWith(RobolectricTestRunner.class)
public class LicensesFragmentTest {
    /**
     * Set by openLicences; the sign-in helpers and store checks read started activities from it.
     */
    private MainActivity activity;

    @After
    public void signOut() {
        BillingClient.clearPurchases();
        System.clearProperty("google.signin.email");
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Waits until the user model holds a user object before navigating, so the screen opens with a
     * user known. The looper is then idled so the fragment's view exists for getBinding.
     */
    private EntryListBinding openLicences() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> activity.userModel.getUserObject().getValue() != null);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        host.getNavController().navigate(R.id.to_licenses_action);
        ShadowLooper.idleMainLooper();
        return DataBindingUtil.getBinding(host.getChildFragmentManager().getPrimaryNavigationFragment().getView());
    }

    /**
     * At most 100 rounds, each advancing the main looper clock by 50 ms and sleeping 20 ms of real
     * time, then asserting the condition so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }


    /**
     * Clicks the ClickableSpan covering the first character of the first occurrence of the text.
     * If no span is there, the [0] access throws. Idling afterwards lets the navigation started by
     * the click complete.
     */
    private static void clickSpan(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        int start = spanned.toString().indexOf(text);
        spanned.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(view);
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The email property must be set before the pending sign-in request is answered with RESULT_OK
     * and an empty intent. The returned intent is the request that was answered.
     */
    private Intent supplySignIn(String email) {
        ShadowLooper.idleMainLooper();
        System.setProperty("google.signin.email", email);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        return signIn;
    }

    @Test
    public void anUnpaidUserSeesThePlansWithTheirPricesAndTheSignInLink() throws Exception {
        EntryListBinding binding = openLicences();
        // Three rows, one for each plan that BillingClient lists.
        waitFor(() -> binding.list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, binding.getRoot().findViewById(R.id.buy_layout).getVisibility());
        assertEquals(View.GONE, binding.getRoot().findViewById(R.id.license_layout).getVisibility());
        // Without a measure and layout pass, the list creates no child views and getChildAt
        // returns null.
        binding.list.measure(0, 0);
        binding.list.layout(0, 0, 1000, 2000);
        View first = binding.list.getChildAt(0);
        // The plan's title without its bracketed suffix, keeping the space before it.
        assertEquals("Monthly subscription ", text(first, R.id.payment_option));
        // BillingClient gives the monthly plan 4990000 micros, which is shown as $4.99.
        assertEquals("Payment of $4.99", text(first, R.id.total_payment));
        // Matches 12.99 for three months against three monthly payments of 4.99: (12.99 − 14.97) /
        // 14.97 ≈ −13.23%.
        assertEquals("-13.23%", text(binding.list.getChildAt(1), R.id.saving));
        View last = binding.list.getChildAt(2);
        assertEquals("Payment of $23.99", text(last, R.id.total_payment));
        TextView signIn = binding.getRoot().findViewById(R.id.sign_in_text_view);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertTrue(signIn.getText().toString().endsWith("Sign in"));
    }

    /** An anonymous user picks the monthly plan and accepts to sign in first; gives the store's purchase flows. */
    private List<BillingFlowParams> buyTheMonthlyPlan() throws Exception {
        EntryListBinding binding = openLicences();
        List<BillingFlowParams> flows = new ArrayList<>();
        // observeForever records every emitted flow for the life of the test, and no observer is
        // removed.
        activity.billingViewModel.purchaseFlow.observeForever(flows::add);
        waitFor(() -> binding.list.getAdapter().getItemCount() == 3);
        binding.list.measure(0, 0);
        binding.list.layout(0, 0, 1000, 2000);
        // The first row is the monthly plan. The dialog's positive button accepts signing in
        // before buying.
        binding.list.getChildAt(0).performClick();
        binding.actionButton.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        return flows;
    }

    @Test
    public void anAnonymousBuyerLinksTheAccountAndTheStoreAnswersUnpaid() throws Exception {
        List<BillingFlowParams> flows = buyTheMonthlyPlan();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // The nanoTime suffix keeps the email unused by earlier tests, so the anonymous account is
        // linked rather than clashing with an existing one.
        supplySignIn("reader" + System.nanoTime() + "@example.com");
        waitFor(() -> !flows.isEmpty());
        assertEquals("monthly", flows.get(0).getSkuDetails().getSku());
        // An unchanged uid shows the anonymous account was linked, not replaced.
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(Boolean.FALSE, TestHost.read("users/" + uid + "/anonymous").getValue());
        assertEquals(Boolean.FALSE, TestHost.read("users/" + uid + "/subscribed").getValue());
        // Empty because BillingClient ends the flow as cancelled with no purchase.
        assertTrue(activity.billingViewModel.purchases.getValue().isEmpty());
    }

    @Test
    public void aBuyerWhoDoesNotSignInGoesOnToTheStoreAnonymously() throws Exception {
        List<BillingFlowParams> flows = buyTheMonthlyPlan();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ShadowLooper.idleMainLooper();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Cancelling sign-in still reaches the store flow, and the user stays anonymous.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        waitFor(() -> !flows.isEmpty());
        assertEquals("monthly", flows.get(0).getSkuDetails().getSku());
        assertEquals(Boolean.TRUE, TestHost.read("users/" + uid + "/anonymous").getValue());
        assertTrue(activity.billingViewModel.purchases.getValue().isEmpty());
    }

    @Test
    public void signingInToAnAccountAlreadyLinkedSignsOutAndMigratesTheAnonymousUser() throws Exception {
        // Creates the owner's account first by signing in with a credential from the sign-in
        // result's ID token. getResult() assumes both tasks have already completed. Signing out
        // afterwards makes openLicences start with an anonymous user.
        String email = "owner" + System.nanoTime() + "@example.com";
        System.setProperty("google.signin.email", email);
        String owner = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                GoogleSignIn.getSignedInAccountFromIntent(new Intent()).getResult().getIdToken(), null)).getResult().getUser().getUid();
        FirebaseAuth.getInstance().signOut();
        EntryListBinding binding = openLicences();
        String anonymous = FirebaseAuth.getInstance().getCurrentUser().getUid();

        clickSpan(binding.getRoot().findViewById(R.id.sign_in_text_view), "Sign in");
        // The first sign-in to an account that already exists only gives the "please sign again"
        // toast. The second sign-in moves to the owner, and the owner's record then stores the
        // anonymous uid.
        supplySignIn(email);
        assertEquals(activity.getString(R.string.please_sign_again), ShadowToast.getTextOfLatestToast());
        supplySignIn(email);
        waitFor(() -> TestHost.read("users/" + owner + "/anonymousUuid").getValue() != null);
        assertEquals(owner, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(anonymous, TestHost.read("users/" + owner + "/anonymousUuid").getValue());
        assertEquals(Boolean.FALSE, TestHost.read("users/" + owner + "/anonymous").getValue());
    }

    @Test
    public void aPlanAlreadyOwnedOpensTheStoresSubscriptionPage() throws Exception {
        // Granted before opening so the screen finds the 3_months plan already owned.
        BillingClient.grantPurchase("3_months");
        EntryListBinding binding = openLicences();
        // Marks the user as not anonymous directly in the database, then waits for the user model
        // to see it, so the owned plan is handled as a signed-in user's.
        FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("anonymous").setValue(false);
        waitFor(() -> Boolean.FALSE.equals(activity.userModel.getUserObject().getValue().getAnonymous()));
        waitFor(() -> binding.list.getAdapter().getItemCount() == 3);
        binding.list.measure(0, 0);
        binding.list.layout(0, 0, 1000, 2000);
        // The second row is 3_months. Because it is owned, the action opens the store's
        // subscription page instead of a purchase flow.
        binding.list.getChildAt(1).performClick();
        binding.actionButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString().contains("sku=3_months"));
    }

    @Test
    public void theLicenceTextLinksToTheTermsThePrivacyPolicyAndContactUs() throws Exception {
        // links and pages are parallel arrays: the footer text at index i must open the page at
        // index i.
        String[] links = {"Terms of Use", "Privacy Policy", "contact us"};
        Class<?>[] pages = {com.telbetix.whosthis.ui.setting.terms.TermsOfUseFragment.class,
                com.telbetix.whosthis.ui.setting.privacy.PrivacyPolicyFragment.class,
                com.telbetix.whosthis.ui.setting.contact.ContactUsFragment.class};
        EntryListBinding binding = openLicences();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        for (int i = 0; i < links.length; i++) {
            clickSpan(binding.footerText, links[i]);
            assertEquals(pages[i], host.getChildFragmentManager().getPrimaryNavigationFragment().getClass());
            // Going back returns to the licences screen before the next link is clicked.
            host.getNavController().popBackStack();
            ShadowLooper.idleMainLooper();
        }
    }
}
