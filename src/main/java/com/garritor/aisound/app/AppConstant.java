package com.garritor.aisound.app;

/**
 * Keys shared between screens.
 */
public class AppConstant {
    /**
     * Intent extra: the video length in milliseconds.
     */
    public static final String VideoDuration = "VideoDuration";
}
