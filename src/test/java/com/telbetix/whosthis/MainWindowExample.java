/*
 * One test runs in order: it starts the server, then the activity, then lets time pass. Each of
 * twenty rounds advances the main looper by 100 ms and sleeps 100 ms of real time, so asynchronous
 * loading can settle. Only then is the window read for its texts and drawn into a bitmap.
 */
package com.telbetix.whosthis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

/**
 * The start command's example (README): starts the app and the stand-in server, shows the main
 * window, prints its texts and writes a picture of it to target/main-window.png. Text for the entry
 * screen can be handed over as another app would: -Dtext="...".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainWindowExample {

    @Test
    public void showMainWindow() throws Exception {
        // The server starts first, so it is listening before the app makes its first requests.
        StandInServer server = TestHost.startServer();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String text = System.getProperty("text");
        // With no text property, the app gets a plain launcher intent.
        if (text != null) {
            intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, text);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        View window = activity.getWindow().getDecorView();
        printTexts(window);
        // The bitmap matches the laid-out window size, and draw renders it as the screen would.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so FileOutputStream throws if no target
        // folder exists there.
        try (FileOutputStream out = new FileOutputStream("target/main-window.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/main-window.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A view with empty text and no hint prints nothing; if only the text is empty, the
            // hint prints in brackets.
            if (text.length() > 0 || hint != null) {
                System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
