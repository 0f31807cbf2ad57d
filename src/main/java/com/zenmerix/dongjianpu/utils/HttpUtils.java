/*
 * Builds a request from a method, URL and string params, runs it asynchronously on one shared
 * client with 15-second connect and read timeouts, and passes either the body or an error code to
 * a StringCallback through a handler on the main looper. Errors while building the request,
 * failures in transport and non-2xx statuses all end in onError. isNetworkAvailable is a separate
 * check of the active network.
 */
package com.zenmerix.dongjianpu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP calls outside Retrofit (WeChat and QQ endpoints). The request runs on OkHttp's
 * threads and the callback runs on the main thread.
 */
public class HttpUtils {

    /**
     * Shared by every call, so they use the same connection pool and timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network, such as in airplane mode, counts as no network.
        return info != null && info.isConnected();
    }

    /**
     * GET sends the params in the query string; any other method sends them form-encoded in the
     * body.
     */
    public static void request(String method, String url, HashMap<String, String> params,
                               final StringCallback callback) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            if ("GET".equalsIgnoreCase(method)) {
                // HttpUrl.get throws IllegalArgumentException for a malformed URL, which the catch
                // below reports as -1.
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        query.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                builder.url(query.build());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Null values are sent as empty form fields.
                        form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                }
                // OkHttp throws IllegalArgumentException for a method that cannot carry a body,
                // such as HEAD; that is caught below too.
                builder.url(url).method(method.toUpperCase(), form.build());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            // Even a request that fails to build reports later, on the main thread, never inside
            // request itself.
            postError(callback, -1, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, -1, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read first, so it is consumed and closed on error statuses too.
                final String body = response.body().string();
                if (!response.isSuccessful()) {
                    // For example, a 404 reaches onError(404, IOException("HTTP 404")) and
                    // onSuccess is not called.
                    postError(callback, response.code(), new IOException("HTTP " + response.code()));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                    }
                });
            }
        });
    }

    private static void postError(final StringCallback callback, final int code, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, e);
            }
        });
    }

    /**
     * onSuccess gets the response body. On failure onError is called, with the HTTP status or -1
     * when no response came.
     */
    public abstract static class StringCallback {
        public abstract void onSuccess(String response);

        /**
         * The default ignores errors; override to handle them.
         */
        public void onError(int statusCode, Exception e) {
        }
    }
}
