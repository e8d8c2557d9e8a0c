/*
 * Drives the camera screen by sending raw touch events to the record button and by advancing the
 * main looper's clock. A press starts a capture into a cache file named video_<digits>_.mp4. The
 * test gives that file a fake duration through the metadata shadow, because the screen reads the
 * clip length on release to decide whether to keep it. Kept clips open the player with their path,
 * short or unreadable ones are refused with a toast and a reset ring, and a recording also ends by
 * itself at the duration passed in the intent.
 */
package com.garritor.aisound.controllers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.garritor.aisound.R;
import com.garritor.aisound.app.AppConstant;
import com.garritor.aisound.controllers.ui.player.VideoPlayActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Kept so a test can drive lifecycle steps such as pause after setup.
     */
    private ActivityController<CameraActivity> mController;
    private CameraActivity mActivity;

    @Before
    public void setUp() {
        // 5000 ms is the cap that the self-stop test relies on.
        Intent intent = new Intent().putExtra(AppConstant.VideoDuration, 5000);
        mController = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        mActivity = mController.get();
    }

    private void touch(int action) {
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState) is used for both press
        // and release at 0,0; only the action differs.
        mActivity.findViewById(R.id.ll_record_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Presses the record button and gives the clip being captured the given length.
     */
    private File pressAndRecord(String clipMillis) {
        touch(MotionEvent.ACTION_DOWN);
        // The pattern requires digits between "video_" and "_.mp4", for example video_42_.mp4, and
        // exactly one match must exist right after the press.
        File[] clips = mActivity.getCacheDir().listFiles((dir, name) -> name.matches("video_\\d+_\\.mp4"));
        assertEquals(1, clips.length);
        // Metadata is matched by data source, so the Uri must be built from the same file the
        // activity reads.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(mActivity, Uri.fromFile(clips[0])),
                MediaMetadataRetriever.METADATA_KEY_DURATION, clipMillis);
        return clips[0];
    }

    private String openedVideoPath() {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next intent or null.
        Intent play = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        return play.getStringExtra("_video_path");
    }

    private float progress() {
        // Read straight from the activity's field; the ring runs from 0 to 100.
        return mActivity.mProgressBar.getProgress();
    }

    @Test
    public void holdingRecordsWhileTheRingFillsAndReleaseOpensTheClip() throws Exception {
        File clip = pressAndRecord("2000");
        assertTrue(mActivity.mCameraView.isCapturingVideo());
        // About 900 ms into a 5000 ms cap, the ring must be partly filled, neither empty nor full.
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(progress() > 0 && progress() < 100);

        touch(MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mActivity.mCameraView.isCapturingVideo());
        // The path handed to the player must be the very file that was created on press.
        assertEquals(clip.getAbsolutePath(), openedVideoPath());
    }

    @Test
    public void aClipShorterThan150MillisOrWithoutADurationIsRefusedAndTheRingReset() {
        // 149 ms is one below the 150 ms threshold, so this is the boundary case that is just
        // refused.
        pressAndRecord("149");
        touch(MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mActivity.getString(R.string.error_video_not_recorded), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        // The reset puts the progress back to exactly 0.
        assertEquals(0f, progress(), 0f);

        // A tap too quick to leave a duration in the file
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        // One toast for each refusal, so a clip with no duration is refused the same way as a
        // short one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void theCameraStopsByItselfAtTheChosenDuration() {
        File clip = pressAndRecord("5000");
        // idleFor advances the looper's fake clock; at 4999 ms the capture is still running, and
        // the last 1 ms reaches the 5000 ms cap, which stops recording and opens the player with
        // no release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(mActivity.mCameraView.isCapturingVideo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(clip.getAbsolutePath(), openedVideoPath());
    }

    private int click(int id) {
        ImageView icon = mActivity.findViewById(id);
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the resource id of the drawable the icon now shows, so each click is checked by
        // which icon the screen switched to.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void flipAndFlashCycleExceptWhileRecordingAndPauseStopsTheCamera() {
        // The camera toggles between front and rear; three flash clicks go on, off, auto and end
        // where they started, so flash cycles through three states.
        assertEquals(R.drawable.ic_camera_front, click(R.id.img_change_camera));
        assertEquals(R.drawable.ic_camera_rear, click(R.id.img_change_camera));
        assertEquals(R.drawable.ic_flash_on, click(R.id.img_change_flash));
        assertEquals(R.drawable.ic_flash_off, click(R.id.img_change_flash));
        assertEquals(R.drawable.ic_flash_auto, click(R.id.img_change_flash));

        // While a capture is running, both icons are expected to keep their state; this clip is
        // never released.
        pressAndRecord("100");
        assertEquals(R.drawable.ic_camera_rear, click(R.id.img_change_camera));
        assertEquals(R.drawable.ic_flash_auto, click(R.id.img_change_flash));

        // Pausing the activity must end an unfinished capture.
        mController.pause();
        assertFalse(mActivity.mCameraView.isCapturingVideo());
    }
}
