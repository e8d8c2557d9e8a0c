/*
 * Implements DeviceSession by keeping each value in the application's preferences under a fixed
 * key. The constructor throws if PreferencesUtil is unavailable, so later calls use it without
 * null checks. The tutorial and registration flags are booleans stored under separate keys, and
 * the device token is stored as a string.
 */
package com.garritor.aisound.model.sessions.impl;

import com.garritor.aisound.app.MyApplication;
import com.garritor.aisound.model.sessions.DeviceSession;

import net.rajpals.common.utilities.PreferencesUtil;

public class DeviceSessionImpl implements DeviceSession
{
    private static final String TAG = DeviceSessionImpl.class.getName();
    private PreferencesUtil mPreferencesUtil;
    // keys
    private String IS_TUTORIAL = "is_tutorial";
    /**
     * These strings are the stored preference names, so renaming one means values saved earlier
     * are no longer found.
     */
    private String DEVICE_TOKEN = "device_token";
    private String DEVICE_REGISTER = "device_register";

    public DeviceSessionImpl()
    {
        this.mPreferencesUtil = MyApplication.getMyApplication().getPreferencesUtil();

        if(mPreferencesUtil == null)
            throw new RuntimeException("PreferencesUtil Build can't be null, Please check it first.");
    }

    @Override
    public boolean isTutorialShow()
    {
        return this.mPreferencesUtil.getPreferencesBoolean(this.IS_TUTORIAL);
    }

    @Override
    public void saveTutorial(boolean isShow)
    {
        this.mPreferencesUtil.savePreferencesBoolean(this.IS_TUTORIAL, isShow);
    }

    @Override
    public void saveDeviceToken(String deviceToken)
    {
        this.mPreferencesUtil.savePreferences(this.DEVICE_TOKEN, deviceToken);
    }

    @Override
    public String getDeviceToken()
    {
        return this.mPreferencesUtil.getPreferences(this.DEVICE_TOKEN);
    }

    @Override
    public void updateStatus(boolean isUpdated) {
        // Writes the same key that isRegistered reads, so this is the only setter for that flag.
        this.mPreferencesUtil.savePreferencesBoolean(this.DEVICE_REGISTER, isUpdated);
    }

    @Override
    public boolean isRegistered() {
        return this.mPreferencesUtil.getPreferencesBoolean(this.DEVICE_REGISTER);
    }
}
