package com.zenmerix.dongjianpu.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import app.prirarix.util.StorageUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a picture from a URL into Pictures/Download on external storage.
 */
public class DownPicUtil {

    private static final String DIRECTORY = Environment.DIRECTORY_PICTURES + File.separator + "Download";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Downloads on a new background thread. The listener receives the absolute path of the saved
     * file on that thread, and only when the download succeeded.
     */
    public static void downPic(final String url, final DownFinishListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = System.currentTimeMillis() + ".jpg";
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()
                            && StorageUtil.saveBytesToSdCard(response.body().bytes(), DIRECTORY, name)
                            && listener != null) {
                        listener.getDownPath(StorageUtil.getStorageDir() + File.separator + DIRECTORY + File.separator + name);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void downloadPic(String url, DownFinishListener listener) {
        downPic(url, listener);
    }

    public interface DownFinishListener {
        void getDownPath(String path);
    }
}
