/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): the flash mode.
 */
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, AUTO, TORCH
}
