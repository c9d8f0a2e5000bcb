// Stand-in for the app's content API, image/audio host, video list and the operator's number
// look-up and subscription servers, none of which can be had here. It serves a small data set
// (gaanbox-data.json). The operator/billing side is a plain stand-in that answers unpaid: a number
// only counts as paid after a test calls markPaid.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/gaanbox/api/", IMG = "/gaanbox/img/";

    private final JsonObject data;
    private final Set<String> images = new HashSet<>(), audio = new HashSet<>();
    private final Set<String> banners = new HashSet<>(), clips = new HashSet<>();
    private final List<String> requests = new ArrayList<>();
    private final Set<String> paid = new HashSet<>();
    private volatile String mobileNumber;
    private HttpServer server;
    private ExecutorService pool;
    private String oldProxyHost, oldProxyPort;

    private StandInServer(JsonObject data) {
        this.data = data;
        for (String list : new String[] {"categories", "albums", "singers", "hitSongs", "promotedSongs"})
            for (JsonElement e : data.getAsJsonArray(list)) images.add(str(e, "image"));
        for (String list : new String[] {"songs", "hitSongs", "promotedSongs"})
            for (JsonElement e : data.getAsJsonArray(list)) audio.add(str(e, "audio_file"));
        for (JsonElement e : data.getAsJsonArray("videos")) {
            banners.add(str(e, "album_banner"));
            clips.add(str(e, "clip_video_mp4"));
        }
    }

    /** Binds 127.0.0.1 on a free port and points the JVM's HTTP proxy settings at it. */
    public static StandInServer start() throws IOException {
        JsonObject data;
        try (InputStream in = StandInServer.class.getResourceAsStream("/gaanbox-data.json")) {
            if (in == null) throw new IOException("gaanbox-data.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        StandInServer s = new StandInServer(data);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.server.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        // The dispatcher thread inherits daemon status from the thread that starts it, so start
        // it from a daemon thread: a forgotten stop() then does not keep the JVM alive.
        Thread starter = new Thread(s.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        s.oldProxyHost = System.getProperty("http.proxyHost");
        s.oldProxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    /** Stops serving and puts back the proxy settings found at start, if they still point here. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            restore("http.proxyHost", oldProxyHost);
            restore("http.proxyPort", oldProxyPort);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The number /usermobileno.php answers; null or empty gives an empty body. */
    public void setMobileNumber(String msisdn) {
        mobileNumber = msisdn;
    }

    public void markPaid(String msisdn) {
        synchronized (paid) {
            paid.add(msisdn);
        }
    }

    /** Path and raw query of each request received so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            synchronized (requests) {
                requests.add(uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            }
            Map<String, String> q = parseForm(uri.getRawQuery());
            q.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            route(ex, uri.getPath(), q);
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String msisdn = q.getOrDefault("msisdn", "");
        switch (path) {
            case API + "categories.json" -> json(ex, wrap("categories", data.getAsJsonArray("categories")));
            case API + "HitSongs.json" -> json(ex, wrap("hitSongs", data.getAsJsonArray("hitSongs")));
            case API + "PromotedSongs.json" -> json(ex, wrap("promotedSongs", data.getAsJsonArray("promotedSongs")));
            case API + "albums.json" -> json(ex, wrap("albums", data.getAsJsonArray("albums")));
            case API + "singers.json" -> json(ex, wrap("singers", data.getAsJsonArray("singers")));
            case API + "songs.json" -> json(ex, wrap("songs", songs(q.containsKey("id")
                    ? s -> str(s, "album_id").equals(q.get("id")) : s -> true)));
            case API + "songs/singers_song.json" ->
                    json(ex, wrap("songs", songs(s -> str(s, "singer_id").equals(q.get("id")))));
            case "/user/DSS/videoContent.php" -> {
                JsonArray result = new JsonArray();
                for (JsonElement v : data.getAsJsonArray("videos")) {
                    if (!str(v, "category_id").equals(q.get("category_id"))) continue;
                    JsonObject o = v.getAsJsonObject().deepCopy();
                    o.remove("category_id");
                    result.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", result.isEmpty() ? "failed" : "success");
                o.add("result", result);
                json(ex, o);
            }
            case "/usermobileno.php" -> send(ex, 200, "text/plain; charset=utf-8",
                    mobileNumber == null ? new byte[0] : mobileNumber.getBytes(StandardCharsets.UTF_8));
            case "/garlelio_airtel_api/subscription.php" -> {
                String type = q.getOrDefault("requestType", "");
                if (!"GAANBOX".equals(q.get("keyword")) || !(type.equals("subs") || type.equals("unsubs"))) {
                    notFound(ex);
                } else if (type.equals("subs")) {
                    json(ex, isPaid(msisdn) ? status(701, "Subscription successful")
                            : status(705, "Insufficient balance, subscription failed"));
                } else {
                    json(ex, unpay(msisdn) ? status(703, "Unsubscription successful") : status(706, "Not subscribed"));
                }
            }
            case "/gaan/subscriber.php" -> {
                if (!"checkST".equals(q.get("requestType"))) notFound(ex);
                else send(ex, 200, "text/plain; charset=utf-8",
                        (isPaid(msisdn) ? "Subscribed" : "Unsubscribed").getBytes(StandardCharsets.UTF_8));
            }
            case "/api/robi_unsubscribe.php" -> {
                JsonObject o = new JsonObject();
                o.addProperty("message", unpay(msisdn) ? "Successfull" : "Failed");
                json(ex, o);
            }
            case "/club/gaanbox2tire.php" -> send(ex, 200, "text/html; charset=utf-8", ("<html><body>"
                    + "<h1>Gaanbox</h1><p>Subscription could not be charged: insufficient balance.</p>"
                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
            default -> files(ex, path);
        }
    }

    /** Images, audio and video clips named by the data; anything else is 404. */
    private void files(HttpExchange ex, String path) throws IOException {
        String name = path.startsWith(IMG) ? path.substring(IMG.length()) : null;
        // Any image the data names, and each video banner, comes back as a 16x16 square of one
        // colour taken from the path's hash rather than a real picture, so screens drawn against
        // this server show colour blocks where artwork would be.
        if (images.contains(name) || banners.contains(path)) send(ex, 200, "image/png", png(path));
        else if (audio.contains(name)) send(ex, 200, "audio/wav", silentWav());
        else if (clips.contains(path)) send(ex, 200, "video/mp4", tinyMp4());
        else notFound(ex);
    }

    private JsonArray songs(Predicate<JsonElement> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("songs")) {
            if (!keep.test(s)) continue;
            JsonObject o = s.getAsJsonObject().deepCopy();
            o.add("album", byId("albums", str(s, "album_id")));
            o.add("singer", byId("singers", str(s, "singer_id")));
            out.add(o);
        }
        return out;
    }

    private JsonElement byId(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) if (str(e, "id").equals(id)) return e.deepCopy();
        throw new IllegalStateException("gaanbox-data.json: no " + list + " entry with id " + id);
    }

    private boolean isPaid(String msisdn) {
        synchronized (paid) {
            return paid.contains(msisdn);
        }
    }

    /** Ends the number's subscription; true if it was paid. */
    private boolean unpay(String msisdn) {
        synchronized (paid) {
            return paid.remove(msisdn);
        }
    }

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject wrap(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list.deepCopy());
        return o;
    }

    private static String str(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A 16x16 PNG of one colour derived from the name. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A tenth of a second of silence: 8 kHz, 16-bit mono PCM in a WAV container. */
    private static byte[] silentWav() {
        // Every track the data names gets these same bytes, a tenth of a second of silence rather
        // than the song: 8000 samples a second at 2 bytes each over 0.1 s gives 1600 data bytes
        // and a byte rate of 16000. AppTestBase has its MediaPlayer report 200 s for every stream
        // regardless.
        int dataLen = 1600;
        ByteBuffer b = ByteBuffer.allocate(44 + dataLen).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLen)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLen);
        return b.array(); // the rest of the buffer is zeros, i.e. silence
    }

    /** Just an MP4 'ftyp' box: enough to look like a video file, not to play. */
    private static byte[] tinyMp4() {
        return ByteBuffer.allocate(20).putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII)).array();
    }

    private static void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }
}
