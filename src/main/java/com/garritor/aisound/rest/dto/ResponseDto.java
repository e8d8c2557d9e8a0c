package com.garritor.aisound.rest.dto;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The backend's answer envelope. data is kept as raw JSON, because each call parses it into its
 * own model.
 */
public class ResponseDto implements Serializable
{
    @SerializedName("status")
    @Expose
    private boolean mStatus;

    @SerializedName("message")
    @Expose
    private String mMessage;

    @SerializedName("data")
    @Expose
    private JsonElement mData;

    public boolean isStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public JsonElement getData() {
        return mData;
    }
}
