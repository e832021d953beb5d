/*
 * Drives MainActivity through choosing a file from the Download folder with the Material Dialogs
 * file chooser, against a server that TestHost starts before each test and that is stopped after
 * it. openPdf writes a two-page PDF with PDFBox, picks it, accepts the language dialog and waits
 * for the page counter. The tests then check the extracted text and result count, turning the page
 * with a swipe, the share intent, and the refusal of a file larger than the remote-config maximum.
 * Storage permissions are granted before the activity is built.
 */
package com.telbetix.whosthis.ui.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import standin.server.StandInServer;

/** A file chosen through the FAB sheet's files label, analysed by the stand-in server and shown in the document tab. */
@RunWith(RobolectricTestRunner.class)
public class FileDocumentTest {
    /**
     * This is the folder the chooser lists. start() creates it so that the test files can be
     * written into it.
     */
    private final File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Granting WRITE_EXTERNAL_STORAGE grants the READ permission of its group on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The server is started before the activity is built. The null check in stop() covers a
        // startServer call that threw.
        server = TestHost.startServer();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        downloads.mkdirs();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Polls up to 300 times, 100 ms apart (about 30 s), running main-looper work each round. It
     * returns true once the view exists, is shown and its text starts with the prefix. It returns
     * false on timeout, so the caller's assertTrue fails instead of hanging. The sleep gives
     * background threads time between idles.
     */
    private boolean idleUntil(int id, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            TextView view = activity.findViewById(id);
            if (view != null && view.isShown() && view.getText().toString().startsWith(text)) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** Opens the file chooser from the FAB sheet and picks the file (the chooser lists the Download folder). */
    private void choose(File file) throws InterruptedException {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.fab_sheet)).getChildAt(0)).getChildAt(2).performClick();
        // The click on the sheet's files label opens the chooser, which is taken to be the most
        // recently shown dialog.
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = chooser.findViewById(com.afollestad.materialdialogs.files.R.id.list);
        // The chooser fills its list asynchronously. The loop waits up to about 5 s for at least
        // two rows to be bound.
        for (int i = 0; i < 50 && list.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // Every row whose name equals the file's name is clicked, and the positive button then
        // confirms the selection.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(com.afollestad.materialdialogs.files.R.id.name);
            if (name.getText().toString().equals(file.getName())) list.getChildAt(i).performClick();
        }
        DialogActionExtKt.getActionButton(chooser, WhichButton.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Chooses a two-page PDF, keeps the offered language and waits for the document tab's page counter. */
    private void openPdf() throws Exception {
        // letter.pdf is rewritten on each call, so every test gets the same two pages.
        File pdf = new File(downloads, "letter.pdf");
        try (PDDocument document = new PDDocument()) {
            // Each page carries one line in 14 pt Helvetica, placed 72 points from the left and
            // 700 from the bottom. The first test expects the two lines joined by a newline.
            for (String line : new String[] {"Call Ann at +1 555 0100.", "Mail ann@example.com today."}) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 14);
                    content.newLineAtOffset(72, 700);
                    content.showText(line);
                    content.endText();
                }
            }
            document.save(pdf);
        }
        choose(pdf);
        MaterialDialog language = null;
        // Keeps the last shown dialog that either has no title view or whose title is not the
        // out-of-quota title, and treats it as the language dialog.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            // A user over the upload limit (documents of earlier tests) also gets the quota dialog.
            if (shown.findViewById(R.id.md_text_title) == null || !((android.widget.TextView) shown.findViewById(R.id.md_text_title))
                    .getText().toString().equals(shown.getContext().getString(R.string.out_of_quota_title))) language = (MaterialDialog) shown;
        }
        DialogActionExtKt.getActionButton(language, WhichButton.POSITIVE).performClick();
        // "(1/2)" shows that page one of two is on screen, which means rendering has finished.
        assertTrue(idleUntil(R.id.pdf_pages_count, "(1/2)"));
    }

    @Test
    public void aChosenPdfIsAnalysedAsAFile() throws Exception {
        openPdf();
        // The processed text is compared after trim, so only the two page lines and the newline
        // between them matter.
        assertEquals("Call Ann at +1 555 0100.\nMail ann@example.com today.",
                ((TextView) activity.findViewById(R.id.processed_text)).getText().toString().trim());
        // The result counter must start with 3 and a space.
        assertTrue(((TextView) activity.findViewById(R.id.results_found)).getText().toString().startsWith("3 "));
    }

    @Test
    public void theDocumentTabFollowsThePages() throws Exception {
        openPdf();
        View pdfView = activity.findViewById(R.id.pdf_view);
        long now = SystemClock.uptimeMillis();
        // A down at y=400 and an up at y=100 on the same x, 100 ms apart, form an upward swipe
        // with no move events. The counter must then read page two of two.
        pdfView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pdfView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals("(2/2)", ((TextView) activity.findViewById(R.id.pdf_pages_count)).getText().toString());
    }

    @Test
    public void theShareItemSendsTheDocument() throws Exception {
        openPdf();
        // Sharing must start a chooser that wraps an intent whose text contains a documents path
        // and the second page's line.
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("/documents/") && shared.contains("Mail ann@example.com today."));
    }

    @Test
    public void aFileOverTheSizeLimitIsRefused() throws Exception {
        // Over even the larger maximum, for a user with or without limits
        File big = new File(downloads, "big.txt");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // The length is the no-limits maximum in KB plus one, converted to bytes. For example,
            // a maximum of 10240 gives 10241 × 1024 = 10,486,784 bytes. setLength extends the file
            // without writing any data.
            file.setLength((FirebaseRemoteConfig.getInstance().getLong("max_file_size_kb_no_limits") + 1) * 1024);
        }
        choose(big);

        MaterialDialog refusal = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView title = refusal.findViewById(com.afollestad.materialdialogs.R.id.md_text_title);
        // Either refusal title passes the check.
        assertTrue(Arrays.asList(activity.getString(R.string.file_size_too_big_title),
                activity.getString(R.string.file_limit_reached_title)).contains(title.getText().toString()));
        // A null view pager means no result screen was opened for the refused file.
        assertEquals(null, activity.findViewById(R.id.view_pager));
    }
}
