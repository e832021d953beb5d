/*
 * Runs MainActivity under Robolectric to check two launch behaviours. The first test checks that
 * the first screen is the entry fragment, with its text area, action bar and a row of buttons that
 * do not overlap. It also checks that the user is signed in anonymously and recorded in the
 * database that TestHost reads. The second test sets a latest version code through remote config
 * and drives the resulting dialog: the positive button opens the store listing, and the negative
 * button stores a preference so that a later launch shows no dialog. The dialog is found by
 * searching each shown dialog's view tree for its message text.
 */
package com.telbetix.whosthis.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telbetix.whosthis.DeviceIdShadow;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.ui.entry.EntryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.theme.AppUtilsKt;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheEntryScreenSignedInAnonymously() {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs the work posted to the main thread, so the navigation host has placed its start
        // destination before it is inspected.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the destination currently
        // on screen.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof EntryFragment);
        assertNotNull(activity.findViewById(R.id.text_area));
        assertNotNull(activity.getSupportActionBar());
        // History, clear and Analyze side by side on the 320 dp screen, none under the next or under the entry button.
        int end = 0;
        // The views are checked in the listed order, and only horizontally. Each left edge must be
        // at or beyond the right edge of the one before it, which end carries as x plus width. For
        // example, a button at x=0 with width 100 forces the next one to start at 100 or more.
        for (int id : new int[] {R.id.history_button, R.id.clear_button, R.id.search_button, R.id.entry_fab}) {
            int[] at = new int[2];
            activity.findViewById(id).getLocationOnScreen(at);
            assertTrue(at[0] >= end);
            end = at[0] + activity.findViewById(id).getWidth();
        }
        // getCurrentUser() must already be non-null here, or both this assertion and the uid
        // lookup below fail with an exception.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        // The user record is keyed by the Firebase uid. It must hold anonymous set to true and the
        // Android ID that DeviceIdShadow reports.
        DataSnapshot user = TestHost.read("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(Boolean.TRUE, user.child("anonymous").getValue());
        assertEquals(DeviceIdShadow.ANDROID_ID, user.child("androidId").getValue());
    }

    @Test
    public void newerVersionOffersTheStoreOrIsNotAskedAgain() throws Exception {
        // Firebase keeps its instances across tests, bound to the first test's (deleted) files: start afresh.
        FirebaseApp.clearInstancesForTest();
        // The remote-config storage and cache clients keep their own instances, so they are
        // cleared alongside FirebaseApp before it is initialized again.
        com.google.firebase.remoteconfig.internal.ConfigStorageClient.clearInstancesForTest();
        com.google.firebase.remoteconfig.internal.ConfigCacheClient.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The default is set before any activity is built, so every launch below reads 166. The
        // next assertion confirms that remote config sees it.
        TestHost.setDefaults("latest_version_code", "166");
        assertEquals(166L, remoteConfig.getLong("latest_version_code"));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            ShadowLooper.idleMainLooper();
            MaterialDialog dialog = newVersionDialog();
            assertTrue(dialog.isShowing());
            // Choosing the positive button must start a view intent for the market URI with the
            // app's package id.
            DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
            Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals("market://details?id=com.telbetix.whosthis", store.getDataString());

            // A second launch must show the dialog again after the store choice. Declining it
            // there stores true under the preference key built from the version code,
            // new_version_166.
            MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            ShadowLooper.idleMainLooper();
            DialogActionExtKt.getActionButton(newVersionDialog(), WhichButton.NEGATIVE).performClick();
            assertTrue(AppUtilsKt.getBooleanPref(again, "new_version_166"));
            // Forgets the dialogs of the earlier launches, so the search after the third launch
            // sees only its own dialogs and must find none.
            ShadowDialog.reset();
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
            assertEquals(null, newVersionDialog());
        } finally {
            // Restoring the defaults in finally keeps the version code from leaking into later
            // tests, even when an assertion fails.
            TestHost.setDefaults();
        }
    }

    /**
     * Returns the first shown dialog whose view tree contains a TextView with exactly the message
     * text, cast to MaterialDialog. Returns null when no shown dialog has it.
     */
    private static MaterialDialog newVersionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (hasText(dialog.getWindow().getDecorView(), "A new version is available")) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Depth-first: the view itself is tested first, then each child of a ViewGroup in turn,
     * stopping at the first match. contentEquals compares characters only, so styled text still
     * matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
