package com.garritor.aisound.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data of a completed payment. Every value is held as a string, and no accessors exist here.
 */
public class PaymentModel {

    @SerializedName("id")
    @Expose
    private String mId;

    @SerializedName("token")
    @Expose
    private String mToken;

    @SerializedName("video_file_name")
    @Expose
    private String mFileName;
}
