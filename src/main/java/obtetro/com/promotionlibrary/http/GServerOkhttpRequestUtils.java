package obtetro.com.promotionlibrary.http;

import com.telvalin.httpUtils.OkhttpClientManager;

import okhttp3.Callback;
import okhttp3.Request;

/**
 * The promotion library's HTTP client: sends requests to full URLs through the app's OkHttp
 * clients.
 */
public class GServerOkhttpRequestUtils {

    /**
     * Asynchronous GET of a full URL; the reply goes to callback on an OkHttp thread.
     */
    public static void doGPGetRequestAsync(Callback callback, String url, boolean isHttps) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        if (isHttps) {
            OkhttpClientManager.getInstance().getOkHttpsClient().newCall(request).enqueue(callback);
        } else {
            OkhttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
        }
    }
}
