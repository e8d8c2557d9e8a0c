/*
 * Checks app start-up under Robolectric. The application object must be the app's own class,
 * registered as the shared instance and already holding a user session. The launcher intent must
 * name the landing screen, which is then built from that intent and must show its Enter button.
 */
package com.garritor.aisound.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.garritor.aisound.R;
import com.garritor.aisound.controllers.ui.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheLandingScreenInMyApplication() throws Exception {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(MyApplication.getMyApplication() == application);
        assertNotNull(application.getUserSession());

        // The launcher intent comes from the package manager rather than being built by hand, so
        // the test follows whatever the manifest declares as the launcher.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(LandingActivity.class.getName(), launch.getComponent().getClassName());
        // The activity is built from the class name in the intent, together with the intent
        // itself, and setup() takes it through create, start and resume so its views are laid out.
        AppCompatActivity landing = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(AppCompatActivity.class), launch)
                .setup().get();
        Button enter = landing.findViewById(R.id.btn_enter);
        assertEquals("Enter", enter.getText().toString());
        // isShown is true only if the button and every ancestor are visible, so a hidden container
        // fails the test as well.
        assertTrue(enter.isShown());
    }
}
