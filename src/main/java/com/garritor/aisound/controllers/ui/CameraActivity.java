/*
 * Records a video while the user holds down the record button, then opens the player screen with
 * the finished file. onCreate binds the views, reads the allowed length from the launching intent,
 * configures the CameraView and sets up a ProgressBarHelper that runs alongside each take. Touch
 * down starts capture into the cache directory and starts the progress ring. Touch up stops both,
 * and the camera listener then checks the clip's length and either opens VideoPlayActivity or
 * shows an error. The facing and flash fields mirror what the camera is set to, and the toggle
 * buttons act only while nothing is being recorded.
 */
package com.garritor.aisound.controllers.ui;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.garritor.aisound.R;
import com.garritor.aisound.app.AppConstant;
import com.garritor.aisound.controllers.abstracts.BaseActivity;
import com.garritor.aisound.controllers.helpers.ProgressBarHelper;
import com.garritor.aisound.controllers.ui.player.VideoPlayActivity;
import com.garritor.aisound.utils.VideoUtils;
import com.otaliastudios.cameraview.Audio;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.GestureAction;
import com.otaliastudios.cameraview.SessionType;
import com.otaliastudios.cameraview.SizeSelectors;
import com.otaliastudios.cameraview.VideoCodec;
import com.otaliastudios.cameraview.VideoQuality;
import com.otaliastudios.cameraview.WhiteBalance;

import java.io.File;

import net.rajpals.common.helpers.ChangeActivityHelper;

public class CameraActivity extends BaseActivity {

    private static final String TAG = CameraActivity.class.getSimpleName();
    @BindView(R.id.ll_record_button)
    LinearLayout mRecordButton;
    @BindView(R.id.img_change_camera)
    AppCompatImageView mChangeFacing;
    @BindView(R.id.img_change_flash)
    AppCompatImageView mChangeFlash;
    @BindView(R.id.camera)
    CameraView mCameraView;
    @BindView(R.id.progress_bar)
    CircularProgressBar mProgressBar;

