package com.garritor.aisound.controllers.ui.player.videocontrollerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * A surface that takes a video's aspect ratio inside the space it is given.
 */
public class ResizeSurfaceView extends SurfaceView {

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fits videoWidth x videoHeight inside surfaceWidth x surfaceHeight, e.g. a 1280x720 video in
     * 1080x1920 becomes 1080x608. Unknown (0) sizes leave the view as it is.
     */
    public void adjustSize(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight) {
        if (surfaceWidth <= 0 || surfaceHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        float scale = Math.min((float) surfaceWidth / videoWidth, (float) surfaceHeight / videoHeight);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = Math.round(videoWidth * scale);
        layoutParams.height = Math.round(videoHeight * scale);
        setLayoutParams(layoutParams);
    }
}
