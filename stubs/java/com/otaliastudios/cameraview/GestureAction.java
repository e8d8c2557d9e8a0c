/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): what a gesture does.
 */
package com.otaliastudios.cameraview;

public enum GestureAction {
    ZOOM, FOCUS_WITH_MARKER
}
