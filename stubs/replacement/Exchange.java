/*
 * Part of the replacement servers standing in for the GP server, the Instagram private API and the promotion
 * server: one HTTP request as they read it (query, form, JSON body, cookies) and the reply they send back.
 */
package replacement;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Exchange {

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    final HttpExchange http;
    final String method;
    /** X-Original-Host without port, lower case ("" when absent). */
    final String host;
    final String path;
    /** The request target as sent: raw path plus raw query. */
    final String target;
    final String body;
    final Map<String, String> query;
    final List<String> setCookies = new ArrayList<String>();
    int status = 200;
    String contentType = "application/json; charset=utf-8";
    byte[] reply = new byte[0];

    Exchange(HttpExchange http) throws IOException {
        this.http = http;
        method = http.getRequestMethod().toUpperCase();
        String h = http.getRequestHeaders().getFirst("X-Original-Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        path = http.getRequestURI().getRawPath();
        String rawQuery = http.getRequestURI().getRawQuery();
        target = rawQuery == null ? path : path + "?" + rawQuery;
        query = decode(rawQuery);
        InputStream in = http.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        body = new String(out.toByteArray(), "UTF-8");
    }

    /** Decodes a=1&b=2 (query or form body); the first value of a name wins. */
    static Map<String, String> decode(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (!map.containsKey(name)) {
                    map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    String param(String name) {
        return query.get(name);
    }

    Map<String, String> form() throws UnsupportedEncodingException {
        return decode(body);
    }

    /** The body as JSON; an empty or unreadable body reads as {}. */
    JsonNode json() {
        try {
            JsonNode node = MAPPER.readTree(body);
            return node == null ? MAPPER.createObjectNode() : node;
        } catch (IOException e) {
            return MAPPER.createObjectNode();
        }
    }

    String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    Map<String, String> cookies() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        String cookie = header("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        return map;
    }

    /** Sets the reply: status and a JSON value (maps, lists, strings, numbers, JsonNodes). */
    void reply(int status, Object json) throws IOException {
        this.status = status;
        this.reply = MAPPER.writeValueAsBytes(json);
    }

    void send() throws IOException {
        http.getResponseHeaders().set("Content-Type", contentType);
        for (String c : setCookies) {
            http.getResponseHeaders().add("Set-Cookie", c);
        }
        http.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = http.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** Ends a call early with the given status and JSON body. */
    static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object body;

        Reply(int status, Object body) {
            super("HTTP " + status, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** A JSON object from name/value pairs, in order. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
