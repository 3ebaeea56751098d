/*
 * Downloads remote images over HTTP. getInternetImg fetches raw bytes through HttpURLConnection
 * and readInputStream, while loadImageFromUrl decodes a URL's content straight into a Drawable.
 * getInternetImg and readInputStream report failures as null instead of throwing.
 */
package com.telvalin.httpUtils;

import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * HTTP helpers for downloading images.
 *
 */
public class HttpUtils {

    /**
     * Returns null for a null or empty spec, a malformed URL or any IO error. HttpURLConnection
     * throws from getInputStream on HTTP error statuses such as 404, so those cases also give
     * null.
     */
    public static byte[] getInternetImg(String spec) {
        if (spec == null || "".equals(spec)) {
            return null;
        }
        byte[] data = null;
        URL url = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(spec);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Connect and read time out after 5 seconds each.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            data = readInputStream(conn.getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            data = null;
        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        } finally {
            // The connection is disconnected whether the read succeeded or not, and any error from
            // disconnect is ignored.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e2) {
                }
            }
        }
        return data;
    }

    public static Drawable loadImageFromUrl(String url) {
        URL imageUrl;
        InputStream i = null;
        try {
            imageUrl = new URL(url);
            // The result of getContent is cast to InputStream. Any failure, including a failed
            // cast, is printed and leaves i null.
            i = (InputStream) imageUrl.getContent();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(i, "src");
        // The stream is closed only after Drawable.createFromStream has read it.
        if (i != null) {
            try {
                i.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return d;

    }

    /**
     * Reads the stream to the end in 1 KB chunks and always closes it, even after an error. A read
     * error returns null.
     */
    public static byte[] readInputStream(InputStream inStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            // read returns -1 at the end of the stream. Only len bytes of each chunk are copied,
            // so a 2500-byte stream is written as 1024, 1024 and 452 bytes.
            while ((len = inStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bos.toByteArray();
    }
}
