package com.telbetix.whosthis.ui.result;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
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
import java.util.HashMap;
import java.util.Map;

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
        setDefaults(null);
    }

    /** Points the web service at a path the server answers with an error (or restores the defaults). */
    private void setDefaults(String serviceUrl) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : config.getAll().entrySet()) {
            values.put(entry.getKey(), entry.getValue().asString());
        }
        values.put("wservice_v2_url", serviceUrl);
        Task<Void> done = serviceUrl == null ? config.setDefaultsAsync(R.xml.remote_config_defaults) : config.setDefaultsAsync(values);
        while (!done.isComplete()) ResultScreen.idle();
    }

    @Test
    public void serverErrorShowsTheOnlineProcessorDialog() {
        setDefaults(server.url() + "failing/");
        MainActivity activity = ResultScreen.analyze(TEXT);
        assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.online_processor_error_title)));
    }

    @Test
    public void userOverTheUploadLimitGetsTheQuotaDialog() {
        MainActivity activity = ResultScreen.start();
        // The user's documents and the device's count as the count function gives them: as many as the limit.
        int limit = (int) FirebaseRemoteConfig.getInstance().getLong("upload_limit");
        for (int i = 0; i < limit; i++) document("quota" + i).setValue("quota" + i);
        ResultScreen.idle();
        ((TaliApp) activity.getApplication()).count = limit;
        ResultScreen.analyze(activity, server.url() + "page");
        for (int i = 0; i < limit; i++) document("quota" + i).setValue(null);
        assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.out_of_quota_title)));
    }

    private static DatabaseReference document(String docId) {
        return FirebaseDatabase.getInstance().getReference("users/" + ResultScreen.userId() + "/documents/" + docId);
    }

    @Test
    public void entitiesWithTheServerFailingShowTheOnlineProcessorDialog() {
        MainActivity activity = ResultScreen.analyze(TEXT);
        setDefaults(server.url() + "failing/");
        activity.findViewById(R.id.actions_fab).performClick();
        ResultScreen.idle();
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter(ResultScreen.latestDialog())).itemClicked(1);
        ResultScreen.idle();
        assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.online_processor_error_title)));
    }

    @Test
    public void uploadThatCantBeWrittenShowsTheUploadFailureDialog() throws Exception {
        // A plain file where the documents directory belongs: the upload can't make its folder.
        File blocker = File.createTempFile("documents", ".file");
        String documents = System.getProperty("standin.documents");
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
        try (ServerSocket silent = new ServerSocket(0)) {
            setDefaults("http://localhost:" + silent.getLocalPort() + "/");
            MainActivity activity = ResultScreen.analyze(TEXT);
            Call<THighlights> call = ResultScreen.results(activity).getResultsFragmentViewModel().onlineProcessor.highlightsCall;
            assertFalse(call.isCanceled());
            activity.onBackPressed();
            ResultScreen.idle();
            assertTrue(call.isCanceled());
            assertFalse(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.online_processor_error_title)));
        }
    }
}
