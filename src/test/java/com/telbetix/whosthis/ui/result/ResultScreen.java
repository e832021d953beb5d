/*
 * Shared helpers for the result tests act as a user would: they build MainActivity with
 * Robolectric, type into the text area, click search, and then pump the main looper while
 * background work completes. Other helpers walk the view trees of shown dialogs to read or click
 * text, and find the fragment on top of the navigation host. They also take intents from the queue
 * of started activities, pick rows in the actions chooser and reach the signed-in user's
 * documents. Tests call reset after each run because the entry screen's spell-check state and the
 * sticky events are static.
 */
package com.telbetix.whosthis.ui.result;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.firebase.auth.FirebaseAuth;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app, hands a text to the entry screen and presses analyze, as a user would. */
final class ResultScreen {
    private ResultScreen() {
    }

    /** Forgets the entry screen's kept text and the sticky events, which outlive a test. */
    static void reset() {
        // A new SpellCheckState with empty text replaces the static one, so text kept by one
        // test's entry screen is not shown in the next.
        com.telbetix.whosthis.ui.entry.EntryFragment.spellCheckState =
                new com.telbetix.whosthis.ui.entry.EntryFragment.SpellCheckState(null, "", new java.util.ArrayList<>(), false);
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
    }

    static MainActivity start() {
        // setup() takes the activity through create, start and resume; idling then runs the
        // main-thread work posted during startup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static MainActivity analyze(String text) {
        return analyze(start(), text);
    }

    /**
     * Takes an activity that is already started, so tests can change app state, such as the count
     * or the documents, between start and analyze.
     */
    static MainActivity analyze(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.text_area)).setText(text);
        activity.findViewById(R.id.search_button).performClick();
        idle();
        return activity;
    }

    /** Lets the main looper and the background calls (storage, database, web service) run. */
    static void idle() {
        // 25 rounds of 100 ms looper time and 60 ms real sleep give 2.5 s of virtual time and
        // about 1.5 s of wall time. The sleep lets off-main-thread calls finish and post their
        // results, which the next round runs; results that arrive later are not seen.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                // An interruption becomes an assertion failure, so the test stops instead of going
                // on with unfinished work.
                throw new AssertionError(e);
            }
        }
    }

    static Fragment shown(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the destination currently
        // shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static ResultFragment results(MainActivity activity) {
        // Takes the first child fragment of the shown destination; if that destination has no
        // child fragments, get(0) throws.
        return (ResultFragment) shown(activity).getChildFragmentManager().getFragments().get(0);
    }

    static String userId() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The signed-in user's documents in the database stand-in. */
    static com.google.firebase.database.DatabaseReference documents() {
        return com.google.firebase.database.FirebaseDatabase.getInstance().getReference("users/" + userId() + "/documents");
    }

    /** The texts of the dialogs shown so far. */
    static String dialogTexts() {
        StringBuilder text = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(android.view.View view, StringBuilder text) {
        // Only the view itself is checked for visibility, and the walk goes on into every group,
        // so a visible TextView inside a hidden group is still collected; each text is followed by
        // a newline.
        if (view instanceof TextView && view.getVisibility() == android.view.View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Clicks the shown view under root that shows the text. */
    static void click(android.view.View root, String text) {
        android.view.View found = find(root, text);
        if (found == null) throw new AssertionError("no view shows " + text);
        found.performClick();
        idle();
    }

    /** Clicks the button that shows the text in the showing dialogs, and says where the app went. */
    static int clickInDialog(MainActivity activity, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in ShadowDialog's list, so isShowing filters them out; the
            // first showing dialog that holds the text is clicked.
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                click(dialog.getWindow().getDecorView(), text);
                // Reads the destination after click has idled, so callers see where the button
                // navigated.
                return androidx.navigation.Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId();
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static android.view.View find(android.view.View view, String text) {
        // Unlike collect, find stops at any view that is not visible, so text under a hidden group
        // is never matched; the match ignores case, so "OK" matches "ok".
        if (view.getVisibility() != android.view.View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The started activity with the action (or component class name), skipping the others. */
    static Intent started(String actionOrClass) {
        // getNextStartedActivity removes each intent from the queue, so intents skipped here are
        // consumed and a later call will not see them.
        for (Intent next; (next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (actionOrClass.equals(next.getAction())
                    || next.getComponent() != null && actionOrClass.equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError("not started: " + actionOrClass);
    }

    /** Picks the item of the text actions chooser that the actions button opens. */
    static MainActivity chooseAction(MainActivity activity, int item) {
        activity.findViewById(R.id.actions_fab).performClick();
        idle();
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(latestDialog())).itemClicked(item);
        idle();
        return activity;
    }

    static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
