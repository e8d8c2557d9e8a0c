/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): the video size.
 */
package com.otaliastudios.cameraview;

public enum VideoQuality {
    MAX_720P
}
