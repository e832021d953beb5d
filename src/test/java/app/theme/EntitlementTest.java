/*
 * Checks whether a user may add another document and how many OCR pages they get. It also checks
 * that a purchase on the device is recorded in the database but does not by itself make the user
 * subscribed. The first test builds users directly with user. The second starts MainActivity and
 * opens the licenses screen. It then polls registrations until a new subscription record for the
 * signed-in user appears.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.model.UserObject;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The limits: upload_limit 10 documents, ocr_pages_no_limits 50 and ocr_pages_trial 3 (Remote Config defaults). */
@RunWith(RobolectricTestRunner.class)
public class EntitlementTest {

    /**
     * Fills in the given number of documents and passes subscribed as both the third and fourth
     * argument; the other arguments are the same for every user.
     */
    private static UserObject user(int documents, boolean subscribed) {
        Map<String, String> names = new HashMap<>();
        for (int i = 0; i < documents; i++) {
            names.put("doc" + i, "document " + i);
        }
        return new UserObject("uid", false, subscribed, subscribed, "uid", names, 0, 0, null);
    }

    @Test
    public void anUnpaidUserIsLimitedAtTheUploadLimit() {
        // Starts the application and runs pending main-thread work before the limits are read.
        RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        // At 9 of the 10 allowed documents one more may be added, and the OCR limit is 50.
        assertTrue(AppUtilsKt.canAddDocument(user(9, false), 0));
        assertEquals(50, AppUtilsKt.getOcrPageLimit(user(9, false), 0));
        // At 10 documents the upload limit is reached: no document may be added, and OCR drops to
        // the trial 3 pages.
        assertFalse(AppUtilsKt.canAddDocument(user(10, false), 0));
        assertEquals(3, AppUtilsKt.getOcrPageLimit(user(10, false), 0));
        // The server's count of the device's documents, when given, counts instead of the user's own list.
        assertFalse(AppUtilsKt.canAddDocument(user(2, false), 11));
        // A subscribed user is past the limit at 11 documents yet may add more and keeps 50 pages.
        assertTrue(AppUtilsKt.canAddDocument(user(11, true), 0));
        assertEquals(50, AppUtilsKt.getOcrPageLimit(user(11, true), 0));
    }

    /** The server's records of the test-given monthly purchase for the user. */
    private static int registrations(String uid) {
        // A one-element array lets the anonymous listener change the count, since a captured local
        // must be effectively final.
        int[] count = new int[1];
        FirebaseDatabase.getInstance().getReference("subscriptions").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot record : snapshot.getChildren()) {
                    // Counts one per record whose uid matches and whose token is "token-monthly",
                    // the token that grantPurchase("monthly") gives.
                    count[0] += uid.equals(record.child("uid").getValue()) && "token-monthly".equals(record.child("token").getValue()) ? 1 : 0;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the main looper lets the single-value event be delivered; whatever count it
        // reached is then returned.
        ShadowLooper.idleMainLooper();
        return count[0];
    }

    @Test
    public void aPurchaseOnTheDeviceIsSentToTheServerButLiftsNoLimitByItself() throws Exception {
        // The store holds the purchase before the activity starts; the finally block removes it so
        // later tests see none.
        BillingClient.grantPurchase("monthly");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            Map<String, Object> documents = new HashMap<>();
            for (int i = 0; i < 10; i++) {
                documents.put("doc" + i, "document " + i);
            }
            // Ten documents put the user exactly at the upload limit for the final check.
            FirebaseDatabase.getInstance().getReference("users/" + uid + "/documents").setValue(documents);
            ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment))
                    .getNavController().navigate(R.id.to_licenses_action);
            // Counts before waiting, then polls for up to 100 rounds of 50 ms looper time plus a
            // 20 ms sleep until the count grows.
            int before = registrations(uid);
            for (int i = 0; i < 100 && registrations(uid) == before; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertTrue(registrations(uid) > before);
            UserObject user = activity.userModel.getUserObject().getValue();
            // The device purchase alone leaves the user unsubscribed, so with ten documents no
            // document may be added.
            assertEquals(Boolean.FALSE, user.getSubscribed());
            assertFalse(AppUtilsKt.canAddDocument(user, 0));
        } finally {
            BillingClient.clearPurchases();
        }
    }
}
