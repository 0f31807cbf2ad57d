package app.prirarix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Downloads and decodes an image on the calling thread, so it must not run on the main
     * thread. Returns null when the request or the decoding fails.
     */
    public static Bitmap loadBitmap(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
