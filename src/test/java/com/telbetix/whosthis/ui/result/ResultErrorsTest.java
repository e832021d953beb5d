/*
 * Drives the main activity through ResultScreen against a server that TestHost starts before each
 * test. Each test bends one input so that an analysis or a text action ends in an error dialog: a
 * remote config default, the user's documents in the database, the app's count field or a system
 * property. It then checks the dialog's text and, where a button is clicked, the navigation
 * destination that the click reached. After each test the server is stopped, ResultScreen's static
 * state is cleared and TestHost.setDefaults() is called with no arguments, so config changed by
 * one test does not reach the next.
 */
package com.telbetix.whosthis.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.app.TaliApp;
import com.telbetix.whosthis.service.THighlights;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;

import retrofit2.Call;
import standin.server.StandInServer;

/** The dialogs chosen by DialogType when the upload or the service fails or the user is over the monthly limit. */
@RunWith(RobolectricTestRunner.class)
public class ResultErrorsTest {
    private static final String TEXT = "Dr. Ann Lee met the team of Acme Corp in Paris. Ann Lee said the visit was a great success.";
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        ResultScreen.reset();
        TestHost.setDefaults();
    }

    @Test
    public void serverErrorShowsTheOnlineProcessorDialog() {
        // Pointing the web service address at the server's "failing/" path makes the analysis call
        // fail, and the test expects that failure to surface as the online processor error dialog.
        TestHost.setDefaults("wservice_v2_url", server.url() + "failing/");
        MainActivity activity = ResultScreen.analyze(TEXT);
        assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.online_processor_error_title)));
        // clickInDialog returns the id of the destination after the click, so this checks that the
        // contact action navigates to the contact screen.
        assertEquals(R.id.contact_us_des, ResultScreen.clickInDialog(activity, activity.getString(R.string.contact_us_action)));
    }

    @Test
    public void userOverTheUploadLimitGetsTheQuotaDialog() {
        MainActivity activity = ResultScreen.start();
        // The user's documents and the device's count as the count function gives them: as many as the limit.
        int limit = (int) FirebaseRemoteConfig.getInstance().getLong("upload_limit");
        for (int i = 0; i < limit; i++) ResultScreen.documents().child("quota" + i).setValue("quota" + i);
        // Runs the looper so the queued database writes are processed before the count field is
        // set and the analysis starts.
        ResultScreen.idle();
        ((TaliApp) activity.getApplication()).count = limit;
        // What is analysed here is a web address on the test server rather than plain text.
        ResultScreen.analyze(activity, server.url() + "page");
        // The quota documents are removed before the assertions, so the database does not keep
        // them even when an assertion then fails.
        for (int i = 0; i < limit; i++) ResultScreen.documents().child("quota" + i).setValue(null);
        assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.out_of_quota_title)));
        assertEquals(R.id.licenses_des, ResultScreen.clickInDialog(activity, activity.getString(R.string.subscribe_action)));
    }

    @Test
    public void userWhoReachesTheLimitInOneSessionIsRefusedTheNextLongText() {
        ResultScreen.start();
        ResultScreen.documents().child("session0").setValue("session0");
        // Started again: the device's count, one document or more, is read at sign-in; the limit is one more.
        MainActivity activity = ResultScreen.start();
        ResultScreen.idle();
        int count = ((TaliApp) activity.getApplication()).count;
        assertTrue(count > 0);
        // For example, a count of 1 gives a limit of 2: the analysis below uses the last free
        // upload, and the long text after it is then expected to be refused.
        TestHost.setDefaults("upload_limit", String.valueOf(count + 1));
        ResultScreen.analyze(activity, TEXT);
        // Leaving the result screen returns to the entry screen, so the next analyze types into a
        // fresh text area.
        activity.onBackPressed();
        ResultScreen.idle();
        ResultScreen.documents().child("session0").setValue(null);
        StringBuilder text = new StringBuilder();
        while (text.length() <= 5000) text.append(TEXT).append(' ');
        ResultScreen.analyze(activity, text.toString());
        assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.text_length_long_desc, 5000)));
    }

    @Test
    public void entitiesWithTheServerFailingShowTheOnlineProcessorDialog() {
        // This analysis runs while the service still answers, so only the entities action (item
        // 1), chosen after the address is switched, hits the failing path.
        MainActivity activity = ResultScreen.analyze(TEXT);
        TestHost.setDefaults("wservice_v2_url", server.url() + "failing/");
        ResultScreen.chooseAction(activity, 1);
        assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.online_processor_error_title)));
    }

    @Test
    public void uploadThatCantBeWrittenShowsTheUploadFailureDialog() throws Exception {
        // A plain file where the documents directory belongs: the upload can't make its folder.
        File blocker = File.createTempFile("documents", ".file");
        String documents = System.getProperty("standin.documents");
        // The previous value is kept so that the finally block can put it back for later tests.
        System.setProperty("standin.documents", blocker.getPath());
        try {
            MainActivity activity = ResultScreen.analyze(TEXT);
            assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.upload_failure_title)));
        } finally {
            System.setProperty("standin.documents", documents);
            blocker.delete();
        }
    }

    @Test
    public void leavingTheScreenCancelsTheOnlineCall() throws Exception {
        // Port 0 lets the system pick a free port; nothing ever reads from or answers on this
        // socket, so the online call stays in flight.
        try (ServerSocket silent = new ServerSocket(0)) {
            TestHost.setDefaults("wservice_v2_url", "http://localhost:" + silent.getLocalPort() + "/");
            MainActivity activity = ResultScreen.analyze(TEXT);
            // Reaches the Retrofit call held by the view model's online processor to check its
            // cancel state directly.
            Call<THighlights> call = ResultScreen.results(activity).getResultsFragmentViewModel().onlineProcessor.highlightsCall;
            assertFalse(call.isCanceled());
            activity.onBackPressed();
            ResultScreen.idle();
            assertTrue(call.isCanceled());
            // A call cancelled because the user left the screen must not be reported as a server
            // error.
            assertFalse(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.online_processor_error_title)));
        }
    }
}
