package com.zenmerix.dongjianpu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP calls outside Retrofit (WeChat and QQ endpoints). The request runs on its own thread
 * and the callback runs on the main thread.
 */
public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean j(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * GET sends the params in the query string; any other method sends them form-encoded in the
     * body.
     */
    public static void request(final String method, final String url, final HashMap<String, String> params,
                               final StringCallback callback) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String query = encode(params);
                    boolean get = "GET".equalsIgnoreCase(method);
                    String target = url;
                    if (get && query.length() > 0) {
                        target = url + (url.contains("?") ? "&" : "?") + query;
                    }
                    connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setRequestMethod(method.toUpperCase());
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    if (!get) {
                        byte[] body = query.getBytes("UTF-8");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    final int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        postError(callback, code, new IOException("HTTP " + code));
                        return;
                    }
                    final String response = read(connection.getInputStream());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    postError(callback, -1, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    public static void h(String method, String url, HashMap<String, String> params, StringCallback callback) {
        request(method, url, params, callback);
    }

    private static void postError(final StringCallback callback, final int code, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, e);
                callback.a(code, e);
            }
        });
    }

    private static String encode(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
            if (entry.getValue() != null) {
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * onSuccess gets the response body. On failure both onError and a are called, with the HTTP
     * status or -1 when no response came.
     */
    public abstract static class StringCallback {
        public abstract void onSuccess(String response);

        public void onError(int statusCode, Exception e) {
        }

        public void a(int statusCode, Exception e) {
        }
    }
}
