/*
 * Robolectric tests of SubscriptionMessageService and FcmTokenListener, checked through the
 * Firebase Realtime Database and the licences screen. A new token must become an instanceIds
 * record, a pushed status must show on the licences screen, and a token lookup must write both a
 * token record and a statusRequests record. The results arrive asynchronously, so each check polls
 * with waitFor, and the database is read through single-value listeners that only fire while the
 * main looper is idled. After every test an empty subscriptions list is pushed, so that a status
 * stored by one test does not carry into the next.
 */
package com.telbetix.whosthis.billing.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.RemoteMessage;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import app.billing.viewmodel.FcmTokenListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionMessageServiceTest {

    /**
     * Polls up to 100 rounds, each idling 50 ms of main-looper time and sleeping 20 ms, so about 7
     * seconds at most. The final assertTrue fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The records under node whose field has the given value. */
    private static int recordsWith(String node, String field, Object value) {
        DataSnapshot[] records = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                records[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener only runs while the looper is idled. If it has not fired by then, or
        // onCancelled ran instead, records[0] is still null and the loop below throws
        // NullPointerException.
        ShadowLooper.idleMainLooper();
        int count = 0;
        for (DataSnapshot record : records[0].getChildren()) {
            // The comparison uses equals, so the type must match as well as the value. A String
            // uid matches only a String child, never a number holding the same digits.
            count += value.equals(record.child(field).getValue()) ? 1 : 0;
        }
        return count;
    }

    /**
     * Each push sets up a new service instance and hands it a data message that carries only the
     * currentStatus key.
     */
    private static void push(String status) {
        Robolectric.setupService(SubscriptionMessageService.class)
                .onMessageReceived(new RemoteMessage.Builder("server").addData("currentStatus", status).build());
    }

    @After
    public void clearStoredStatus() throws InterruptedException {
        // The 500 ms sleep is fixed and never checked, so it only gives the service time to store
        // the empty list.
        push("{\"subscriptions\":[]}");
        Thread.sleep(500);
    }

    @Test
    public void aNewTokenIsRegisteredWithTheServer() throws Exception {
        // System.nanoTime makes the token unique to this run, so no record left over from an
        // earlier run can make the count reach 1.
        String token = "token-" + System.nanoTime();
        Robolectric.setupService(SubscriptionMessageService.class).onNewToken(token);
        waitFor(() -> recordsWith("instanceIds", "instanceId", token) == 1);
    }

    @Test
    public void aPushedStatusIsStoredAndTheLicencesScreenShowsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        // This line throws unless setup has left a signed-in user. The uid goes into the pushed
        // subscription's userId so that the status belongs to this user.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        push("{\"subscriptions\":[{\"sku\":\"monthly\",\"purchaseToken\":\"t1\",\"isEntitlementActive\":true,"
                + "\"willRenew\":true,\"activeUntilMillisec\":1893456000000,\"userId\":\"" + uid + "\"}]}");
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        // Navigation happens after the push. waitFor then polls until license_layout exists and is
        // visible, since the status may still be on its way.
        host.getNavController().navigate(R.id.to_licenses_action);
        waitFor(() -> activity.findViewById(R.id.license_layout) != null
                && activity.findViewById(R.id.license_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.license_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buy_layout).getVisibility());
        assertEquals("Monthly subscription", ((TextView) activity.findViewById(R.id.sub_type)).getText().toString());
        assertEquals("Yes", ((TextView) activity.findViewById(R.id.sub_renew)).getText().toString());
    }

    @Test
    public void theTokenLookupOfAUserChangeRegistersTheTokenAndAsksForTheStatus() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String token = "token-" + System.nanoTime();
        InstanceIdResult result = new InstanceIdResult() {
            @Override
            public String getId() {
                return "instance";
            }

            @Override
            public String getToken() {
                return token;
            }
        };
        // Counting the existing requests first means the test asks for exactly one new request,
        // whatever earlier runs left in the database.
        int before = recordsWith("statusRequests", "uid", uid);
        // Tasks.forResult gives a task that has already completed, so onComplete receives the
        // token at once.
        new FcmTokenListener<>(activity.subscriptionViewModel).onComplete(Tasks.forResult(result));
        waitFor(() -> recordsWith("instanceIds", "instanceId", token) == 1);
        waitFor(() -> recordsWith("statusRequests", "uid", uid) == before + 1);
    }
}
