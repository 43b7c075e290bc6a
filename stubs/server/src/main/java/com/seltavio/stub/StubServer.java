// Stand-in for the app's web service (webapi/EmproWebServices and friends), for running and
// testing the app on this machine.
//
// The app's hosts are placeholders; the JVM is pointed at this server as its HTTP(S) proxy.
// A plain socket on the public port reads the first request line: "CONNECT host:443" is
// answered and tunnelled into an internal HttpsServer whose certificate names the app's
// hosts; any other request is piped to an internal HttpServer. Both serve the same routes:
// /webapi/EmproWebServices/<endpoint> and /webapi/services/<endpoint> by endpoint name,
// GET /webapi/uploads/<file>, and other paths in full (Google's /maps/api/geocode/json).
// Areas (LoginArea, ...) register their endpoints with route(), and the web pages the app opens
// in a WebView (/webapi/<page>/..., and the catalogue sites' /site/...) with page(); a handler
// answers with a Page for HTML.
package com.seltavio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Hosts the TLS certificate names: every host the app's code calls, and localhost. */
    static final String[] HOSTS = {
            "api.example", "api-host.example", "app.example", "app-server.example", "backend.example",
            "catalog.example", "corp.example", "www.corp.example", "faq-api.example", "jobsite.example",
            "reports.example", "seltavio.example", "service.example", "www.service.example",
            "taskapp.example", "tasks.example", "maps.googleapis.com", "play.google.com",
            "itunes.apple.com", "itunesconnect.apple.com", "localhost",
    };

    /** Path prefixes whose last segment names the endpoint. */
    static final String[] SERVICE_PREFIXES = {"/webapi/EmproWebServices/", "/webapi/services/"};

    static final String UPLOADS_PREFIX = "/webapi/uploads/";

    private static final String KEY_ALIAS = "stub";
    private static final char[] KEY_PASSWORD = "stubpass".toCharArray();
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    // The key pair is made once per JVM (keytool takes about a second).
    private static KeyStore keyStore;
    private static Path trustStoreFile;

    /** An endpoint: returns the reply, written as JSON with status 200. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> pages = new ConcurrentHashMap<>();
    private final Set<Socket> openSockets = ConcurrentHashMap.newKeySet();
    private final List<String> cleartext = new CopyOnWriteArrayList<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(StubServer::daemon);
    private final Path uploads;
    private final SSLContext serverTls;
    private HttpServer plain;
    private HttpsServer tls;
    private ServerSocket front;

    private StubServer() throws Exception {
        uploads = Files.createTempDirectory("stub-uploads");
        uploads.toFile().deleteOnExit();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), KEY_PASSWORD);
        serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        LoginArea.register(this);
        CustomerDbArea.register(this);
        CatalogueArea.register(this);
        BossArea.register(this);
        TasksArea.register(this);
        EmployeeArea.register(this);
        AttendanceArea.register(this);
        ReportsArea.register(this);
        EmpTasksArea.register(this);
        EmpAttendanceArea.register(this);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer();
            s.open(port);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public Store store() {
        return store;
    }

    /** The URLs asked for over plain HTTP rather than TLS, oldest first. */
    public List<String> cleartextRequests() {
        return cleartext;
    }

    /** The directory uploaded files are kept in and served from. */
    Path uploads() {
        return uploads;
    }

    /** Registers an endpoint by name (the last segment of its path), or another path in full. */
    public void route(String endpoint, Handler handler) {
        routes.put(endpoint, handler);
    }

    /** Registers a web page by the first path segment after /webapi/ (for example "Mom"). */
    public void page(String name, Handler handler) {
        pages.put(name, handler);
    }

    /** An HTML reply. */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Socket s : new ArrayList<>(openSockets)) {
            closeQuietly(s);
        }
        plain.stop(0);
        tls.stop(0);
        workers.shutdownNow();
    }

    /**
     * Points this JVM's HTTP and HTTPS traffic at the server and makes it trust the server's
     * certificate (the default SSLContext, HttpsURLConnection, and javax.net.ssl.trustStore
     * for code such as OkHttp that builds its own default trust manager).
     */
    public void useAsProxy() {
        String p = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        System.setProperty("http.nonProxyHosts", "");
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry(KEY_ALIAS, keyStore().getCertificate(KEY_ALIAS));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(client);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
            System.setProperty("javax.net.ssl.trustStore", trustStoreFile.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(KEY_PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IllegalStateException("cannot trust the stub certificate: " + e, e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("StubServer listening on 127.0.0.1:" + s.port());
        System.out.println("proxy: set http(s).proxyHost=127.0.0.1 http(s).proxyPort=" + s.port());
        Thread.currentThread().join();
    }

    // ---- servers ----

    private void open(int port) throws IOException {
        plain = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 50);
        plain.createContext("/", this::serve);
        plain.setExecutor(workers);
        plain.start();

        tls = HttpsServer.create(new InetSocketAddress(LOOPBACK, 0), 50);
        tls.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        tls.createContext("/", this::serve);
        tls.setExecutor(workers);
        tls.start();

        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(LOOPBACK, port), 50);
        Thread accept = daemon(this::acceptLoop);
        accept.setName("stub-front-" + front.getLocalPort());
        accept.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (!(ex instanceof HttpsExchange)) {
                cleartext.add(ex.getRequestURI().toString());
            }
            String path = ex.getRequestURI().getPath();
            if (path != null && path.startsWith(UPLOADS_PREFIX) && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                System.out.println(ex.getRequestMethod() + " " + path);
                serveUpload(ex, path.substring(UPLOADS_PREFIX.length()));
                return;
            }
            Req req = Req.parse(ex, uploads, store);
            System.out.println(req.method() + " " + req.path() + " " + forLog(req.params()));
            Handler h = isServicePath(req.path()) ? routes.get(req.name()) : pages.get(pageName(req.path()));
            if (h == null) {
                h = routes.get(req.path());
            }
            if (h == null) {
                reply(ex, 404, Json.fail("unknown endpoint " + req.name()));
                return;
            }
            Object out;
            try {
                out = h.handle(req);
            } catch (Exception e) {
                e.printStackTrace();
                reply(ex, 500, Json.fail("server error: " + e));
                return;
            }
            reply(ex, 200, out);
        } finally {
            ex.close();
        }
    }

    private static boolean isServicePath(String path) {
        for (String prefix : SERVICE_PREFIXES) {
            if (path.startsWith(prefix) && path.length() > prefix.length()) {
                return true;
            }
        }
        return false;
    }

    /** The first segment after /webapi/ ("site" for the catalogue sites' /site/...), or "". */
    private static String pageName(String path) {
        String rest = path.startsWith("/webapi/") ? path.substring("/webapi/".length())
                : path.startsWith("/site/") ? path.substring(1) : "";
        return rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        Path file = uploads.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || !file.startsWith(uploads) || !Files.isRegularFile(file)) {
            reply(ex, 404, Json.fail("no such file " + name));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void reply(HttpExchange ex, int code, Object body) throws IOException {
        boolean page = body instanceof Page;
        byte[] bytes = (page ? ((Page) body).html : Json.write(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The parameters for the log, with passwords hidden and long values (inline photos) cut. */
    private static Map<String, String> forLog(Map<String, String> params) {
        Map<String, String> out = new LinkedHashMap<>(params);
        out.replaceAll((k, v) -> k.toLowerCase().contains("password") ? "***"
                : v.length() > 200 ? v.substring(0, 40) + "... (" + v.length() + " chars)" : v);
        return out;
    }

    // ---- the proxy front ----

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                workers.execute(() -> frontConnection(client));
            } catch (IOException e) {
                if (!front.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void frontConnection(Socket client) {
        openSockets.add(client);
        try {
            InputStream in = client.getInputStream();
            byte[] firstLine = readLine(in);
            String line = new String(firstLine, StandardCharsets.ISO_8859_1);
            Socket backend;
            if (line.startsWith("CONNECT ")) {
                while (readLine(in).length > 2) {
                    // skip the CONNECT request's headers up to the empty line
                }
                System.out.println(line.trim());
                client.getOutputStream().write(
                        "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                backend = new Socket(LOOPBACK, tls.getAddress().getPort());
            } else {
                backend = new Socket(LOOPBACK, plain.getAddress().getPort());
                backend.getOutputStream().write(firstLine);
            }
            openSockets.add(backend);
            workers.execute(() -> pipe(backend, client));
            pipe(client, backend);
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    /** Copies from one socket to the other until either side closes, then closes both. */
    private void pipe(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side went away
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    /** One line including its line break (empty at end of stream); at most 16 KB. */
    private static byte[] readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while (line.size() < 16384 && (b = in.read()) >= 0) {
            line.write(b);
            if (b == '\n') {
                break;
            }
        }
        return line.toByteArray();
    }

    private void closeQuietly(Socket s) {
        openSockets.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    }

    // ---- the TLS certificate ----

    /** The server's key pair and self-signed certificate, made with the JDK's keytool. */
    private static synchronized KeyStore keyStore() throws Exception {
        if (keyStore != null) {
            return keyStore;
        }
        Path dir = Files.createTempDirectory("stub-tls");
        dir.toFile().deleteOnExit();
        Path keys = dir.resolve("server.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : HOSTS) {
            san.append("dns:").append(host).append(',');
        }
        san.append("ip:127.0.0.1");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        List<String> cmd = List.of(keytool, "-genkeypair", "-alias", KEY_ALIAS, "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keys.toString(),
                "-storepass", new String(KEY_PASSWORD), "-keypass", new String(KEY_PASSWORD));
        Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(proc.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (proc.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        keys.toFile().deleteOnExit();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            ks.load(in, KEY_PASSWORD);
        }

        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(KEY_ALIAS, ks.getCertificate(KEY_ALIAS));
        Path trustFile = dir.resolve("trust.p12");
        try (OutputStream out = Files.newOutputStream(trustFile)) {
            trust.store(out, KEY_PASSWORD);
        }
        trustFile.toFile().deleteOnExit();
        trustStoreFile = trustFile;
        keyStore = ks;
        return ks;
    }
}
