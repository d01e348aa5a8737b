/*
 * Ties the video call's camera preview and encoder to the lifecycle of a drawing surface, keeping
 * all state in the owning activity's fields and its static cameraId and surfaceView. When the
 * surface appears, the camera is opened and sized if needed, then a fresh encoder is created and
 * attached together with the surface before preview starts. Any failure along that path finishes
 * the activity. When the surface goes away, preview is stopped and the encoder is stopped and
 * released.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraHelper;
import com.elvalio.mobiledialer.symfotel.yber_16144.R;

final class  VideoCallSurfaceCallback implements SurfaceHolder.Callback {
    final VideoCallFrameActivity activity;

    VideoCallSurfaceCallback(VideoCallFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated( SurfaceHolder holder) {
        Log.i("encodingCallback", "surfaceCreated");
        // The camera is set up again only when there is no helper or CameraHelper reports it is
        // not ready; otherwise the existing helper is reused and only the encoder is rebuilt.
        if (this.activity.cameraHelper == null || !CameraHelper.isReady()) {
            this.activity.cameraHelper = new CameraHelper(this.activity.getApplicationContext());
            if (CameraHelper.hasCamera(1)) {
                VideoCallFrameActivity.cameraId = 1;
            } else {
                VideoCallFrameActivity.cameraId = 0;
                // With only camera 0 there is nothing to switch to, so the switch button is
                // hidden.
                this.activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }

            // Open and preview-size failures both return before an encoder is created.
            if (!this.activity.cameraHelper.open(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation)) {
                Log.e("Camera", "Failed to open camera");
                this.activity.finish();
                return;
            }

            if (!this.activity.cameraHelper.setPreviewSize(this.activity.previewWidth, this.activity.previewHeight)) {
                Log.e("Camera", "Failed to access camera");
                this.activity.finish();
                return;
            }
        }

        this.activity.encoder = this.activity.createEncoder();
        if (this.activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(this.activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            this.activity.finish();
        } else {
            Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");

            try {
                // The encoder and display are set before startPreview; an exception from any of
                // these three calls finishes the activity.
                this.activity.cameraHelper.setEncoder(this.activity.encoder);
                this.activity.cameraHelper.setPreviewDisplay(holder);
                this.activity.cameraHelper.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.finish();
            }

        }
    }

    @Override
    public final void surfaceChanged( SurfaceHolder holder, int format, int width, int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Re-applied on every surface change so this surface stays drawn above others.
        VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed( SurfaceHolder holder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");

        try {
            // Null checks let teardown run even when creation stopped partway, and preview stops
            // before the encoder is released.
            if (this.activity.cameraHelper != null) {
                this.activity.cameraHelper.stopPreview();
            }

            if (this.activity.encoder != null) {
                this.activity.encoder.stop();
                this.activity.encoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoCallFrameActivity.reportError(this.activity, "");
        }
    }
}
