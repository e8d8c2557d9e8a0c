/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): a rule
 * that picks the capture size. This stand-in has no sensor sizes to pick from.
 */
package com.otaliastudios.cameraview;

public interface SizeSelector {
}
