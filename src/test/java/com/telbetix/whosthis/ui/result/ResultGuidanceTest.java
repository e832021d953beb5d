/*
 * Listens for the local broadcast that carries the guidance locations, then analyses a text
 * holding a phone number, an email address and a date through ResultScreen. The test checks the
 * sent bundle against where the results counter and the actions button are laid out. It then
 * builds the guidance activity from the intent the app started, presses its button and checks that
 * the shown flag is stored in preferences. The server and ResultScreen state are released in
 * finally, whatever the outcome.
 */
package com.telbetix.whosthis.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.ui.guidance.result.ResultGuidanceActivity;
import com.telbetix.whosthis.ui.main.MainActivity;

import app.theme.AppUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The results guidance overlay after the first results, stored as shown once dismissed. */
@RunWith(RobolectricTestRunner.class)
public class ResultGuidanceTest {
    @Test
    public void resultsOpenTheGuidanceOnceDismissedItIsStoredAsShown() throws Exception {
        TestHost.freshViewModels();
        StandInServer server = TestHost.startServer();
        // A one-element array lets the anonymous receiver hand the bundle back to the test; it
        // stays null if no broadcast arrives, and the reads below then throw.
        Bundle[] places = new Bundle[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                places[0] = intent.getBundleExtra("results_guidance_locations_bundle");
            }
        }, new IntentFilter("results_guidance_locations"));
        try {
            MainActivity activity = ResultScreen.analyze("Call +1 555 123 4567 or write to ann@example.com by March 3, 2021.");
            // The guidance points at the counter and the actions button where they are laid out, with the count shown.
            View counter = activity.findViewById(R.id.results_found);
            View actions = activity.findViewById(R.id.actions_fab);
            int[] at = new int[2];
            actions.getLocationOnScreen(at);
            // The expected x is the button's left edge plus half its width, that is its horizontal
            // centre; the 0.5 delta absorbs the gap between the int layout values and the sent
            // float.
            assertEquals(at[0] + actions.getWidth() / 2, places[0].getFloat("actions_fab_location_x"), 0.5f);
            assertEquals(counter.getWidth(), places[0].getInt("results_indicator_width"));
            assertTrue(counter.getWidth() > 0);
            // The counter's text must begin with the sent count and a space, for example "3 " for
            // a count of 3.
            assertTrue(((TextView) counter).getText().toString().startsWith(places[0].getInt("results_count") + " "));
            ResultGuidanceActivity guidance = Robolectric.buildActivity(ResultGuidanceActivity.class,
                    ResultScreen.started(ResultGuidanceActivity.class.getName())).setup().get();
            guidance.findViewById(R.id.got_it_button).performClick();
            assertTrue(AppUtilsKt.getBooleanPref(guidance, "results_guidance_shown_v2"));
        } finally {
            server.stop();
            ResultScreen.reset();
        }
    }
}
