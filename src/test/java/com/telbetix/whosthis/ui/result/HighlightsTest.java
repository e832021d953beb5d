package com.telbetix.whosthis.ui.result;

import com.telbetix.whosthis.TestHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import app.annotation.ui.AnnotationBottomSheetFragment;

import app.analysis.processor.AnnotationSpan;
import app.analysis.processor.AnnotationType;
import app.ui.span.EmailSpan;
import app.ui.span.PhoneSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HighlightsTest {
    private static final String TEXT = "Call +1 555 123 4567 or write to ann@example.com by March 3, 2021.";
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = ResultScreen.startServer();
    }

    @After
    public void stop() {
        server.stop();
        ResultScreen.reset();
    }


    @Test
    public void onlineAnnotationUploadsRecordsAndHighlights() {
        MainActivity activity = ResultScreen.start();
        Object counted = TestHost.read("users/" + ResultScreen.userId() + "/monthDocCount").getValue();
        ResultScreen.analyze(activity, TEXT);
        ResultFragment fragment = ResultScreen.results(activity);
        TextView processed = fragment.requireView().findViewById(R.id.processed_text);
        Spanned shown = (Spanned) processed.getText();
        Map<String, AnnotationType> online = new HashMap<>();
        for (AnnotationSpan span : shown.getSpans(0, shown.length(), AnnotationSpan.class)) {
            online.put(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString(), span.type);
        }
        assertEquals(TEXT, shown.toString());
        assertEquals(AnnotationType.Date, online.get("March 3, 2021"));
        assertEquals(AnnotationType.Phone, online.get("+1 555 123 4567"));
        assertEquals(1, shown.getSpans(0, shown.length(), PhoneSpan.class).length);
        assertEquals(1, shown.getSpans(0, shown.length(), EmailSpan.class).length);
        assertTrue(((TextView) fragment.requireView().findViewById(R.id.results_found)).getText().toString()
                .startsWith("5 "));

        String docId = fragment.getResultsFragmentViewModel().getUploadedDocId();
        File uploaded = new File(System.getProperty("standin.documents"), ResultScreen.userId() + "/" + docId);
        assertTrue(uploaded.isFile());
        DataSnapshot user = TestHost.read("users/" + ResultScreen.userId());
        assertTrue(user.child("documents").hasChildren());
        assertEquals((counted == null ? 0 : ((Number) counted).longValue()) + 1,
                ((Number) user.child("monthDocCount").getValue()).longValue());
    }

    private static Spanned processed(MainActivity activity) {
        return (Spanned) ((TextView) ResultScreen.results(activity).requireView().findViewById(R.id.processed_text)).getText();
    }

    @Test
    public void tappingAPhoneAsksForContactsAndOffersTheCall() {
        MainActivity activity = ResultScreen.analyze(TEXT);
        Spanned shown = processed(activity);
        shown.getSpans(0, shown.length(), PhoneSpan.class)[0].onClick(ResultScreen.results(activity).requireView());
        ResultScreen.idle();
        assertTrue(ResultScreen.dialogTexts().contains(activity.getString(R.string.contacts_permission_rationale_title)));
        AnnotationBottomSheetFragment sheet = null;
        for (Fragment f : ResultScreen.results(activity).getParentFragmentManager().getFragments()) {
            if (f instanceof AnnotationBottomSheetFragment) sheet = (AnnotationBottomSheetFragment) f;
        }
        ResultScreen.click(sheet.requireView(), activity.getString(R.string.call));
        assertEquals("tel", ResultScreen.started(Intent.ACTION_DIAL).getData().getScheme());
    }

}
