/*
 * Gson model of a video entry. Every field, including id, duration and dateAdded, is kept as a raw
 * string.
 */
package com.garritor.aisound.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoModel {

    @SerializedName("id")
    @Expose
    private String mId;

    @SerializedName("video")
    @Expose
    private String mVideo;

    @SerializedName("video_duration")
    @Expose
    private String mVideoDuration;


    @SerializedName("dateAdded")
    @Expose
    private String mDateAdded;




}
