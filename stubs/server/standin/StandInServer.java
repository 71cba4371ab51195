package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's back ends, which cannot be reached from here: the lounge API
 * (BuildConfig.BASE_URL), the audio API (Constants.API_BASE), the toddler API
 * (Constants.BEBE_API_BASE), the HLS URL look-up and the CDN stream look-up, the maintenance (PM)
 * file, the integrity-check server at the TRUST_URL it hands out and the SDK's verification server
 * (which refuse every request) and the media files the players stream (made here, never
 * fetched). It is a test-side program, not part of the app.
 *
 * The app's URLs stay as the code names them. The JVM's proxy settings (http.proxyHost/-Port,
 * https.proxyHost/-Port, set by surefire and the start command) send every request to this
 * server on 127.0.0.1: plain requests arrive in absolute form, https requests as CONNECT, after
 * which this server ends TLS with its own certificate for the host names below (made by
 * build/standin-keys.sh; the JVM trusts it through javax.net.ssl.trustStore). Hosts it does not
 * serve get 502; it never connects anywhere itself.
 *
 * Every answer is computed from the request and the in-memory state (see LoungeApi, AudioApi,
 * Media). Tests and the start command call start() and stop(); tests set the state through the
 * methods of the running instance (get()).
 */
public class StandInServer {

    public static final String LOUNGE_HOST = "lounge3.publisher.example";
    public static final String AUDIO_HOST = "rest.storyapp.example";
    public static final String BEBE_HOST = "toddler-rest.storyapp.example";
    public static final String MEDIA_HOST = "media.example";
    public static final String TRUST_HOST = "trust.publisher.example";
    public static final String FILES_HOST = "files.publisher.example";
    public static final String CDN_HOST = "cdn.openapi.example";
    public static final String SECURE_MEDIA_HOST = "secureurl.media.example";
    /** The vendor's verification server the integrity SDK's demo screens post to (HttpSender's default). */
    public static final String VERIFY_HOST = "verify-server.example";
    /** The image hosts the audio player puts before the catalog's thumbnail paths (plain http). */
    static final List<String> IMAGE_HOSTS = Arrays.asList("content.example", "cdn.example", "down.example",
            "down.audio.example", "down.content.example", "down.media.example");

    /** Hosts answered over TLS (the names in the certificate) and hosts answered in plain http. */
    static final List<String> TLS_HOSTS = Arrays.asList(LOUNGE_HOST, AUDIO_HOST, BEBE_HOST, MEDIA_HOST, TRUST_HOST);
    static final List<String> PLAIN_HOSTS = new ArrayList<>(Arrays.asList(FILES_HOST, CDN_HOST, SECURE_MEDIA_HOST, VERIFY_HOST));

    static {
        PLAIN_HOSTS.addAll(IMAGE_HOSTS);
    }

    static final Gson GSON = new Gson();

    private static StandInServer running;

    final LoungeApi lounge = new LoungeApi(this);
    final AudioApi audio = new AudioApi();
    final Media media = new Media(audio);

    // Configuration the tests may change.
    volatile String minimumVersion = "3.0.0";
    volatile String latestVersion = "3.1.19";
    volatile String trustYn = "N";
    volatile String trustUrl = "https://" + TRUST_HOST + "/trustapp/verify";
    volatile boolean maintenance = false;

    /** The integrity requests refused so far ("POST /device/regist"), for tests. */
    private final List<String> refusedIntegrityRequests = java.util.Collections.synchronizedList(new ArrayList<>());

