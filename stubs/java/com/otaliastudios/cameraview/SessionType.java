/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): what the camera captures.
 */
package com.otaliastudios.cameraview;

public enum SessionType {
    VIDEO
}
