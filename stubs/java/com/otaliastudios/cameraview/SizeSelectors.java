/*
 * Stand-in for the CameraView 1.x library (a device; the served version has another API): the
 * size rules the app names.
 */
package com.otaliastudios.cameraview;

public class SizeSelectors {
    private static final SizeSelector BIGGEST = new SizeSelector() {
    };

    public static SizeSelector biggest() {
        return BIGGEST;
    }
}
