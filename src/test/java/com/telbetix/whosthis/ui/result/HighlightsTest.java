/*
 * Analyses texts through ResultScreen against a server started from TestHost. It then inspects the
 * spans in the result fragment's processed text and the annotation bottom sheet opened by tapping
 * them. The checks cover span types and counts, the uploaded document file, the user's document
 * counters in the database, the contacts-permission prompt and the dial and insert-contact
 * intents. They also cover contact-name lookup from a provider registered in the test, and the
 * sheet's mail, copy, search and navigate actions. After each test the server is stopped and
 * ResultScreen is reset; the contacts test also clears static fields on ResultViewModel.
 */
package com.telbetix.whosthis.ui.result;

import com.telbetix.whosthis.TestHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import app.annotation.ui.AnnotationBottomSheetFragment;
import app.result.action.ResultViewModel;

import app.analysis.processor.AnnotationSpan;
import app.analysis.processor.AnnotationType;
import app.ui.span.EmailSpan;
import app.ui.span.PhoneSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HighlightsTest {
    /**
     * The tests look up a phone number, an e-mail address and a date in this text by their exact
     * substrings, so any edit must keep those substrings intact.
     */
    private static final String TEXT = "Call +1 555 123 4567 or write to ann@example.com by March 3, 2021.";
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void stop() {
        server.stop();
        ResultScreen.reset();
    }


    @Test
    public void onlineAnnotationUploadsRecordsAndHighlights() {
        MainActivity activity = ResultScreen.start();
        // The counter is read before analysing. A missing node reads as null and counts as 0, so
        // the assertion below expects exactly one more.
        Object counted = TestHost.read("users/" + ResultScreen.userId() + "/monthDocCount").getValue();
        ResultScreen.analyze(activity, TEXT);
        ResultFragment fragment = ResultScreen.results(activity);
        TextView processed = fragment.requireView().findViewById(R.id.processed_text);
        Spanned shown = (Spanned) processed.getText();
        Map<String, AnnotationType> online = new HashMap<>();
        // Maps the text each AnnotationSpan covers to its type. A later span over the same text
        // would replace the earlier entry.
        for (AnnotationSpan span : shown.getSpans(0, shown.length(), AnnotationSpan.class)) {
            online.put(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString(), span.type);
        }
        assertEquals(TEXT, shown.toString());
        assertEquals(AnnotationType.Date, online.get("March 3, 2021"));
        assertEquals(AnnotationType.Phone, online.get("+1 555 123 4567"));
        // PhoneSpan and EmailSpan are the clickable spans and are counted separately from the
        // annotation spans. There must be exactly one of each.
        assertEquals(1, shown.getSpans(0, shown.length(), PhoneSpan.class).length);
        assertEquals(1, shown.getSpans(0, shown.length(), EmailSpan.class).length);
        // The counter must start with 5 and a space.
        assertTrue(((TextView) fragment.requireView().findViewById(R.id.results_found)).getText().toString()
                .startsWith("5 "));

        // The uploaded document's id and the user id locate the file under the directory named by
        // the standin.documents system property.
        String docId = fragment.getResultsFragmentViewModel().getUploadedDocId();
        File uploaded = new File(System.getProperty("standin.documents"), ResultScreen.userId() + "/" + docId);
        assertTrue(uploaded.isFile());
        DataSnapshot user = TestHost.read("users/" + ResultScreen.userId());
        assertTrue(user.child("documents").hasChildren());
        assertEquals((counted == null ? 0 : ((Number) counted).longValue()) + 1,
                ((Number) user.child("monthDocCount").getValue()).longValue());
    }

    @Test
    public void theCountShowsWhenOnlyTheOnlineResultsFindSome() {
        // This text has no phone number or e-mail address. The pattern requires a count of at
        // least 1, with no leading zero, followed by a space.
        MainActivity activity = ResultScreen.analyze("Dr. Ines Moreau met the board of Vela Bank in Lisbon on 4 May 2027.");
        TextView found = ResultScreen.results(activity).requireView().findViewById(R.id.results_found);
assertEquals(View.VISIBLE, found.getVisibility());
        assertTrue(found.getText().toString(), found.getText().toString().matches("[1-9]\\d* .*"));
    }

    private static Spanned processed(MainActivity activity) {
        return (Spanned) ((TextView) ResultScreen.results(activity).requireView().findViewById(R.id.processed_text)).getText();
    }

    /** Taps the span of the kind over the text and returns the annotation sheet it opens. */
    private static AnnotationBottomSheetFragment tap(MainActivity activity, Class<? extends ClickableSpan> kind, String text) {
        // getSpans returns the spans that overlap the first occurrence of the text, and the first
        // one found is clicked with the result view. The loop then keeps the last annotation sheet
        // in the parent fragment manager, or null if none opened.
        Spanned shown = processed(activity);
        int at = shown.toString().indexOf(text);
        shown.getSpans(at, at + text.length(), kind)[0].onClick(ResultScreen.results(activity).requireView());
        ResultScreen.idle();
        AnnotationBottomSheetFragment sheet = null;
        for (Fragment f : ResultScreen.results(activity).getParentFragmentManager().getFragments()) {
            if (f instanceof AnnotationBottomSheetFragment) sheet = (AnnotationBottomSheetFragment) f;
        }
        return sheet;
    }

    @Test
    public void tappingAPhoneAsksForContactsAndOffersTheCallAndANewContact() {
        // A line of dashes under the text is no phone number, and is passed over at once: the e-mail address,
        // marked after the phone numbers, is marked too.
        MainActivity activity = ResultScreen.analyze(TEXT + "\n" + "-".repeat(40) + "\nThanks.");
        // Counts the e-mail spans over the whole processed text, dashes and closing line included.
        assertEquals(1, processed(activity).getSpans(0, processed(activity).length(), EmailSpan.class).length);
        AnnotationBottomSheetFragment sheet = tap(activity, PhoneSpan.class, "+1 555 123 4567");
        // Without READ_CONTACTS granted, the tap must bring up the rationale dialog. The sheet's
        // buttons must still start their intents.
        assertTrue(ResultScreen.dialogTexts().contains(activity.getString(R.string.contacts_permission_rationale_title)));
        ResultScreen.click(sheet.requireView(), activity.getString(R.string.call));
        assertEquals("tel", ResultScreen.started(Intent.ACTION_DIAL).getData().getScheme());
        ResultScreen.click(sheet.requireView(), activity.getString(R.string.insert_contact));
        // The insert intent carries the number with its spaces removed and the leading plus kept.
        assertEquals("+15551234567", ResultScreen.started(Intent.ACTION_INSERT).getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void aPhoneOfAContactShowsTheContactsName() {
        // Granting both permissions skips the rationale, and the provider registered under the
        // contacts authority answers the app's queries.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        try {
            MainActivity activity = ResultScreen.analyze(TEXT);
            AnnotationBottomSheetFragment sheet = tap(activity, PhoneSpan.class, "+1 555 123 4567");
            assertEquals("Ann Lee", sheet.binding.selectedSubstringFirst.getText().toString());
        } finally {
            // The contact map and count are static, so resetting them in finally keeps this
            // provider's contact out of later tests.
            ResultViewModel.contactsByNumber = new HashMap<>();
            ResultViewModel.contactCount = 0;
        }
    }

    /** The device's contacts: Ann Lee, her number written without the country code. */
    public static final class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(phones ? new String[] {"data1"} : new String[] {"_id", "display_name", "has_phone_number"});
            cursor.addRow(phones ? new Object[] {"555 123 4567"} : new Object[] {"1", "Ann Lee", "1"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only answers queries: every other operation returns null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theSheetSendsCopiesSearchesAndNavigates() {
        // An address with a hyphen is handed on as found.
        MainActivity activity = ResultScreen.analyze(TEXT.replace("ann@example.com", "desk@haddad-law.org") + " See you at 12 Baker Street.");
        AnnotationBottomSheetFragment mail = tap(activity, EmailSpan.class, "desk@haddad-law.org");
        // The navigate button is hidden on an e-mail's sheet.
        assertEquals(View.GONE, mail.binding.navigateButton.getVisibility());
        assertEquals("desk@haddad-law.org", mail.binding.selectedSubstringFirst.getText().toString());
        ResultScreen.click(mail.requireView(), activity.getString(R.string.send_email));
        Uri mailto = ((Intent) ResultScreen.started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        // The scheme and the scheme-specific part are joined, so the check covers the whole mailto
        // URI.
        assertEquals("mailto:desk@haddad-law.org", mailto.getScheme() + ":" + mailto.getSchemeSpecificPart());
        ResultScreen.click(mail.requireView(), activity.getString(R.string.copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("desk@haddad-law.org", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        AnnotationBottomSheetFragment place = tap(activity, AnnotationSpan.class, "12 Baker Street");
        ResultScreen.click(place.requireView(), activity.getString(R.string.search_online));
        // The search URI is the remote-config search_url followed by the tapped text,
        // percent-encoded with spaces as %20.
        assertEquals(FirebaseRemoteConfig.getInstance().getString("search_url") + "12%20Baker%20Street",
                ResultScreen.started(Intent.ACTION_VIEW).getDataString());
        ResultScreen.click(place.requireView(), activity.getString(R.string.navigate));
        // The navigate intent uses a geo URI centred at 0,0 with the unencoded text as its query.
        assertEquals("geo:0,0?q=12 Baker Street", ResultScreen.started(Intent.ACTION_VIEW).getDataString());
        // With no browser to open the search, a toast says so.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResultScreen.click(place.requireView(), activity.getString(R.string.search_online));
        assertEquals("No browser application installed", ShadowToast.getTextOfLatestToast());
    }

}
