/*
 * Robolectric test that drives the surface callback by hand. Creating the surface should open the
 * shared camera and start the preview. A fake 100-byte frame should come out of the encoder with
 * size 100. Changing the surface should put the view on top, and destroying it should stop the
 * preview.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaCodec;
import com.elvalio.itelmobiledialer.customview.CameraHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {
    @Test
    public void previewFramesReachTheEncoder() {
        VideoCallFrameActivity activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        var holder = shadowOf(VideoCallFrameActivity.surfaceView).getFakeSurfaceHolder();
        // The activity registers only one callback, so the first callback from the iterator is the
        // one under test.
        var callback = holder.getCallbacks().iterator().next();

        callback.surfaceCreated(holder);
        // The camera is a private static field of CameraHelper, so it is read by reflection.
        Camera camera = ReflectionHelpers.getStaticField(CameraHelper.class, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(camera).invokePreviewCallback(new byte[100]);
        var info = new MediaCodec.BufferInfo();
        activity.encoder.dequeueOutputBuffer(info, 0);
        // Only this second dequeue has to return a buffer index, and it fills info with the size
        // of the frame.
        assertTrue(activity.encoder.dequeueOutputBuffer(info, 0) >= 0);
        assertEquals(100, info.size);

        callback.surfaceChanged(holder, 0, 640, 480);
        assertTrue(VideoCallFrameActivity.surfaceView.isZOrderedOnTop());

        callback.surfaceDestroyed(holder);
        assertFalse(shadowOf(camera).isPreviewing());
    }
}
