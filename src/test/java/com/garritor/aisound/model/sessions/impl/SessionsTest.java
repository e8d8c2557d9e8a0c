/*
 * Checks that the user and device sessions keep their state in the app's preferences rather than
 * in the session objects. Values written through one instance are read back through a fresh one,
 * and a logout through either is seen by both.
 */
package com.garritor.aisound.model.sessions.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garritor.aisound.app.MyApplication;
import com.garritor.aisound.model.User;
import com.garritor.aisound.model.sessions.DeviceSession;
import com.garritor.aisound.model.sessions.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionsTest {

    @Test
    public void theUserAndTheDeviceStateAreKeptInThePreferences() {
        MyApplication application = MyApplication.getMyApplication();
        UserSession session = application.getUserSession();
        assertFalse(session.isLogin());
        assertEquals(0, session.getUserID());

        // The JSON names the field class_id, yet the stored user JSON is expected below to carry
        // it under class.
        session.login(application.getGsonBuilder().fromJson("{\"id\":42,\"class_id\":\"5B\"}", User.class));
        // This second instance shares only the preferences with the first, so what it reads shows
        // they were written.
        UserSession reopened = new UserSessionImpl();
        assertTrue(reopened.isLogin());
        assertEquals(42, reopened.getUserID());
        assertEquals(42, reopened.getLoggedUserData().getId());
        assertTrue(application.getPreferencesUtil().getPreferences("user_data").contains("\"class\":\"5B\""));
        // Logging out through the second instance clears the flag and the stored JSON that the
        // first one reads.
        reopened.logout();
        assertFalse(session.isLogin());
        assertNull(session.getLoggedUserData());

        DeviceSession device = application.getDeviceSession();
        device.saveTutorial(true);
        device.saveDeviceToken("token-1");
        device.updateStatus(true);
        // A fresh device session reads back all three values saved through the application's own
        // instance.
        DeviceSession reopenedDevice = new DeviceSessionImpl();
        assertTrue(reopenedDevice.isTutorialShow());
        assertEquals("token-1", reopenedDevice.getDeviceToken());
        assertTrue(reopenedDevice.isRegistered());
    }
}
