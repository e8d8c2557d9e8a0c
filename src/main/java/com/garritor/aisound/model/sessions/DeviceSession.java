/*
 * Contract for persisted device-level state: whether the tutorial was shown, the device token, and
 * the registration flag.
 */
package com.garritor.aisound.model.sessions;

public interface DeviceSession
{
    boolean isTutorialShow();

    void saveTutorial(boolean isShow);

    void saveDeviceToken(String deviceToken);

    String getDeviceToken();

    void updateStatus(boolean isUpdated);

    boolean isRegistered();
}
