/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): a touch gesture on the preview.
 */
package com.otaliastudios.cameraview;

public enum Gesture {
    PINCH, TAP
}
