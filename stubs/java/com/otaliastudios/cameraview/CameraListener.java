/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): what a
 * CameraView tells its listeners.
 */
package com.otaliastudios.cameraview;

import java.io.File;

public abstract class CameraListener {

    /**
     * Called on the main thread once a video capture has ended.
     */
    public void onVideoTaken(File video) {
    }
}
