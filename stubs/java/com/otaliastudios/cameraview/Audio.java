/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): whether video takes sound.
 */
package com.otaliastudios.cameraview;

public enum Audio {
    ON
}
