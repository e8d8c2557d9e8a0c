/*
 * Lets the user pick a recording length from a radio group, then opens CameraActivity with that
 * length in milliseconds once camera, microphone and storage permissions are held. Next goes
 * through ChooseDurationActivityPermissionsDispatcher. The dispatcher calls back into the
 * annotated methods here depending on whether the permissions are granted, need an explanation,
 * were denied, or were refused for good.
 */
package com.garritor.aisound.controllers.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garritor.aisound.R;
import com.garritor.aisound.app.AppConstant;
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
public class ChooseDurationActivity extends BaseActivity {

    @BindView(R.id.rg_video_duration)
    RadioGroup mRgVideoDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_duration);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked() {
        // showCameraScreen runs directly only when all three permissions are already granted.
        // Otherwise the dispatcher shows the rationale dialog or asks the system.
        ChooseDurationActivityPermissionsDispatcher.showCameraScreenWithPermissionCheck(ChooseDurationActivity.this);
    }


    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showCameraScreen() {
        // For example, the 30 second option yields 30000, passed under AppConstant.VideoDuration,
        // which CameraActivity reads in init.
        int milliSeconds = resolveVideoDuration();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstant.VideoDuration, milliSeconds);
        ChangeActivityHelper.changeActivity(ChooseDurationActivity.this, CameraActivity.class, bundle);
    }

    private int resolveVideoDuration() {
        int millSeconds;
        // With no button checked the id is -1, which falls to default. So no selection and the 5
        // second option both give 5000.
        switch (mRgVideoDuration.getCheckedRadioButtonId()) {

            case R.id.txt_15_sec_video:
                millSeconds = getMilliFromSeconds(15);
                break;

            case R.id.txt_30_sec_video:
                millSeconds = getMilliFromSeconds(30);
                break;

            case R.id.txt_5_sec_video:
                millSeconds = getMilliFromSeconds(5);
                break;

            default:
                millSeconds = getMilliFromSeconds(5);
                break;
        }
        return millSeconds;
    }

    private int getMilliFromSeconds(int second) {
        // Plain int product; the three options give 5000, 15000 and 30000.
        return second * 1000;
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
        // Reached after a plain denial of the system prompt, or when Deny is chosen in the
        // rationale dialog.
        showToast(getString(R.string.error_permissions_denied));
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        // Used when the permissions were refused and the system no longer offers its prompt. The
        // dialog's only button calls openPermissionScreen.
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
        // Without this forward, the system's answer never reaches the dispatcher, and a grant
        // would not open the camera screen.
        ChooseDurationActivityPermissionsDispatcher.onRequestPermissionsResult(ChooseDurationActivity.this, requestCode, grantResults);
    }

}
