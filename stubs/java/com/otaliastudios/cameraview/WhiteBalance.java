/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): the white balance mode.
 */
package com.otaliastudios.cameraview;

public enum WhiteBalance {
    AUTO
}
