/*
 * Gson model holding an operation, device id and device type under the JSON keys shown, and
 * Serializable for Java serialization.
 */
package com.garritor.aisound.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Configuration implements Serializable {

    @SerializedName("operation")
    @Expose
    protected String mAction;

    @SerializedName("device_id")
    @Expose
    protected String mDeviceId;

    /**
     * Defaults to ANDROID and has no setter; only subclasses or Gson can change it.
     */
    @SerializedName("device_type")
    @Expose
    protected String mDeviceType = "ANDROID";

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }


}
