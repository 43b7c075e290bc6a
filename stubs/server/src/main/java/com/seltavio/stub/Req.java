// One request to the stand-in web service: method, path, headers and the parameters from
// the query string, a form-encoded body (URLEncoder key=value&...) or a multipart body
// (Retrofit @Multipart). Multipart file parts are saved in the uploads directory; the part's
// parameter value is then the stored file name, served back under /webapi/uploads/<name>.
package com.seltavio.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {

    private static final Pattern DISPOSITION_PARAM =
            Pattern.compile("(?i)\\b(name|filename)\\s*=\\s*(\"([^\"]*)\"|[^;\\s]*)");

    private final String method;
    private final String path;
    private final HttpExchange exchange;
    private Path uploads;
    private Store store;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> files = new LinkedHashMap<>();
    private String body = "";

    private Req(HttpExchange exchange) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        String p = exchange.getRequestURI().getPath();
        this.path = p == null ? "/" : p;
    }

    /** Reads the whole request; file parts go to uploads and are listed in the FILES table. */
    static Req parse(HttpExchange exchange, Path uploads, Store store) throws IOException {
        Req r = new Req(exchange);
        r.uploads = uploads;
        r.store = store;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            r.parseForm(query);
        }
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String type = r.header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            r.parseMultipart(bytes, boundary(r.header("Content-Type")), uploads, store);
        } else {
            r.body = new String(bytes, StandardCharsets.UTF_8);
            if (!type.contains("json")) {
                r.parseForm(r.body);
            }
        }
        return r;
    }

    public String method() {
        return method;
    }

    /** The URI path (the host of an absolute proxy request is ignored). */
    public String path() {
        return path;
    }

    /** The last path segment: the endpoint name. */
    public String name() {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The parameter, or null when it was not sent. */
    public String get(String name) {
        return params.get(name);
    }

    /** The parameter, or def when it was not sent or is empty. */
    public String get(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** True when the parameter was sent and is not blank. */
    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.trim().isEmpty();
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** Multipart file parts: part name -> stored file name. */
    public Map<String, String> files() {
        return Collections.unmodifiableMap(files);
    }

    /** The raw body of a non-multipart request (for JSON bodies). */
    public String body() {
        return body;
    }

    private void parseForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase().startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    private void parseMultipart(byte[] data, String boundary, Path uploads, Store store) throws IOException {
        if (boundary.isEmpty()) {
            return;
        }
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break; // closing delimiter
            }
            if (start + 1 < data.length && data[start] == '\r' && data[start + 1] == '\n') {
                start += 2;
            }
            int headersEnd = indexOf(data, headEnd, start);
            if (headersEnd < 0) {
                break;
            }
            int contentStart = headersEnd + headEnd.length;
            int contentEnd = indexOf(data, next, contentStart);
            if (contentEnd < 0) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            part(headers, Arrays.copyOfRange(data, contentStart, contentEnd), uploads, store);
            pos = contentEnd + 2;
        }
    }

    private void part(String headers, byte[] content, Path uploads, Store store) throws IOException {
        String name = null;
        String filename = null;
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            Matcher m = DISPOSITION_PARAM.matcher(line);
            while (m.find()) {
                String value = m.group(3) != null ? m.group(3) : m.group(2);
                if (m.group(1).equalsIgnoreCase("name")) {
                    name = value;
                } else {
                    filename = value;
                }
            }
        }
        if (name == null) {
            return;
        }
        if (filename == null || (filename.isEmpty() && content.length == 0)) {
            // a text part, or the app's empty "no attachment" file part
            params.put(name, filename == null ? new String(content, StandardCharsets.UTF_8) : "");
            return;
        }
        String stored = saveFile(name, filename, content);
        files.put(name, stored);
        params.put(name, stored);
    }

    /**
     * Keeps a file the app sent (a multipart part, or a photo sent inline as base64) in the uploads
     * directory and the FILES table; returns the stored name, served under /webapi/uploads/.
     */
    public String saveFile(String part, String filename, byte[] content) throws IOException {
        String safe = filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isEmpty() || safe.startsWith(".")) {
            safe = "file" + safe;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("part", part);
        row.put("original_name", filename);
        row.put("size", String.valueOf(content.length));
        row.put("record_create_date", Store.now());
        String id = store.insert(Store.FILES, row);
        String stored = id + "_" + safe;
        Files.write(uploads.resolve(stored), content);
        uploads.resolve(stored).toFile().deleteOnExit();
        store.update(Store.FILES, id, Map.of("file", stored));
        return stored;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
