/*
 * Base request DTO that carries the application's unique device id, serialized as
 * device_unique_id.
 */
package com.garritor.aisound.rest.dto;

import com.garritor.aisound.app.MyApplication;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceDto implements Serializable
{
    @SerializedName("device_unique_id")
    @Expose(deserialize = true, serialize = true)
    private final String mDeviceId;

    public DeviceDto()
    {
        // The id is read once at construction, so subclasses such as PaymentDto include it without
        // extra code.
        this.mDeviceId = MyApplication.getMyApplication().getUniqueID();
    }
}