    private ServerSocket proxySocket;
    /** behind TLS (https hosts) and plain (http hosts) */
    private HttpServer https, http;
    private final Map<String, SSLContext> tls = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in");
        t.setDaemon(true);
        return t;
    });

    // ---------------------------------------------------------------- start / stop

    /**
     * Starts the server on the proxy port the JVM's settings name (127.0.0.1 only) and returns it.
     * A second call while it runs returns the running one.
     */
    public static synchronized StandInServer start() throws IOException {
        if (running != null)
            return running;
        String host = System.getProperty("https.proxyHost");
        String port = System.getProperty("https.proxyPort");
        if (!"127.0.0.1".equals(host) || port == null || !port.equals(System.getProperty("http.proxyPort"))
                || !host.equals(System.getProperty("http.proxyHost")))
            throw new IllegalStateException("The JVM's proxy settings must name 127.0.0.1 and one port for http and https (README: stand-in server)");
        StandInServer server = new StandInServer();
        server.open(Integer.parseInt(port));
        running = server;
        return server;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** The running server, for tests that set or read its state. */
    public static synchronized StandInServer get() {
        if (running == null)
            throw new IllegalStateException("stand-in server not started");
        return running;
    }

    private void open(int proxyPort) throws IOException {
        if (!new java.io.File(System.getProperty("standin.keyStore", "target/standin/server.p12")).isFile())
            throw new IOException("stand-in TLS key missing (made by build/standin-keys.sh)");
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        https = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        https.createContext("/", ex -> route(ex, TLS_HOSTS));
        https.setExecutor(pool);
        https.start();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        http.createContext("/", ex -> route(ex, PLAIN_HOSTS));
        http.setExecutor(pool);
        http.start();
        proxySocket = new ServerSocket();
        proxySocket.setReuseAddress(true);
        proxySocket.bind(new InetSocketAddress(loopback, proxyPort), 50);
        pool.execute(this::acceptLoop);
    }

    private void close() {
        try {
            proxySocket.close();
        } catch (IOException ignored) {
        }
        https.stop(0);
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * The TLS context for the next connection. Robolectric puts Conscrypt first among the JVM's
     * providers while a test runs, and the JDK's own TLS then fails on Conscrypt's EC parameters;
     * so Conscrypt's TLS serves while it is installed and the JDK's otherwise.
     */
    private synchronized SSLContext tls() throws IOException {
        String provider = Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE";
        SSLContext ctx = tls.get(provider);
        if (ctx == null) {
            try (InputStream in = new FileInputStream(System.getProperty("standin.keyStore", "target/standin/server.p12"))) {
                char[] pass = "standin".toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(in, pass);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                kmf.init(ks, pass);
                ctx = SSLContext.getInstance("TLS", provider);
                ctx.init(kmf.getKeyManagers(), null, null);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("stand-in TLS key", e);
            }
            tls.put(provider, ctx);
        }
        return ctx;
    }

    // ---------------------------------------------------------------- proxy and TLS

    private void acceptLoop() {
        while (!proxySocket.isClosed()) {
            try {
                Socket client = proxySocket.accept();
                pool.execute(() -> proxy(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * One client connection: CONNECT host:443 is answered with 200, TLS is ended with the
     * stand-in's certificate and the plain stream goes to the HTTP server; a plain request in
     * absolute form goes there as it is.
     */
    private void proxy(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String first = readLine(in);
            if (first == null) {
                client.close();
                return;
            }
            String[] parts = first.split(" ");
            if (parts.length == 3 && parts[0].equals("CONNECT")) {
                while (!readLine(in).isEmpty()) {
                    // the CONNECT request's headers
                }
                String host = parts[1].substring(0, parts[1].lastIndexOf(':')).toLowerCase(Locale.ROOT);
                OutputStream out = client.getOutputStream();
                if (!TLS_HOSTS.contains(host)) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    client.close();
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(client, host, client.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                pipe(ssl, https, new byte[0]);
            } else {
                pipe(client, http, (first + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void pipe(Socket client, HttpServer to, byte[] already) throws IOException {
        Socket backend = new Socket(InetAddress.getByName("127.0.0.1"), to.getAddress().getPort());
        backend.getOutputStream().write(already);
        pool.execute(() -> copy(client, backend));
        copy(backend, client);
    }

    private static void copy(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
            } catch (IOException ignored) {
            }
            try {
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** One line of a request head, read a byte at a time so nothing after it is taken. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n')
                return sb.toString();
            if (c != '\r')
                sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    // ---------------------------------------------------------------- routing

    /** Answers a request for one of the hosts served on this side (https or plain http). */
    private void route(HttpExchange ex, List<String> hosts) throws IOException {
        try {
            String host = hostOf(ex);
            Request req = new Request(ex, host);
            Response res;
            switch (hosts.contains(host) ? IMAGE_HOSTS.contains(host) ? MEDIA_HOST : host : "") {
                case LOUNGE_HOST:
                    res = lounge.handle(req);
                    break;
                case AUDIO_HOST:
                    res = audio.handleAudio(req);
                    break;
                case BEBE_HOST:
                    res = audio.handleBebe(req);
                    break;
                case MEDIA_HOST:
                case SECURE_MEDIA_HOST:
                case CDN_HOST:
                    res = media.handle(req);
                    break;
                case FILES_HOST:
                    res = maintenanceFile(req);
                    break;
                case TRUST_HOST:
                case VERIFY_HOST:
                    res = refuseIntegrityCheck(req);
                    break;
                default:
                    res = Response.status(502, "text/plain", "stand-in: host not served (over this scheme): " + host);
            }
            if (res == null)
                res = Response.status(404, "text/plain", "not found: " + req.path);
            byte[] body = res.body;
            ex.getResponseHeaders().set("Content-Type", res.contentType);
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.sendResponseHeaders(res.status, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (RuntimeException e) {
            byte[] body = ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null)
            host = ex.getRequestURI().getHost();
        if (host == null)
            return "";
        int colon = host.indexOf(':');
        return (colon >= 0 ? host.substring(0, colon) : host).toLowerCase(Locale.ROOT);
    }

    /**
     * GET /BOOKCLUB/PM/PM_LOUNGE_REAL.JSON: the maintenance window. While maintenance is on, the
     * window runs from an hour before the request to two hours after it; otherwise it is inactive.
     */
    private Response maintenanceFile(Request req) {
        if (!req.path.equals("/BOOKCLUB/PM/PM_LOUNGE_REAL.JSON"))
            return null;
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("HH:mm", Locale.KOREA);
        long now = System.currentTimeMillis();
        java.util.Date from = new java.util.Date(now - 3600_000L);
        java.util.Date to = new java.util.Date(now + 7200_000L);
        JsonObject pm = new JsonObject();
        pm.addProperty("activity", maintenance);
        pm.addProperty("fromDate", day.format(from));
        pm.addProperty("startTime", time.format(from));
        pm.addProperty("endDate", day.format(to));
        pm.addProperty("endTime", time.format(to));
        pm.addProperty("title", "서비스 점검 안내");
        pm.addProperty("message", maintenance ? "서비스 점검 중입니다. 점검 시간 이후에 이용해 주세요." : "");
        return Response.json(200, pm);
    }

    /**
     * The integrity-check (licence-type) server at TRUST_URL and the SDK's verification server: they
     * refuse every request (HttpSender hands its callers "ERROR:" and the refused status).
     */
    private Response refuseIntegrityCheck(Request req) {
        refusedIntegrityRequests.add(req.method + " " + req.path);
        return Response.status(403, "text/plain", "stand-in: the integrity check is not available here; request refused");
    }

    // ---------------------------------------------------------------- configuration (tests)

    /** The lowest app version the init call accepts without a forced update. */
    public StandInServer setMinimumVersion(String version) {
        minimumVersion = version;
        return this;
    }

    /** TRUST_YN the init call hands out ("Y": the app runs the integrity check). */
    public StandInServer setTrustYn(String yn) {
        trustYn = yn;
        return this;
    }

    public String trustUrl() {
        return trustUrl;
    }

    /** Maintenance window on or off (the PM file). */
    public StandInServer setMaintenance(boolean on) {
        maintenance = on;
        return this;
    }

    public List<String> refusedIntegrityRequests() {
        return refusedIntegrityRequests;
    }

    public LoungeApi lounge() {
        return lounge;
    }

    public AudioApi audio() {
        return audio;
    }

    // ---------------------------------------------------------------- HTTP helpers

    /** A request as the handlers see it. */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final String rawQuery;
        final Map<String, List<String>> headers = new HashMap<>();
        final byte[] body;
        final String contentType;

        Request(HttpExchange ex, String host) throws IOException {
            method = ex.getRequestMethod();
            this.host = host;
            path = ex.getRequestURI().getRawPath();
            rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                bytes.write(buf, 0, n);
            body = bytes.toByteArray();
            String ct = header("content-type");
            contentType = ct == null ? "" : ct;
        }

        String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON; null when it is not JSON. */
        JsonElement json() {
            try {
                return JsonParser.parseString(text());
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The body as a JSON object of strings (the app's HashMap bodies); empty when it is not one. */
        Map<String, String> form() {
            Map<String, String> map = new HashMap<>();
            JsonElement json = json();
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet())
                    map.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
            return map;
        }

        /** The parts of a multipart/form-data body, in order. */
        List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0)
                return parts;
            String boundary = contentType.substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0)
                boundary = boundary.substring(0, semi);
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                    break;
                start += 2; // CRLF after the delimiter
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, headEnd);
                if (headEnd < 0 || next < 0)
                    break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                parts.add(new Part(head, data));
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j])
                        continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String head, byte[] data) {
            this.name = param(head, "name");
            this.fileName = param(head, "filename");
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        private static String param(String head, String key) {
            for (String line : head.split("\r\n")) {
                if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition"))
                    continue;
                for (String item : line.split(";")) {
                    String t = item.trim();
                    if (t.startsWith(key + "=")) {
                        return t.substring(key.length() + 1).replace("\"", "");
                    }
                }
            }
            return null;
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(int status, JsonElement json) {
            return new Response(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Response status(int status, String contentType, String text) {
            return new Response(status, contentType + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
