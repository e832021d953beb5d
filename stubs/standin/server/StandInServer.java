/*
 * Stand-in for the app's web service (Remote Config wservice_v2_url) and its spell-check service
 * (spell_check_v1_url), which can't be had: the calls of com.telbetix.whosthis.service.ITApi,
 * served by the JDK's HTTP server on the loopback address.
 *
 * Settings (system properties):
 *   standin.port       port when main() is given no URL (main takes the Remote Config URL, e.g. http://127.0.0.1:8089/)
 *   standin.documents  directory of uploaded documents, each a file named by its id (or <user id>/<id>)
 *   standin.images     directory of the images the image search looks through (matched by file name)
 *   standin.words.<lang>  word list of the spell check (default /usr/share/dict/words for en)
 * Files are read with Apache PDFBox (PDF) and Debian's tesseract command (images and scanned PDFs).
 */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInServer {
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    // Text last extracted from each document, which the entity and sentiment calls analyse.
    private final Map<String, String> texts = new ConcurrentHashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on the loopback address; port 0 picks a free one. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** Base URL of the running server, ending with '/'. */
    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? URI.create(args[0]).getPort() : Integer.getInteger("standin.port", 0);
        System.out.println("Stand-in service at " + start(port).url());
    }

    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("/documents/") && !path.equals("/documents/status")) {
                String[] parts = path.substring("/documents/".length()).split("/");
                File file = parts.length == 2 ? document(parts[0], parts[1]) : null;
                if (file == null) throw new Failure(404, "no such document");
                byte[] bytes = Files.readAllBytes(file.toPath());
                send(exchange, 200, isPdf(bytes) ? "application/pdf" : "application/octet-stream", bytes);
                return;
            }
            if (path.startsWith("/images/")) {
                File file = new File(setting("standin.images"), path.substring("/images/".length()));
                if (file.getName().isEmpty() || !file.isFile()) throw new Failure(404, "no such image");
                String type = Files.probeContentType(file.toPath());
                send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
                return;
            }
            Object reply;
            if (path.equals("/spellcheck")) {
                if (isEmpty(exchange.getRequestHeaders().getFirst("X-Key"))) throw new Failure(401, "no key");
                byte[] body = exchange.getRequestBody().readAllBytes();
                reply = spellCheck(query.getOrDefault("mkt", "en-US"), form(new String(body, StandardCharsets.UTF_8)).get("text"));
            } else {
                String user = user(exchange.getRequestHeaders().getFirst("Authorization"));
                String docId = query.get("docId");
                if (isEmpty(docId)) throw new Failure(400, "no docId");
                switch (path) {
                    case "/highlights/doc":
                        reply = highlights(docId, text(required(user, docId)), null);
                        break;
                    case "/highlights/url":
                        String link = text(required(user, docId)).trim();
                        reply = highlights(docId, fetch(link), new String[] {link, "0"});
                        break;
                    case "/highlights/file":
                        String[] extracted = extract(required(user, docId), query.getOrDefault("ocrMode", "flat"));
                        String fileLink = base + "documents/" + encode(user) + "/" + encode(docId);
                        reply = highlights(docId, extracted[0], new String[] {fileLink, extracted[1]});
                        break;
                    case "/entities":
                        reply = map("entityList", TextAnalyzer.entities(analysed(user, docId, query.get("length"))));
                        break;
                    case "/sentiment":
                        reply = map("score", TextAnalyzer.sentiment(analysed(user, docId, query.get("length"))));
                        break;
                    case "/images":
                        reply = map("imageList", images(base, query.getOrDefault("q", "")));
                        break;
                    case "/documents/status":
                        reply = map("foundLocally", document(user, docId) != null);
                        break;
                    default:
                        throw new Failure(404, "no such call: " + path);
                }
            }
            send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Failure failure) {
            send(exchange, failure.code, "application/json", gson.toJson(map("error", failure.getMessage())).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "application/json", gson.toJson(map("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    // Highlights of the text, with the DOC, fileLink and ocrApplied entries for files and URLs.
    private Map<String, Object> highlights(String docId, String text, String[] linkAndPages) {
        texts.put(docId, text);
        List<Object> list = new ArrayList<>();
        for (TextAnalyzer.Match m : TextAnalyzer.find(text, false)) {
            List<Object> features = new ArrayList<>();
            if (m.kind != null) features.add(map("featureName", "kind", "featureValue", m.kind));
            list.add(map("highlightId", "h" + list.size(), "highlightType", m.type, "highlightStart", m.start,
                    "highlightEnd", m.end, "featureList", features));
        }
        if (linkAndPages != null) {
            list.add(map("highlightId", "DOC", "highlightType", text));
            list.add(map("highlightId", "fileLink", "highlightType", linkAndPages[0]));
            list.add(map("highlightId", "ocrApplied", "highlightType", linkAndPages[1]));
        }
        return map("highlights", list);
    }

    // The text the entity and sentiment calls analyse: the one extracted last, else the document itself.
    private String analysed(String user, String docId, String length) throws IOException {
        String text = texts.get(docId);
        if (text == null) text = text(required(user, docId));
        int limit = isEmpty(length) ? text.length() : Math.min(Integer.parseInt(length), text.length());
        return text.substring(0, limit);
    }

    // Returns the text of a file and the number of pages read by OCR.
    private static String[] extract(File file, String ocrMode) throws IOException, InterruptedException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String[] mode = ocrMode.split("\\+"); // "flat", or mode+iso code+page limit
        String lang = mode.length > 1 ? mode[1] : "en";
        if (isPdf(bytes)) {
            try (PDDocument pdf = PDDocument.load(bytes)) {
                String text = new PDFTextStripper().getText(pdf);
                if (!text.trim().isEmpty() || mode.length < 3) return new String[] {text, "0"};
                // A PDF without a text layer is read page by page, up to the page limit.
                int pages = Math.min(pdf.getNumberOfPages(), Integer.parseInt(mode[2]));
                StringBuilder sb = new StringBuilder();
                PDFRenderer renderer = new PDFRenderer(pdf);
                for (int i = 0; i < pages; i++) {
                    File png = File.createTempFile("page", ".png");
                    ImageIO.write(renderer.renderImageWithDPI(i, 300), "png", png);
                    sb.append(ocr(png, lang)).append('\n');
                    png.delete();
                }
                return new String[] {sb.toString(), String.valueOf(pages)};
            }
        }
        if (ImageIO.read(file) != null) return new String[] {ocr(file, lang), "1"};
        return new String[] {new String(bytes, StandardCharsets.UTF_8), "0"};
    }

    private static String ocr(File image, String isoCode) throws IOException, InterruptedException {
        String lang = new Locale(isoCode).getISO3Language();
        String text = run("tesseract", image.getPath(), "stdout", "-l", lang);
        // Without data for the language, tesseract's default (English) reads it.
        return text != null ? text : run("tesseract", image.getPath(), "stdout");
    }

    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = process.getInputStream().readAllBytes();
        return process.waitFor() == 0 ? new String(out, StandardCharsets.UTF_8) : null;
    }

    // The text of a web page, without its markup.
    private static String fetch(String link) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        String type = String.valueOf(connection.getContentType());
        String body;
        try (InputStream in = connection.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (!type.contains("html") && !body.trim().startsWith("<")) return body;
        return body.replaceAll("(?is)<(script|style)\\b.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&").replaceAll("[ \\t\\x0B\\f\\r]+", " ")
                .replaceAll(" ?\\n[\\s]*", "\n").trim();
    }

    // Images whose file names share the most words with the query ("A+B+C"), best first.
    private static List<Object> images(String base, String query) {
        List<String> terms = new ArrayList<>();
        for (String term : query.toLowerCase(Locale.ROOT).split("[+\\s]+")) if (term.length() > 1) terms.add(term);
        File[] files = new File(setting("standin.images")).listFiles(File::isFile);
        List<Object[]> scored = new ArrayList<>();
        for (File file : files != null ? files : new File[0]) {
            List<String> words = Arrays.asList(file.getName().toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
            int score = 0;
            for (String term : terms) if (words.contains(term)) score++;
            if (score > 0) scored.add(new Object[] {score, file.getName()});
        }
        scored.sort((a, b) -> a[0].equals(b[0]) ? ((String) a[1]).compareTo((String) b[1]) : (Integer) b[0] - (Integer) a[0]);
        List<Object> list = new ArrayList<>();
        for (Object[] entry : scored) {
            String link = base + "images/" + encode((String) entry[1]);
            list.add(map("link", link, "displayLink", URI.create(base).getAuthority(), "contextLink", link));
        }
        return list;
    }

    private static final Map<String, TextAnalyzer.WordList> WORD_LISTS = new HashMap<>();

    // Flags the words missing from the word list of the market's language, with near suggestions.
    private static Map<String, Object> spellCheck(String mkt, String text) throws IOException {
        if (text == null) throw new Failure(400, "no text");
        String lang = mkt.split("-")[0];
        TextAnalyzer.WordList words;
        synchronized (WORD_LISTS) {
            words = WORD_LISTS.get(lang);
            if (words == null) {
                String defaultList = lang.equals("es") ? "spanish" : lang.equals("pt") ? "brazilian" : "words";
                File file = new File(System.getProperty("standin.words." + lang, "/usr/share/dict/" + defaultList));
                if (!file.isFile()) throw new Failure(400, "no word list for " + mkt);
                words = new TextAnalyzer.WordList(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n"));
                WORD_LISTS.put(lang, words);
            }
        }
        return map("flaggedTokens", words.check(text));
    }

    private static File document(String user, String docId) {
        if (docId.contains("/") || docId.contains("..") || user.contains("/") || user.contains("..")) return null;
        File documents = new File(setting("standin.documents"));
        for (File file : new File[] {new File(documents, user + "/" + docId), new File(documents, docId)}) {
            if (file.isFile()) return file;
        }
        return null;
    }

    private static File required(String user, String docId) {
        File file = document(user, docId);
        if (file == null) throw new Failure(404, "document not found: " + docId);
        return file;
    }

    private static String text(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String user(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            throw new Failure(401, "no bearer");
        }
        return authorization.substring(7);
    }

    private static String setting(String name) {
        String value = System.getProperty(name);
        if (value == null) throw new Failure(500, "setting " + name + " is not set");
        return value;
    }

    private static boolean isPdf(byte[] bytes) {
        return bytes.length > 4 && new String(bytes, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static Map<String, String> query(String raw) {
        return form(raw == null ? "" : raw);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
