/*
 * Upload data for one video: the file, its thumbnail, file name, duration and device id.
 * RestParser turns it into the multipart builder that addVideo builds and sends. It does not
 * extend DeviceDto, so it reads the device id itself.
 */
package com.garritor.aisound.rest.dto;

import com.garritor.aisound.app.MyApplication;
import com.garritor.aisound.interfaces.DtoToRequestBody;
import com.garritor.aisound.rest.RestParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

import okhttp3.MultipartBody;

public class VideoDto implements Serializable, DtoToRequestBody
{
    @SerializedName("video")
    @Expose(deserialize = true, serialize = true)
    private File mVideoFile;

    @SerializedName("thumbnail")
    @Expose(deserialize = true, serialize = true)
    private File mThumbnail;

    @SerializedName("video_file_name")
    @Expose(deserialize = true, serialize = true)
    private String mFileName;

    @SerializedName("video_duration")
    @Expose(deserialize = true,serialize = true)
    private long mDuration;

    @SerializedName("device_unique_id")
    @Expose(deserialize = true,serialize = true)
    private final String mDeviceId;

    public VideoDto()
    {
        // The device id is captured when the object is created, as DeviceDto does.
        this.mDeviceId = MyApplication.getMyApplication().getUniqueID();
    }

    @Override
    public MultipartBody.Builder getMultiPartRequestBody()
    {
        return RestParser.getMultiPartRequestBody(this);
    }

    public void setVideoFile(File mVideoFile) {
        this.mVideoFile = mVideoFile;
        // This runs after the assignment, so the stored name always matches the file just set; a
        // later setVideoFile(null) sets the name to null.
        this.mFileName = getFileName();
    }

    public void setThumbnail(File mThumbnail) {
        this.mThumbnail = mThumbnail;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public String getFileName()
    {
        // Gives null until a video file has been set.
        return this.mVideoFile != null ? this.mVideoFile.getName() : null;
    }
}
