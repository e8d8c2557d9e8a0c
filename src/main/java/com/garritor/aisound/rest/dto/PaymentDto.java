/*
 * Payment request data: a token, the video file name and the inherited device id.
 * RestParser.createFieldsMap flattens it into the map that videoPayment sends as form fields.
 */
package com.garritor.aisound.rest.dto;

import com.garritor.aisound.interfaces.DtoToHashMap;
import com.garritor.aisound.rest.RestParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class PaymentDto extends DeviceDto implements Serializable, DtoToHashMap
{
    @SerializedName("token")
    @Expose(deserialize = true, serialize = true)
    private final String mToken;

    @SerializedName("video_file_name")
    @Expose(deserialize = true, serialize = true)
    private String mFileName;

    @Override
    public HashMap<String, Object> getFieldsMap()
    {
        return RestParser.createFieldsMap(this);
    }

    public PaymentDto(String mToken)
    {
        // The token is fixed at construction, while the file name is optional and set later
        // through setFileName.
        this.mToken = mToken;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }
}
