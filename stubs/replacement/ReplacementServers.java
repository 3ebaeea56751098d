/*
 * Stands in for the three servers the app can't reach here: the GP server (api.server.example), the Instagram
 * private API (i.instagram.com) and the promotion server (sdk.promo-server.example). One HTTP server on 127.0.0.1
 * takes every request the app's OkhttpClientManager rewrites to it and picks the server by the X-Original-Host
 * header; it also serves the placeholder pictures its replies link to (/img/...).
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ReplacementServers {

    private static final State STATE = new State();
    private static HttpServer server;
    private static String base;

    private ReplacementServers() {
    }

    /** Starts the servers once; sets and returns the base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        try {
            STATE.reload();
            final GpServer gp = new GpServer(STATE);
            final InstagramApi instagram = new InstagramApi(STATE);
            final PromotionServer promotion = new PromotionServer(STATE);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange http) throws IOException {
                    Exchange ex = new Exchange(http);
                    try {
                        synchronized (STATE) {
                            if (ex.path.startsWith("/img/")) {
                                image(ex);
                            } else if (ex.host.equals("api.server.example")) {
                                if (!gsidMatches(ex.target)) {
                                    throw new Exchange.Reply(403, Exchange.obj("errorMsg", "gsid does not match"));
                                }
                                if (STATE.droppedCalls.contains(ex.method + " " + ex.path)) {
                                    http.close(); // no reply at all
                                    return;
                                }
                                ex.reply(200, gp.handle(ex));
                            } else if (ex.host.equals("i.instagram.com")) {
                                ex.reply(200, instagram.handle(ex));
                            } else if (ex.host.equals("sdk.promo-server.example")) {
                                ex.reply(200, promotion.handle(ex));
                            } else {
                                ex.reply(404, Exchange.obj("errorMsg", "unknown host " + ex.host));
                            }
                        }
                    } catch (Exchange.Reply r) {
                        ex.reply(r.status, r.body);
                    } catch (Exception e) {
                        ex.reply(500, Exchange.obj("errorMsg", String.valueOf(e)));
                    }
                    ex.send();
                }
            });
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("replacement servers did not start", e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("bridatec.replacement.server", base);
        return base;
    }

    /** The servers' state, for tests to set up and inspect (starts the servers if needed). */
    public static State state() {
        start();
        return STATE;
    }

    /** Drops every change and loads data.json again (sessions, likes, orders, balances...). */
    public static void reset() {
        start();
        try {
            STATE.reload();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String base() {
        return base;
    }

    /** URL of a placeholder picture of this server, e.g. /img/10101_101_240.png. */
    static String img(String name, int width) {
        return base + "/img/" + name + "_" + width + ".png";
    }

    static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last gsid must be the SHA-256 of the target without that trailing [&?]gsid=... part. */
    static boolean gsidMatches(String target) {
        int at = Math.max(target.lastIndexOf("&gsid="), target.lastIndexOf("?gsid="));
        if (at < 0 || target.indexOf('&', at + 1) >= 0) {
            return false;
        }
        return target.substring(at + 6).equals(sha256(target.substring(0, at)));
    }

    /** A square PNG of one colour taken from the name; the size is the number after the last '_'. */
    private static void image(Exchange ex) throws IOException {
        String name = ex.path.substring(5).replace(".png", "");
        int size = 150;
        try {
            size = Math.min(640, Math.max(1, Integer.parseInt(name.substring(name.lastIndexOf('_') + 1))));
        } catch (NumberFormatException e) {
            // no size in the name: keep 150
        }
        int rgb = name.substring(0, Math.max(0, name.lastIndexOf('_'))).hashCode() | 0x404040;
        byte[] row = new byte[1 + size * 3];
        for (int x = 0; x < size; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
        for (int y = 0; y < size; y++) {
            deflate.write(row);
        }
        deflate.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        ex.contentType = "image/png";
        ex.reply = png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes("US-ASCII"));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
