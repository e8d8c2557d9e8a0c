/*
 * Entry screen whose Enter button opens CameraActivity once camera, microphone and storage
 * permissions are granted. The permission flow matches ChooseDurationActivity, with
 * LandingActivityPermissionsDispatcher calling back into the annotated methods here. No duration
 * is passed, so CameraActivity records with its 10 second default.
 */
package com.garritor.aisound.controllers.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garritor.aisound.R;
import com.garritor.aisound.controllers.abstracts.BaseActivity;
import com.garritor.aisound.utils.helpers.InterfaceHelper;

import net.rajpals.common.helpers.ChangeActivityHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LandingActivity extends BaseActivity {

    @BindView(R.id.container)
    ConstraintLayout mContainer;
    @BindView(R.id.btn_enter)
    Button mBtnEnter;
    private int mSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_enter)
    public void onEnterClicked() {
        // Goes straight to showCameraScreen only when all three permissions are already held.
        // Otherwise it shows the rationale dialog or the system prompt.
        LandingActivityPermissionsDispatcher.showCameraScreenWithPermissionCheck(LandingActivity.this);
    }

    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showCameraScreen() {
        // Launched without a bundle, so CameraActivity keeps mVideoDuration at 10000.
        ChangeActivityHelper.changeActivity(LandingActivity.this, CameraActivity.class);
    }

    @OnShowRationale({Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForCamera(final PermissionRequest request) {
        // Allow re-issues the system request through request.proceed. Deny calls request.cancel,
        // which ends in showDeniedForCamera.
        showOptionDialog(getString(R.string.error_permissions_rational),
                getString(R.string.button_allow),
                getString(R.string.button_deny), new InterfaceHelper.OnChoiceListener() {
                    @Override
                    public void onChoose(boolean isPositive) {
                        if (isPositive) {
                            request.proceed();
                        } else {
                            request.cancel();
                        }
                    }
                });
    }

    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        // Shown after a plain denial, or when Deny is chosen in the rationale dialog.
        showToast(getString(R.string.error_permissions_denied));
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        // Used once the system no longer offers its prompt. The only button calls
        // openPermissionScreen.
        showInformationDialog(getString(R.string.error_permissions_never_ask), new InterfaceHelper.OnButtonClickListener() {
            @Override
            public void onClick() {
                openPermissionScreen();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher needs this forward to act on the user's answer to the system prompt.
        LandingActivityPermissionsDispatcher.onRequestPermissionsResult(LandingActivity.this, requestCode, grantResults);
    }

}
