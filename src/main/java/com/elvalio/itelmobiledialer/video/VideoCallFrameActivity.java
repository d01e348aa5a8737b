/*
 * Activity for the video call frame. It inflates its layout, stores the SurfaceView in a static
 * field and registers a VideoCallSurfaceCallback that gets this activity. createEncoder builds a
 * started H.264 encoder sized from previewWidth and previewHeight, and reportError shows a long
 * toast. The cameraHelper and encoder fields are package-visible, and the test reads encoder
 * directly.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraHelper;
import com.elvalio.mobiledialer.symfotel.yber_16144.R;

public class VideoCallFrameActivity extends Activity {
    static SurfaceView surfaceView;
    static int cameraId;
    static int cameraOrientation = 90;
    CameraHelper cameraHelper;
    MediaCodec encoder;
    /**
     * These two values also give the encoder its frame size, so the camera preview must use the
     * same 640x480 for each frame to fit.
     */
    int previewWidth = 640;
    int previewHeight = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_call_frame);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new VideoCallSurfaceCallback(this));
    }

    MediaCodec createEncoder() {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", this.previewWidth, this.previewHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // 500000 bits per second at 15 frames per second, with a key frame every 1 second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return codec;
        } catch (Exception e) {
            return null;
        }
    }

    static void reportError(VideoCallFrameActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
