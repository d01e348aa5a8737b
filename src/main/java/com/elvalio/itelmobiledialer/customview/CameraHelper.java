/*
 * Keeps a single android.hardware.Camera in a static field, so every instance and the static
 * checks share one device. A caller opens a camera, which releases any earlier one, may pick a
 * preview size, attaches an encoder and a preview surface, then starts and later stops the
 * preview. Every instance method except open expects an earlier successful open.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraHelper {
    private static Camera camera;

    public CameraHelper(Context context) {
    }

    public static boolean isReady() {
        return camera != null;
    }

    public static boolean hasCamera(int id) {
        // Ids count from zero, so with two cameras ids 0 and 1 pass and id 2 returns false.
        return id < Camera.getNumberOfCameras();
    }

    public boolean open(int id, int orientation) {
        // Release the earlier device first, because the camera cannot be opened a second time
        // while it is still held.
        if (camera != null) {
            camera.release();
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            return false;
        }
        camera.setDisplayOrientation(orientation);
        return true;
    }

    public boolean setPreviewSize(int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        // Size equality compares width and height, so 640x480 matches only an exact supported
        // entry, and on a miss the parameters are left as they were.
        if (!parameters.getSupportedPreviewSizes().contains(camera.new Size(width, height))) {
            return false;
        }
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        return true;
    }

    public void setEncoder(MediaCodec encoder) {
        camera.setPreviewCallback((data, source) -> {
            // A timeout of 0 means no waiting: when no input buffer is free, the frame is dropped.
            // The timestamp is in microseconds, from nanoTime divided by 1000.
            int index = encoder.dequeueInputBuffer(0);
            if (index >= 0) {
                encoder.getInputBuffer(index).put(data);
                encoder.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
            }
        });
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
    }
}
