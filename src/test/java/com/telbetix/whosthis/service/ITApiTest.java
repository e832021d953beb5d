/*
 * Runs each ITApi call over real HTTP against a StandInServer, through a Retrofit client with the
 * Gson converter and an OkHttp client. start builds a temporary folder holding documents/user1 and
 * images, hands both paths to the server through the system properties standin.documents and
 * standin.images, and then starts the server on a free port. A test supplies its input by writing
 * a file named after the docId under user1, then asserts on the decoded response body. The server,
 * client, api and folder are static and shared by every test in the class until stop.
 */
package com.telbetix.whosthis.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.StandInServer;

/** Each ITApi call against the stand-in server, through a Retrofit client built as the app builds it. */
public class ITApiTest {
    /**
     * The user name in this header is the same as the user1 folder that document writes into.
     */
    private static final String AUTH = "Bearer user1";
    private static final TemporaryFolder dir = new TemporaryFolder();
    private static StandInServer server;
    private static OkHttpClient client;
    private static ITApi api;

    @BeforeClass
    public static void start() throws IOException {
        dir.create();
        File documents = dir.newFolder("documents", "user1");
        File images = dir.newFolder("images");
        // The documents property is set to the parent of user1, and document adds user1 back when
        // it builds a path.
        System.setProperty("standin.documents", documents.getParent());
        System.setProperty("standin.images", images.getPath());
        // Each image is a single byte. imagesMatchTheQuery expects two of these three names to
        // match its query.
        for (String name : new String[] {"eiffel-tower-paris.png", "paris-at-night.jpg", "london-bridge.png"}) {
            Files.write(new File(images, name).toPath(), new byte[] {1});
        }
        // Port 0 lets the system pick a free port, and server.url() then gives the base URL that
        // Retrofit uses.
        server = StandInServer.start(0);
        client = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.MINUTES).readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS).build();
        api = new Retrofit.Builder().baseUrl(server.url()).client(client).addConverterFactory(GsonConverterFactory.create())
                .build().create(ITApi.class);
    }

    @AfterClass
    public static void stop() {
        server.stop();
        dir.delete();
    }

    private static void document(String docId, byte[] content) throws IOException {
        // This resolves to documents/user1/docId and overwrites any earlier file of that name. It
        // needs the system property that start sets.
        Files.write(new File(System.getProperty("standin.documents"), "user1/" + docId).toPath(), content);
    }

    private static Map<String, THighlight> byId(List<THighlight> highlights) {
        Map<String, THighlight> map = new HashMap<>();
        // If two highlights share an id, the later one replaces the earlier one.
        for (THighlight h : highlights) map.put(h.highlightId, h);
        return map;
    }

    @Test
    public void highlightsFromDocFindEachKind() throws IOException {
        String text = "Call +1 555 123 4567 or ann@example.com by March 3, 2021. It costs $25.50, see https://example.org. "
                + "Dr. John Smith lives at 12 Baker Street.";
        document("doc1", text.getBytes(StandardCharsets.UTF_8));
        Map<String, String> found = new HashMap<>();
        for (THighlight h : api.getHighlightsFromDoc(AUTH, "doc1").execute().body().highlights) {
            // Each highlight's start and end offsets cut its span out of the original text, so the
            // map key is the matched words. A span found twice keeps its last type.
            found.put(text.substring(h.highlightStart, h.highlightEnd), h.highlightType);
        }
        assertEquals("Phone", found.get("+1 555 123 4567"));
        assertEquals("Email", found.get("ann@example.com"));
        assertEquals("Date", found.get("March 3, 2021"));
        assertEquals("Money", found.get("$25.50"));
        // A web link is expected to be reported with the type Address.
        assertEquals("Address", found.get("https://example.org"));
        assertEquals("Person", found.get("Dr. John Smith"));
        assertEquals("WhoAddress", found.get("12 Baker Street"));
    }

    @Test
    public void highlightsFromPdfFileCarryTextAndLink() throws IOException {
        PDDocument pdf = new PDDocument();
        PDPage page = new PDPage();
        pdf.addPage(page);
        try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
            content.beginText();
            content.setFont(PDType1Font.HELVETICA, 12);
            content.newLineAtOffset(50, 700);
            content.showText("Write to bob@example.com today");
            content.endText();
        }
        File file = dir.newFile("doc.pdf");
        pdf.save(file);
        pdf.close();
        document("pdf1", Files.readAllBytes(file.toPath()));
        // The highlights are looked up by id. DOC carries the extracted text in highlightType,
        // ocrApplied carries "0" or "1", and fileLink carries a download URL, so highlightType
        // serves as a value field here.
        Map<String, THighlight> h = byId(api.getHighlightsFromFile(AUTH, "pdf1", "doc.pdf", "flat").execute().body().highlights);
        assertTrue(h.get("DOC").highlightType.contains("bob@example.com"));
        assertEquals("0", h.get("ocrApplied").highlightType);
        // ISO-8859-1 maps each byte to exactly one char, so the first four chars are the first
        // four bytes of the downloaded file.
        byte[] download = client.newCall(new Request.Builder().url(h.get("fileLink").highlightType).build()).execute().body().bytes();
        assertEquals("%PDF", new String(download, 0, 4, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void highlightsFromImageFileReadByOcr() throws IOException {
        BufferedImage image = new BufferedImage(900, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 40));
        // Black 40 pt text on a white 900 by 120 image, drawn with the baseline at y 75.
        g.drawString("Meeting on March 3, 2021", 20, 75);
        g.dispose();
        File file = dir.newFile("scan.png");
        ImageIO.write(image, "png", file);
        document("img1", Files.readAllBytes(file.toPath()));
        Map<String, THighlight> h = byId(api.getHighlightsFromFile(AUTH, "img1", "scan.png", "auto+en+5").execute().body().highlights);
        // The message argument shows the recognised text if the check fails.
        assertTrue(h.get("DOC").highlightType, h.get("DOC").highlightType.contains("Meeting"));
        assertEquals("1", h.get("ocrApplied").highlightType);
    }

    @Test
    public void highlightsFromUrlReadThePage() throws IOException {
        document("page", "<html><body><p>Phone 555-987-6543</p><script>x()</script></body></html>".getBytes(StandardCharsets.UTF_8));
        // The document url1 holds a URL that points back at the page document on the same server.
        // The expected DOC text keeps the paragraph but not the markup or the script.
        document("url1", (server.url() + "documents/user1/page").getBytes(StandardCharsets.UTF_8));
        Map<String, THighlight> h = byId(api.getHighlightsFromUrl(AUTH, "url1").execute().body().highlights);
        assertEquals("Phone 555-987-6543", h.get("DOC").highlightType);
        // h0 is the first highlight found in the page text.
        assertEquals("Phone", h.get("h0").highlightType);
        assertEquals(server.url() + "documents/user1/page", h.get("fileLink").highlightType);
    }

    @Test
    public void entitiesWithMentionsAndSalience() throws IOException {
        String text = "Dr. Ann Lee met the team of Acme Corp in Paris. Ann Lee said it costs $300.";
        document("ent1", text.getBytes(StandardCharsets.UTF_8));
        // The last argument is the text's length, 76 characters.
        List<TEntity> entities = api.getEntities(AUTH, "en", "ent1", text.length()).execute().body().entityList;
        Map<String, TEntity> byName = new HashMap<>();
        float total = 0;
        for (TEntity e : entities) {
            byName.put(e.name, e);
            total += e.salience;
            for (TEntityMention m : e.entityMentionList) {
                // Each mention's beginOffset must point at its content in the original text.
                assertEquals(m.content, text.substring(m.beginOffset, m.beginOffset + m.content.length()));
            }
        }
        assertEquals("PERSON", byName.get("Ann Lee").type);
        assertEquals(2, byName.get("Ann Lee").entityMentionList.size());
        assertEquals("ORGANIZATION", byName.get("Acme Corp").type);
        assertEquals("LOCATION", byName.get("Paris").type);
        assertEquals("PRICE", byName.get("$300").type);
        assertEquals("wikipedia_url", byName.get("Paris").metaDataList.get(0).key);
        // The saliences of all entities must add up to 1, within 0.001.
        assertEquals(1f, total, 0.001f);
    }

    @Test
    public void sentimentFollowsTheWords() throws IOException {
        document("s1", "A great day, I love it. Not bad at all.".getBytes(StandardCharsets.UTF_8));
        document("s2", "Terrible service, the order was late and broken. Not good.".getBytes(StandardCharsets.UTF_8));
        // 39 and 58 are the exact lengths of the two texts: 12 + 11 + 16 characters for the first
        // and 17 + 31 + 10 for the second.
        assertTrue(api.getSentiment(AUTH, "en", "s1", 39).execute().body().score > 0.5f);
        assertTrue(api.getSentiment(AUTH, "en", "s2", 58).execute().body().score < -0.5f);
    }

    @Test
    public void imagesMatchTheQuery() throws IOException {
        // The query words are joined by plus signs. Two of the three images written in start must
        // come back, with the eiffel one first.
        List<TImage> images = api.getImageFromText(AUTH, "en", "doc1", "Eiffel+Tower+Paris").execute().body().getImageList();
        assertEquals(2, images.size());
        assertTrue(images.get(0).getLink().endsWith("images/eiffel-tower-paris.png"));
        // One byte is the size of every image written in start, so the second link must serve one
        // of those files.
        assertEquals(1, client.newCall(new Request.Builder().url(images.get(1).getLink()).build()).execute().body().bytes().length);
    }

    @Test
    public void documentFoundLocallyOnlyWhenHeld() throws IOException {
        document("held", new byte[] {'x'});
        assertTrue(api.isDocumentFoundLocally(AUTH, "held").execute().body().foundLocally);
        assertFalse(api.isDocumentFoundLocally(AUTH, "missing").execute().body().foundLocally);
    }

    @Test
    public void spellCheckFlagsUnknownWords() throws IOException {
        // The body as SpellCheckTask sends it.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"),
                "text=" + URLEncoder.encode("I havve a speling problem", "UTF-8"));
        List<TFlaggedToken> tokens = api.getSpellCheck("tali", "en-US", "proof", body).execute().body().getFlaggedTokens();
        assertEquals(2, tokens.size());
        assertEquals("havve", tokens.get(0).getToken());
        // Offset 2 is where havve starts, just after "I " in the sentence.
        assertEquals(2, tokens.get(0).getOffset());
        assertEquals("have", tokens.get(0).getSuggestions().get(0).getSuggestion());
        assertEquals("spelling", tokens.get(1).getSuggestions().get(0).getSuggestion());
        assertTrue(tokens.get(1).getSuggestions().get(0).getScore() > 0.1f);
    }

    @Test
    public void missingDocumentIsUnsuccessfulWithErrorBody() throws IOException {
        // No document was ever written for "nothing". Retrofit reports the failure status through
        // isSuccessful and errorBody instead of throwing.
        Response<TEntities> response = api.getEntities(AUTH, "en", "nothing", 10).execute();
        assertFalse(response.isSuccessful());
        assertTrue(response.errorBody().string().contains("nothing"));
    }

    @Test(expected = IOException.class)
    public void stoppedServerFailsTheCall() throws IOException {
        // This second server is stopped before the call is made. execute then throws IOException,
        // which the expected attribute requires, so assertNotNull is never reached.
        StandInServer other = StandInServer.start(0);
        ITApi gone = new Retrofit.Builder().baseUrl(other.url()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(ITApi.class);
        other.stop();
        assertNotNull(gone.getHighlightsFromDoc(AUTH, "doc1").execute());
    }
}
