/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API). There is
 * no camera here: settings other than the maximum duration have no effect, and a capture creates the
 * target file, runs until it is stopped or its maximum duration passes, then hands the file to the
 * listeners.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> mListeners = new ArrayList<>();
    private int mVideoMaxDuration;
    private File mVideoFile;

    private final Runnable mMaxDurationReached = new Runnable() {
        @Override
        public void run() {
            stopCapturingVideo();
        }
    };

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Milliseconds; 0 or less means no limit.
     */
    public void setVideoMaxDuration(int videoMaxDuration) {
        mVideoMaxDuration = videoMaxDuration;
    }

    public void setSessionType(SessionType sessionType) {
    }

    public void setPictureSize(SizeSelector pictureSize) {
    }

    public void setAudio(Audio audio) {
    }

    public boolean mapGesture(Gesture gesture, GestureAction action) {
        return true;
    }

    public void setVideoQuality(VideoQuality videoQuality) {
    }

    public void setWhiteBalance(WhiteBalance whiteBalance) {
    }

    public void setVideoCodec(VideoCodec videoCodec) {
    }

    public void setFacing(Facing facing) {
    }

    public void setFlash(Flash flash) {
    }

    public void addCameraListener(CameraListener listener) {
        mListeners.add(listener);
    }

    public void start() {
    }

    /**
     * A capture still running ends with the camera.
     */
    public void stop() {
        stopCapturingVideo();
    }

    public void destroy() {
        stop();
        mListeners.clear();
    }

    public boolean isCapturingVideo() {
        return mVideoFile != null;
    }

    /**
     * Creates the file and captures into it until stopCapturingVideo or the maximum duration.
     */
    public void startCapturingVideo(File file) {
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create " + file, e);
        }
        mVideoFile = file;
        if (mVideoMaxDuration > 0) {
            mHandler.postDelayed(mMaxDurationReached, mVideoMaxDuration);
        }
    }

    /**
     * Does nothing unless a capture is running; otherwise the file reaches the listeners on the
     * main thread.
     */
    public void stopCapturingVideo() {
        final File video = mVideoFile;
        if (video == null) {
            return;
        }
        mVideoFile = null;
        mHandler.removeCallbacks(mMaxDurationReached);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(mListeners)) {
                    listener.onVideoTaken(video);
                }
            }
        });
    }
}
