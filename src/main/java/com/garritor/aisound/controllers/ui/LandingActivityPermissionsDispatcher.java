/*
 * Decides for LandingActivity whether to open the camera screen at once, explain the permissions
 * first, or ask the system for camera, audio and storage access. It then routes the system's
 * answer back to the matching activity method. Requests here use code 1, and a pending rationale
 * request holds the activity only weakly.
 */
package com.garritor.aisound.controllers.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LandingActivityPermissionsDispatcher {

    private static final String[] PERMISSION_SHOWCAMERASCREEN = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_SHOWCAMERASCREEN = 1;

    private LandingActivityPermissionsDispatcher() {
    }

    static void showCameraScreenWithPermissionCheck(@NonNull LandingActivity target) {
        // The order matters. If all permissions are held, proceed. Else, if an explanation is due,
        // show the rationale. Otherwise, request straight away.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERASCREEN)) {
            target.showCameraScreen();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERASCREEN)) {
            target.showRationaleForCamera(new LandingActivityShowCameraScreenPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERASCREEN, REQUEST_SHOWCAMERASCREEN);
        }
    }

    static void onRequestPermissionsResult(@NonNull LandingActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERASCREEN:
                // The request succeeds only when every result is granted. After a refusal with no
                // rationale due, further prompts are blocked, so the never-ask path runs;
                // otherwise it is a plain denial.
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

    private static final class LandingActivityShowCameraScreenPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a dialog awaiting the user does not keep the activity alive. After
         * collection, proceed and cancel do nothing.
         */
        private final WeakReference<LandingActivity> weakTarget;

        private LandingActivityShowCameraScreenPermissionRequest(LandingActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            LandingActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, LandingActivityPermissionsDispatcher.PERMISSION_SHOWCAMERASCREEN, LandingActivityPermissionsDispatcher.REQUEST_SHOWCAMERASCREEN);
            }
        }

        public void cancel() {
            LandingActivity target = this.weakTarget.get();
            if (target != null) {
                target.showDeniedForCamera();
            }
        }
    }
}
