/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): the video encoder.
 */
package com.otaliastudios.cameraview;

public enum VideoCodec {
    H_264
}
