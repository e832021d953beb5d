/*
 * Opens settings through the options menu of a newly built MainActivity and finds its rows by
 * their label text. The first test checks the fragment on top of the navigation host, the address
 * each web page loads and the visibility of the entry button. The second flips the OCR setting by
 * its row and by its switch, and compares the stored preference with the switch each time.
 * Navigation back goes through onSupportNavigateUp, and the main looper is idled after each step
 * so each transaction is done before the next check.
 */
package com.telbetix.whosthis.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;
import com.telbetix.whosthis.ui.setting.contact.ContactUsFragment;
import com.telbetix.whosthis.ui.setting.licenses.LicensesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.theme.AppUtilsKt;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private MainActivity openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        // A RoboMenuItem with the settings id stands for choosing that menu entry without
        // inflating a menu.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_settings));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View row(MainActivity activity, int label) {
        // The row is the parent of the TextView that shows the label; if no label matches,
        // findText returns null and getParent throws.
        return (View) findText(activity.findViewById(android.R.id.content), activity.getString(label)).getParent();
    }

    private static TextView findText(View view, String text) {
        // contentEquals needs the exact, case-sensitive text, and visibility is not checked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsShowsTheVersionAndEachPageLoadsItsRemoteConfigAddress() {
        MainActivity activity = openSettings();
        assertTrue(shown(activity) instanceof SettingsFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.entry_fab).getVisibility());
        // The version string must appear in some TextView of the content view.
        assertTrue(findText(activity.findViewById(android.R.id.content), "1.2.45") != null);
        row(activity, R.string.settings_licenses).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof LicensesFragment);
        activity.onSupportNavigateUp();
        ShadowLooper.idleMainLooper();
        row(activity, R.string.settings_contact_us).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof ContactUsFragment);
        activity.onSupportNavigateUp();
        ShadowLooper.idleMainLooper();

        // labels and urls are parallel arrays: the page opened by labels[i] must load urls[i].
        int[] labels = {R.string.settings_terms, R.string.settings_copyrights, R.string.settings_eula, R.string.settings_privacy};
        String[] urls = {"https://www.telbetix.com/terms", "https://www.telbetix.com/copyrights",
                "https://www.telbetix.com/eula", "https://www.telbetix.com/privacy"};
        for (int i = 0; i < labels.length; i++) {
            row(activity, labels[i]).performClick();
            ShadowLooper.idleMainLooper();
            // Each of these pages' fragment view is the WebView itself, and its shadow reports the
            // last address passed to loadUrl.
            WebView page = (WebView) shown(activity).getView();
            assertEquals(urls[i], org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
            activity.onSupportNavigateUp();
            ShadowLooper.idleMainLooper();
        }
        // The entry button stays hidden after returning to settings from each page.
        assertEquals(View.GONE, activity.findViewById(R.id.entry_fab).getVisibility());
        // Back on the entry screen, after the settings screen's own route as it is destroyed.
        activity.onSupportNavigateUp();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.entry_fab).getVisibility());
    }

    @Test
    public void ocrOnlineRowAndSwitchFlipTheStoredSetting() {
        MainActivity activity = openSettings();
        SwitchCompat toggle = findSwitch(activity.findViewById(android.R.id.content));
        // The starting value is read first, so the test holds whichever state the preference
        // starts in.
        boolean before = AppUtilsKt.getBooleanPref(activity, "OCR_ONLINE_ENABLED");
        row(activity, R.string.settings_ocr).performClick();
        ShadowLooper.idleMainLooper();
        // A click on the row flips both the stored preference and the switch.
        assertEquals(!before, AppUtilsKt.getBooleanPref(activity, "OCR_ONLINE_ENABLED"));
        assertEquals(!before, toggle.isChecked());
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        // A click on the switch flips both back to the starting value.
        assertEquals(before, AppUtilsKt.getBooleanPref(activity, "OCR_ONLINE_ENABLED"));
        assertEquals(before, toggle.isChecked());
    }

    private static SwitchCompat findSwitch(View view) {
        // Returns the first SwitchCompat found depth-first; the test takes that one to be the OCR
        // switch.
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SwitchCompat found = findSwitch(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
