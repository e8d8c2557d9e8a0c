/*
 * Callbacks for taps and horizontal or vertical scroll gestures over video.
 */
package com.garritor.aisound.controllers.ui.player.videocontrollerview;

public interface VideoGestureListener {
    void onSingleTap();

    void onHorizontalScroll(boolean forward);

    void onVerticalScroll(float fraction, int side);
}
