/*
 * Tests the history of analysed documents, which is kept as serialised HistoryModel files named
 * tali_history_ plus the document id in the app's files directory. Helpers write such files, put a
 * matching document in the server's documents directory under the signed-in user's uid, and take
 * the device offline. start marks consent and guidance as done so the entry screen is usable. At
 * start the activity loads the history into historyViewModel, and each test polls that list before
 * acting. Files the web service holds are kept and the others are deleted, a failed or empty check
 * still loads the history, and offline no check is made. Further tests load and clear through the
 * history dialog, follow the intro document 543155_t, and run GProcessorWorker's upload directly.
 */
package com.telbetix.whosthis.ui.entry.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telbetix.whosthis.DeviceIdShadow;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.processor.online.GProcessorWorker;
import com.telbetix.whosthis.service.THighlight;
import com.telbetix.whosthis.ui.entry.EntryFragment;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.theme.AppUtilsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.server.StandInServer;

/** The history of analysed documents: written after an analysis, reloaded at sign-in, loaded, cleared. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MainActivity activity;
    private StandInServer server;

    @After
    public void stopServer() {
        // Null in every test that never starts a server.
        if (server != null) server.stop();
    }

    private void startServer() throws Exception {
        server = TestHost.startServer();
    }

    /** A history file as ResultFragment writes it, with one stored highlight over "Ann". */
    private static void store(String docId, String body) throws Exception {
        // The highlight spans offsets 0 to 3, which is the "Ann" at the start of every body stored
        // here.
        THighlight name = new THighlight();
        name.highlightId = "h0";
        name.highlightType = "Person";
        name.highlightStart = 0;
        name.highlightEnd = 3;
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tali_history_" + docId);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The model is written with Java serialisation, which is why the analysis test reads
            // it back with ObjectInputStream.
            out.writeObject(new HistoryModel(docId, body, "2026-01-01", Collections.singletonList(name), null));
        }
    }

    /** The web service holds the user's document (signed in anonymously, as the app does). */
    private static void hold(String docId) throws Exception {
        // Signs in anonymously only when no user exists yet. The idle lets the sign-in finish
        // before the uid is read.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            FirebaseAuth.getInstance().signInAnonymously();
            ShadowLooper.idleMainLooper();
        }
        // The document lives under the uid and then the document id, inside the directory named by
        // the standin.documents property. A single byte is all these tests store.
        File file = new File(System.getProperty("standin.documents"), FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + docId);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {'x'});
    }

    private static File historyFile(String docId) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "tali_history_" + docId);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 rounds of a 100 ms idle plus a 100 ms sleep, about 20 seconds in all. It
        // then asserts, so a timeout fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The port, once another run on this machine lets it go (as TestHost.startServer waits). */
    private static ServerSocket bindWaiting(int port) throws Exception {
        // Retries every 500 ms. The 601st failed bind, after about five minutes, rethrows the
        // BindException.
        for (int i = 0; ; i++) {
            try {
                return new ServerSocket(port);
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** No network: the history is loaded without the web service's check. */
    private static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow report the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Unlike the start in EntryFragmentTest, this does not idle the looper, so callers wait or
     * idle themselves.
     */
    private MainActivity start() {
        AppUtilsKt.saveBooleanPref(RuntimeEnvironment.getApplication(), "consent_accepted", true);
        AppUtilsKt.saveBooleanPref(RuntimeEnvironment.getApplication(), "entry_guidance_shown_v2", true);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        return activity;
    }

    private MaterialDialog openHistoryDialog() {
        // Idles before the click so the entry screen is ready. Afterwards it returns the last
        // MaterialDialog still showing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.history_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MaterialDialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && dialog.isShowing()) showing = (MaterialDialog) dialog;
        }
        assertNotNull(showing);
        return showing;
    }

    private static void press(MaterialDialog dialog, WhichButton button) {
        DialogActionExtKt.getActionButton(dialog, button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Before
    public void resetEntryState() {
        // Robolectric keeps static state between tests; the entry screen keeps its text in one.
        EntryFragment.spellCheckState = new EntryFragment.SpellCheckState(null, "", new ArrayList<>(), false);
    }

    @Test
    public void analysisWritesTheDocumentToTheHistory() throws Exception {
        // The server must run before the activity so the analysis can complete and be written.
        startServer();
        start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String text = "Ann Lee will call +1 555 0100 on March 3, 2021.";
        ((EditText) activity.findViewById(R.id.text_area)).setText(text);
        activity.findViewById(R.id.search_button).performClick();

        File[] written = new File[1];
        waitFor(() -> {
            // The intro document's file is excluded so only the document just analysed is found.
            // Waiting for a non-zero length avoids reading a file that has been created but not
            // yet filled.
            File[] files = activity.getFilesDir().listFiles((dir, name) -> name.startsWith("tali_history_") && !name.equals("tali_history_543155_t"));
            written[0] = files != null && files.length > 0 ? files[0] : null;
            return written[0] != null && written[0].length() > 0;
        });
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(written[0]))) {
            HistoryModel model = (HistoryModel) in.readObject();
            assertEquals(text, model.getBody());
            // The file name is derived from the model's own document id.
            assertEquals("tali_history_" + model.getDocId(), written[0].getName());
        }
    }

    @Test
    public void signInReloadsHeldDocumentsAndDeletesTheOthers() throws Exception {
        // gone1 is stored on disk but not held by the service, so sign-in deletes its file and
        // leaves only held1 listed.
        store("held1", "Ann Lee's held document");
        store("gone1", "Ann Lee's document the service no longer holds");
        hold("held1");
        startServer();
        start();

        waitFor(() -> activity.historyViewModel.getHistoryModelList().size() == 1);
        assertEquals("held1", activity.historyViewModel.getHistoryModelList().get(0).getDocId());
        assertTrue(historyFile("held1").exists());
        assertFalse(historyFile("gone1").exists());
    }

    /** The service's port answers each check with the answer, or with none: the stored document still loads. */
    private void checkAnsweredWith(String answer) throws Exception {
        store("kept1", "Ann Lee's document, checked while the service gives no status");
        RuntimeEnvironment.getApplication();
        // Binds the port from the wservice_v2_url setting, so the app's checks connect to this
        // socket.
        try (ServerSocket service = bindWaiting(URI.create(FirebaseRemoteConfig.getInstance().getString("wservice_v2_url")).getPort())) {
            // Accepts connections until the socket closes. With a null answer, each connection is
            // closed at once. Otherwise the request headers are read up to the blank line and the
            // raw answer is written back.
            Executors.newSingleThreadExecutor().execute(() -> {
                while (!service.isClosed()) {
                    try (Socket check = service.accept()) {
                        if (answer == null) continue;
                        BufferedReader request = new BufferedReader(new InputStreamReader(check.getInputStream()));
                        for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) { }
                        check.getOutputStream().write(answer.getBytes());
                    } catch (Exception e) {
                        // accept fails once the try block closes the socket, which ends this
                        // thread's loop.
                        return;
                    }
                }
            });
            // The activity starts inside the try so the socket is bound during its check, and the
            // wait keeps it open until kept1 is listed.
            start();
            waitFor(() -> activity.historyViewModel.getHistoryModelList().size() == 1);
        }
        // The document is listed and its file kept even though the check gave no usable status.
        assertEquals("kept1", activity.historyViewModel.getHistoryModelList().get(0).getDocId());
        assertTrue(historyFile("kept1").exists());
    }

    @Test
    public void failedCheckStillLoadsTheHistory() throws Exception {
        // Connections are taken and dropped.
        checkAnsweredWith(null);
    }

    @Test
    public void checkAnsweredWithoutABodyStillLoadsTheHistory() throws Exception {
        // A 204 reply made of headers only, with no body.
        checkAnsweredWith("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n");
    }

    @Test
    public void loadReopensTheSelectedDocumentWithItsHighlights() throws Exception {
        store("held2", "Ann Lee's document to reopen");
        hold("held2");
        startServer();
        start();
        waitFor(() -> activity.historyViewModel.getHistoryModelList().size() == 1);

        MaterialDialog dialog = openHistoryDialog();
        RecyclerView list = DialogListExtKt.getRecyclerView(dialog);
        // Selects the first row so that the positive button has a document to load.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        press(dialog, WhichButton.POSITIVE);

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        NavBackStackEntry tap = host.getNavController().getCurrentBackStackEntry();
        assertEquals(R.id.tap_des, tap.getDestination().getId());
        // The result screen is opened with the document's id as its history_id argument.
        assertEquals("held2", tap.getArguments().getString("history_id"));
        waitFor(() -> {
            TextView shown = activity.findViewById(R.id.processed_text);
            return shown != null && shown.getText().length() > 0;
        });
        Spanned shown = (Spanned) ((TextView) activity.findViewById(R.id.processed_text)).getText();
        assertEquals("Ann Lee's document to reopen", shown.toString());
        // The first three characters carry a span, which matches the stored highlight over Ann.
        assertTrue(shown.getSpans(0, 3, Object.class).length > 0);
    }

    @Test
    public void loadWithNothingSelectedAsksToSelect() throws Exception {
        store("kept2", "Ann Lee's document, not selected");
        // Offline, the history loads from disk without the service check, so no server is needed.
        offline();
        start();
        waitFor(() -> activity.historyViewModel.getHistoryModelList().size() == 1);

        // Pressing load with no row selected shows select_document_to_load.
        press(openHistoryDialog(), WhichButton.POSITIVE);
        assertEquals(activity.getString(R.string.select_document_to_load), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearAllDeletesTheFilesAndKeepsTheIntroAway() throws Exception {
        store("kept3", "Ann Lee's document to clear");
        offline();
        start();
        waitFor(() -> activity.historyViewModel.getHistoryModelList().size() == 1);

        // The negative button clears everything: the list empties, the file is removed and
        // is_history_cleared is saved.
        press(openHistoryDialog(), WhichButton.NEGATIVE);
        waitFor(() -> activity.historyViewModel.getHistoryModelList().isEmpty() && !historyFile("kept3").exists());
        assertTrue(AppUtilsKt.getBooleanPref(activity, "is_history_cleared"));
    }

    @Test
    public void signInListsTheIntroUntilTheHistoryIsCleared() throws Exception {
        // With no stored files and no network, the history still lists the intro document
        // 543155_t, which carries online highlights.
        offline();
        start();
        waitFor(() -> activity.historyViewModel.getHistoryModelList().size() == 1);
        HistoryModel intro = activity.historyViewModel.getHistoryModelList().get(0);
        assertEquals("543155_t", intro.getDocId());
        assertFalse(intro.getOnlineHighlights().isEmpty());

        MaterialDialog dialog = openHistoryDialog();
        // The dialog's list holds only the intro.
        assertEquals(1, DialogListExtKt.getRecyclerView(dialog).getAdapter().getItemCount());
        press(dialog, WhichButton.NEGATIVE);
        // Waits for the intro's file to be deleted before the history is loaded again.
        waitFor(() -> !historyFile("543155_t").exists());
        // The next sign-in loads the history again, and the cleared history stays empty.
        assertTrue(((List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> activity.historyViewModel.loadHistoryFiles(continuation))).isEmpty());
    }

    @Test
    public void analysingTheSampleTextReopensAndUploadsTheIntro() throws Exception {
        startServer();
        start();
        // The intro must be listed before the sample text is analysed.
        waitFor(() -> activity.historyViewModel.getHistoryModelList().size() == 1);
        ((EditText) activity.findViewById(R.id.text_area)).setText(activity.getString(R.string.sample_entry_text));
        activity.findViewById(R.id.search_button).performClick();

        // Online, the intro is uploaded at once under the signed-in user.
        File uploaded = new File(System.getProperty("standin.documents"), FirebaseAuth.getInstance().getCurrentUser().getUid() + "/543155_t");
        waitFor(uploaded::exists);
        // The uploaded document holds exactly the sample text, and the result screen shows it with
        // spans.
        assertEquals(activity.getString(R.string.sample_entry_text), new String(Files.readAllBytes(uploaded.toPath())));
        Spanned shown = (Spanned) ((TextView) activity.findViewById(R.id.processed_text)).getText();
        assertTrue(shown.getSpans(0, shown.length(), Object.class).length > 0);
    }

    @Test
    public void offlineTheSampleTextIsQueuedForUpload() throws Exception {
        offline();
        start();
        // What WorkManagerInitializer does on a device: Robolectric installs no content provider.
        androidx.work.WorkManager.initialize(activity, new androidx.work.Configuration.Builder().build());
        ((EditText) activity.findViewById(R.id.text_area)).setText(activity.getString(R.string.sample_entry_text));
        // Work is looked up by the worker's class name as its tag. A non-empty list shows that the
        // offline upload was queued as GProcessorWorker work.
        activity.findViewById(R.id.search_button).performClick();
        waitFor(() -> {
            try {
                return !androidx.work.WorkManager.getInstance(activity).getWorkInfosByTag(GProcessorWorker.class.getName()).get().isEmpty();
            } catch (java.util.concurrent.ExecutionException | InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void workerUploadsTheDocumentToStorage() throws Exception {
        RuntimeEnvironment.getApplication();
        // A random id keeps this upload's file apart from those of other runs.
        String docId = "sample-" + UUID.randomUUID();
        // The worker reads the bytes, the document id and the device id from these input keys.
        Data input = new Data.Builder().putByteArray("BYTE_ARRAY", "Sample text".getBytes())
                .putString("DOC_ID", docId).putString("DEVICE_ID", DeviceIdShadow.ANDROID_ID).build();
        // Built by hand with no tags, zero run attempts and a single-thread executor, so the
        // worker runs without WorkManager.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        GProcessorWorker worker = new GProcessorWorker(RuntimeEnvironment.getApplication(), parameters);

        // WorkManager calls doWork off the main thread.
        ListenableWorker.Result result = Executors.newSingleThreadExecutor().submit(worker::doWork).get(30, TimeUnit.SECONDS);
        assertEquals(ListenableWorker.Result.success(), result);
        // The worker stores the file under the device id, not a user uid, followed by the document
        // id.
        File uploaded = new File(System.getProperty("standin.documents"), DeviceIdShadow.ANDROID_ID + "/" + docId);
        assertEquals("Sample text", new String(Files.readAllBytes(uploaded.toPath())));
    }
}
