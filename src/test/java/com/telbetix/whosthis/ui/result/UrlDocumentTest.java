/*
 * Serves a small HTML page from a JDK HttpServer on the loopback address, types its address into
 * the entry screen through ResultScreen, and checks the result text. The text must hold the page's
 * paragraph with an Email AnnotationSpan over exactly the address in it. Both servers are created
 * inside the test, so the after hook checks each for null before stopping it, then resets
 * ResultScreen.
 */
package com.telbetix.whosthis.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import app.analysis.processor.AnnotationSpan;
import app.analysis.processor.AnnotationType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;

/** A web address typed in the entry screen is annotated by the web service (getHighlightsFromUrl). */
@RunWith(RobolectricTestRunner.class)
public class UrlDocumentTest {
    private HttpServer page;
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
        if (page != null) page.stop(0);
        ResultScreen.reset();
    }

    @Test
    public void aWebPageIsFetchedAndHighlighted() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system
        // default.
        page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] html = "<html><body><p>Write to info@example.org today.</p></body></html>".getBytes(StandardCharsets.UTF_8);
        page.createContext("/contact", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // The length header is the exact byte count of the body, and close ends the exchange
            // after the body is written.
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        server = com.telbetix.whosthis.TestHost.startServer();

        MainActivity activity = ResultScreen.analyze("http://" + page.getAddress().getHostString() + ":" + page.getAddress().getPort() + "/contact");
        Spanned shown = (Spanned) ((TextView) ResultScreen.results(activity).requireView()
                .findViewById(R.id.processed_text)).getText();
        assertTrue(shown.toString().contains("Write to info@example.org today."));
        boolean email = false;
        // The test passes if any span is typed Email and covers exactly the address.
        for (AnnotationSpan span : shown.getSpans(0, shown.length(), AnnotationSpan.class)) {
            email |= span.type == AnnotationType.Email
                    && "info@example.org".equals(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
        }
        assertTrue(email);
    }
}
