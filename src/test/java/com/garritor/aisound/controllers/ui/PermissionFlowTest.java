/*
 * Covers how the landing and duration screens start the camera, with and without the camera, audio
 * and storage permissions. With all three granted, a click starts CameraActivity directly: landing
 * adds no extras, and the duration screen adds the checked length in milliseconds. Without them,
 * the screen requests permissions with code 1. The handling then branches on whether a rationale
 * is still advised: a toast on denial, a rationale dialog before asking again, or a never-ask
 * dialog that leads to the app's settings page.
 */
package com.garritor.aisound.controllers.ui;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RadioButton;

import com.garritor.aisound.Dialogs;
import com.garritor.aisound.R;
import com.garritor.aisound.app.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    /**
     * The order matters for adviseRationale, which sets the flag only on the first entry, the
     * camera permission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One denial per requested permission, matched by index to PERMISSIONS.
     */
    private static final int[] DENIED = {PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED};
    private final Application mApplication = RuntimeEnvironment.getApplication();

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idles so posted work runs, then returns the intent of the activity the click started, or
        // null if none started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void adviseRationale(boolean advise) {
        // Only the camera permission's rationale flag is changed; the tests expect that flag to
        // choose the branch.
        shadowOf(mApplication.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], advise);
    }

    @Test
    public void landingWithPermissionsOpensTheCameraWithItsDefaultLength() {
        shadowOf(mApplication).grantPermissions(PERMISSIONS);
        Intent camera = click(Robolectric.setupActivity(LandingActivity.class), R.id.btn_enter);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Landing adds no duration extra at all, leaving the length to the camera screen.
        assertNull(camera.getExtras());
    }

    @Test
    public void chooseDurationOpensTheCameraWithTheCheckedLength() {
        shadowOf(mApplication).grantPermissions(PERMISSIONS);
        ChooseDurationActivity activity = Robolectric.setupActivity(ChooseDurationActivity.class);
        Intent camera = click(activity, R.id.btn_next);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // With nothing changed on the duration screen, the 5000 ms option is expected to be the
        // checked one.
        assertEquals(5000, camera.getIntExtra(AppConstant.VideoDuration, 0));

        ((RadioButton) activity.findViewById(R.id.txt_30_sec_video)).setChecked(true);
        // Checking the 30-second button changes the extra to 30000 ms.
        assertEquals(30000, click(activity, R.id.btn_next).getIntExtra(AppConstant.VideoDuration, 0));
    }

    @Test
    public void withoutPermissionsTheAnswerIsRoutedToDeniedRationaleOrNeverAsk() {
        LandingActivity activity = Robolectric.setupActivity(LandingActivity.class);
        click(activity, R.id.btn_enter);
        // With nothing granted and no rationale advised, the first click goes straight to a system
        // request with code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Denied while a rationale is still advised: a toast.
        adviseRationale(true);
        // The result is delivered by hand with the same request code 1, because the shadow does
        // not answer permission requests.
        activity.onRequestPermissionsResult(1, PERMISSIONS, DENIED);
        assertEquals(activity.getString(R.string.error_permissions_denied), ShadowToast.getTextOfLatestToast());

        // A rationale first: Deny toasts, Allow asks the system again.
        ShadowToast.reset();
        // With a rationale now advised, the click shows the rationale dialog instead of
        // requesting.
        click(activity, R.id.btn_enter);
        assertEquals(activity.getString(R.string.error_permissions_rational), Dialogs.latestMessage());
        Dialogs.click(BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.error_permissions_denied), ShadowToast.getTextOfLatestToast());
        // Deny must not request again: the last requested permission stays the same object, while
        // Allow replaces it with a new request.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        click(activity, R.id.btn_enter);
        assertSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        Dialogs.click(BUTTON_POSITIVE);
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        // Cleared so that the next started activity read after OK is the settings intent alone.
        shadowOf(activity).clearNextStartedActivities();

        // Denied with no rationale any more: never ask again, and OK opens this app's settings.
        adviseRationale(false);
        activity.onRequestPermissionsResult(1, PERMISSIONS, DENIED);
        assertEquals(activity.getString(R.string.error_permissions_never_ask), Dialogs.latestMessage());
        Dialogs.click(BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" followed by the app's package name, so the settings screen opens
        // on this app.
        assertEquals("package:com.garritor.aisound", settings.getDataString());
    }
}
