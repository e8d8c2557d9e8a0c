/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): which camera is used.
 */
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
