/*
 * Decides for ChooseDurationActivity whether to open the camera screen at once, explain the
 * permissions first, or ask the system for camera, audio and storage access. It then routes the
 * system's answer back to the matching activity method. Requests here use code 0, and a pending
 * rationale request holds the activity only weakly.
 */
package com.garritor.aisound.controllers.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChooseDurationActivityPermissionsDispatcher {

    private static final String[] PERMISSION_SHOWCAMERASCREEN = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_SHOWCAMERASCREEN = 0;

    private ChooseDurationActivityPermissionsDispatcher() {
    }

    static void showCameraScreenWithPermissionCheck(@NonNull ChooseDurationActivity target) {
        // The order matters. If all permissions are held, proceed. Else, if the system says an
        // explanation should be shown, show the rationale. Otherwise, request straight away.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERASCREEN)) {
            target.showCameraScreen();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERASCREEN)) {
            target.showRationaleForCamera(new ChooseDurationActivityShowCameraScreenPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERASCREEN, REQUEST_SHOWCAMERASCREEN);
        }
    }

    static void onRequestPermissionsResult(@NonNull ChooseDurationActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERASCREEN:
                // The request counts as granted only when every result is granted. On a refusal,
                // if no rationale is due any more, further prompts are blocked, so the never-ask
                // path runs; otherwise it is treated as a plain denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCameraScreen();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERASCREEN)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
            default:
        }
    }

    private static final class ChooseDurationActivityShowCameraScreenPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a dialog waiting on the user does not keep a finished activity alive.
         * Once the activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<ChooseDurationActivity> weakTarget;

        private ChooseDurationActivityShowCameraScreenPermissionRequest(ChooseDurationActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            ChooseDurationActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, ChooseDurationActivityPermissionsDispatcher.PERMISSION_SHOWCAMERASCREEN, ChooseDurationActivityPermissionsDispatcher.REQUEST_SHOWCAMERASCREEN);
            }
        }

        public void cancel() {
            ChooseDurationActivity target = this.weakTarget.get();
            if (target != null) {
                target.showDeniedForCamera();
            }
        }
    }
}
