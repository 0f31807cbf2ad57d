/*
 * Takes a single screenshot through MediaProjection. requestCapture stores the callback and
 * optional save path, then either asks the callback to launch the permission intent or reuses a
 * live projection. The host passes the activity result to onProjectionResult, which gets the
 * projection and starts startVirtualDisplay to mirror the screen into an ImageReader. The first
 * frame handled by captureImage becomes a cropped bitmap, is optionally written as PNG and is sent
 * to the callback. Everything is then released, so the next capture asks for permission again.
 */
package com.zenmerix.dongjianpu.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ScreenCaptureHelper {
    public static final String TAG = "ScreenCaptureHelper";
    /**
     * Sent along with the permission intent so the host can match the activity result it passes to
     * onProjectionResult.
     */
    public static final int REQUEST_CODE = 1001;

    public Activity activity;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    /**
     * Read once in the constructor; the reader, the virtual display and the bitmap crop all take
     * their size from these values.
     */
    public int screenWidth;
    public int screenHeight;
    public int screenDensity;
    /**
     * Null means the bitmap is only delivered to the callback and never written to disk.
     */
    public String savePath;
    public ScreenCaptureCallback callback;

    public interface ScreenCaptureCallback {
        void onCaptureSuccess(Bitmap bitmap, String savedPath);

        void onCaptureFailed(String error);

        void requestPermission(Intent intent, int requestCode);
    }

    public ScreenCaptureHelper(Activity activity) {
        this.activity = activity;
        this.projectionManager = (MediaProjectionManager)
                activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        initScreenMetrics();
    }

    private void initScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.densityDpi;
    }

    public void startCapture(ScreenCaptureCallback callback) {
        requestCapture(callback, null);
    }

    /**
     * Both branches use callback, so it must not be null.
     */
    public void requestCapture(ScreenCaptureCallback callback, String savePath) {
        this.callback = callback;
        this.savePath = savePath;

        // After a capture, release sets mediaProjection to null, so this reuse branch is only
        // taken if no capture has finished since permission was granted.
        if (mediaProjection == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                callback.requestPermission(projectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            } else {
                callback.onCaptureFailed("系统版本不支持屏幕截图功能");
            }
        } else {
            startVirtualDisplay();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onProjectionResult(int resultCode, Intent data) {
        // RESULT_OK is -1; any other code, such as RESULT_CANCELED after the user closes the
        // dialog, ends the request here.
        if (resultCode != Activity.RESULT_OK) {
            callback.onCaptureFailed("用户拒绝了屏幕截图权限");
            return;
        }

        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        // The main-looper handler runs onStop on the same thread as the image listener, so release
        // never overlaps captureImage.
        mediaProjection.registerCallback(new ProjectionCallback(), new Handler(Looper.getMainLooper()));
        startVirtualDisplay();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startVirtualDisplay() {
        // Clears anything left by an earlier start so two displays never write to readers at the
        // same time.
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, null);
            imageReader.close();
        }
        // A maxImages of 2 lets acquireLatestImage drop an older queued frame while it holds the
        // newest one.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight,
                PixelFormat.RGBA_8888, 2);

        // AUTO_MIRROR copies the primary display's contents into the reader's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture",
                screenWidth, screenHeight, screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);

        // Because captureImage always calls release, only the first frame that arrives is
        // processed.
        imageReader.setOnImageAvailableListener(this::captureImage, new Handler(Looper.getMainLooper()));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void captureImage(ImageReader reader) {
        Image image = null;
        try {
            // Returns null when no frame is queued; nothing is reported in that case, but finally
            // still releases everything.
            image = reader.acquireLatestImage();
            if (image != null) {
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows in the buffer may be wider than the screen
                int rowPadding = rowStride - pixelStride * screenWidth;

                // Widening by the padding makes the bitmap's row bytes equal rowStride. For
                // example, width 1080, pixelStride 4 and rowStride 4352 give rowPadding 32 and a
                // 1088-pixel-wide bitmap, so copyPixelsFromBuffer reads the rows aligned.
                Bitmap bitmap = Bitmap.createBitmap(screenWidth + rowPadding / pixelStride,
                        screenHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);

                // Crops back to the screen width, dropping the padding columns on the right.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, screenWidth, screenHeight);

                String savedPath = null;
                if (savePath != null) {
                    // If saving fails, saveBitmap returns null and the capture is still reported
                    // as a success, with a null path.
                    savedPath = saveBitmap(bitmap, savePath);
                }

                if (callback != null) {
                    callback.onCaptureSuccess(bitmap, savedPath);
                }
            }
        } catch (Exception e) {
            // Also catches exceptions thrown inside onCaptureSuccess, which are then reported as a
            // failure as well.
            Log.e(TAG, "屏幕截图失败: " + e.getMessage());
            if (callback != null) {
                callback.onCaptureFailed("截图过程中发生错误: " + e.getMessage());
            }
        } finally {
            if (image != null) {
                image.close();
            }
            release();
        }
    }

    /**
     * Overwrites any existing file at path. PNG is lossless, so the quality value 100 has no
     * effect. Returns the absolute path, or null on IOException.
     */
    private String saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "保存截图失败: " + e.getMessage());
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }

        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, null);
            imageReader.close();
            imageReader = null;
        }

        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * Tears down the display and reader when the projection ends for any reason, including the
     * user or the system stopping it.
     */
    public class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Log.d(TAG, "MediaProjection stopped");
            release();
        }
    }
}