    private ProgressBarHelper mProgressHelper;
    /**
     * Recording limit in milliseconds. It is 10 seconds unless the launching intent supplies
     * AppConstant.VideoDuration, for example 15000 when 15 seconds is picked on the duration
     * screen.
     */
    private int mVideoDuration = 10 * 1000;
    /**
     * Current flash and facing. The change methods read these to pick the next value, and the
     * update methods keep them equal to what was last set on the camera.
     */
    private Flash mCameraFlash = Flash.AUTO;
    private Facing mCameraFacing = Facing.BACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The extra must be read before the camera and the progress helper are set up, because
        // both take mVideoDuration. A launch with no extras, as from LandingActivity, keeps the 10
        // second default.
        if (getIntent().getExtras() != null) {
            mVideoDuration = getIntent().getExtras().getInt(AppConstant.VideoDuration, 10 * 1000);
        }
        prepareCameraView();
        prepareProgressButton();
    }

    private void prepareProgressButton() {
        mProgressHelper = new ProgressBarHelper(this, mProgressBar);
        // Given the same length that initializeCameraSettings sets as the camera's maximum, so the
        // ring's span matches the longest possible clip.
        mProgressHelper.setProgressTimeMillis(mVideoDuration);
        mProgressHelper.setOnTaskFinishListener(new ProgressBarHelper.OnTaskFinishListener() {
            @Override
            public void onFinish() {
                Log.e(TAG, "onFinishTimer");
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void prepareCameraView() {
        initializeCameraSettings();

        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, which Android requires before this view is
                // sent the matching ACTION_UP. Other actions, such as moves, are consumed and do
                // nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // PRESSED
                        Log.i("TAG", "touched down");
                        // A repeated down event during a running capture does not start a second
                        // one.
                        if (!mCameraView.isCapturingVideo()) {
                            startVideoRecording();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // RELEASED
                        Log.i("TAG", "touched up");
                        // Stops on release whether or not a capture is running.
                        stopVideoRecording();
                        break;
                }
                return true;
            }
        });

        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onVideoTaken(File video) {
                // Runs once the camera delivers the recorded file. The ring is stopped first, and
                // for a rejected clip it is also reset before the next attempt.
                mProgressHelper.stop();
                Log.e(TAG, "onVideoTaken");
                if (isValidVideo(video)) {
                    onRecordingComplete(video);
                } else {
                    showToast(getString(R.string.error_video_not_recorded));
                    mProgressHelper.reset();
                }
            }
        });
    }

    /**
     * True when the file's duration metadata is at least 150 ms. An unreadable file or a missing
     * duration counts as too short.
     */
    private boolean isValidVideo(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(CameraActivity.this, Uri.fromFile(video));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // When the duration is missing, time is null and Long.parseLong throws
            // NumberFormatException, a RuntimeException, so control lands in the catch.
            long timeInMilliSec = Long.parseLong(time);
            Log.e(TAG, "timeInMilliSec:" + timeInMilliSec);
            //validate only for 150 milliseconds
            return timeInMilliSec >= 150;
        } catch (RuntimeException exception) {
            return false;
        } finally {
            // Runs on the true, false and exception paths alike, so each call hands its retriever
            // to VideoUtils.release once.
            VideoUtils.release(retriever);
        }
    }

    private void onRecordingComplete(File video) {
        Bundle bundle = new Bundle();
        // The path travels under the key "_video_path", so the screen that reads it must use the
        // same key.
        bundle.putString("_video_path", video.getAbsolutePath());

        ChangeActivityHelper.changeActivity(CameraActivity.this, VideoPlayActivity.class, bundle);
    }

    private void startVideoRecording() {
        // Each take gets its own file in the app cache directory, named video_<current
        // millis>_.mp4. Successive takes do not overwrite one another unless they start in the
        // same millisecond.
        File videoFile = new File(getCacheDir(), "video_" + System.currentTimeMillis() + "_.mp4");
        mCameraView.startCapturingVideo(videoFile);
        mProgressHelper.start();
    }

    private void stopVideoRecording() {
        mCameraView.stopCapturingVideo();
        mProgressHelper.stop();
    }

    private void initializeCameraSettings() {
        // These settings are applied once, from onCreate. Later facing and flash changes go
        // through the update methods, which also keep the icons in step.
        mCameraView.setVideoMaxDuration(mVideoDuration);
        mCameraView.setSessionType(SessionType.VIDEO);
        mCameraView.setPictureSize(SizeSelectors.biggest());
        mCameraView.setAudio(Audio.ON);
        mCameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        mCameraView.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);
        mCameraView.setVideoQuality(VideoQuality.MAX_720P);
        mCameraView.setWhiteBalance(WhiteBalance.AUTO);
        mCameraView.setVideoCodec(VideoCodec.H_264);
        // Passing the stored defaults through the update methods sets the matching icons as well
        // as the camera, so it starts at BACK with AUTO flash.
        updateCameraFacing(mCameraFacing);
        updateCameraFlash(mCameraFlash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview runs only between onResume and onPause. Pausing also resets the ring, so a
        // partly filled ring does not survive leaving the screen.
        mCameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraView.stop();
        mProgressHelper.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraView.destroy();
        mProgressHelper.stop();
    }

    @OnClick({R.id.img_change_camera, R.id.img_change_flash})
    public void onViewClicked(View view) {
        // Facing and flash changes are ignored while a capture is running.
        if (!mCameraView.isCapturingVideo()) {
            switch (view.getId()) {
                case R.id.img_change_camera:
                    changeCameraFacing();
                    break;
                case R.id.img_change_flash:
                    changeCameraFlash();
                    break;
            }
        }
    }

    private void changeCameraFacing() {
        // Toggles between BACK and FRONT; any other current value leads to BACK.
        Facing facing = Facing.BACK;
        switch (mCameraFacing) {
            case BACK:
                facing = Facing.FRONT;
                break;
            case FRONT:
                facing = Facing.BACK;
                break;
        }
        updateCameraFacing(facing);
    }

    /**
     * Sets the icon, then the field, then the camera, so the next toggle reads the value just
     * applied.
     */
    private void updateCameraFacing(Facing cameraFacing) {
        switch (cameraFacing) {
            case BACK:
                mChangeFacing.setImageResource(R.drawable.ic_camera_rear);
                break;
            case FRONT:
                mChangeFacing.setImageResource(R.drawable.ic_camera_front);
                break;
        }
        mCameraFacing = cameraFacing;
        mCameraView.setFacing(cameraFacing);
    }

    private void changeCameraFlash() {
        // Cycles AUTO to TORCH to OFF and back to AUTO; any other current value leads to AUTO.
        Flash flash = Flash.AUTO;
        switch (mCameraFlash) {
            case AUTO:
                flash = Flash.TORCH;
                break;
            case TORCH:
                flash = Flash.OFF;
                break;
            case OFF:
                flash = Flash.AUTO;
                break;
        }
        updateCameraFlash(flash);
    }

    private void updateCameraFlash(Flash flash) {
        // A value outside these three keeps the old icon, but the field and the camera are still
        // set.
        switch (flash) {
            case AUTO:
                mChangeFlash.setImageResource(R.drawable.ic_flash_auto);
                break;
            case TORCH:
                mChangeFlash.setImageResource(R.drawable.ic_flash_on);
                break;
            case OFF:
                mChangeFlash.setImageResource(R.drawable.ic_flash_off);
                break;
        }
        mCameraFlash = flash;
        mCameraView.setFlash(flash);
    }
}
