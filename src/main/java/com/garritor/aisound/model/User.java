/*
 * Gson model of a person record, mapping JSON keys to private fields. getId is the only accessor,
 * and the class is Serializable for Java serialization.
 */
package com.garritor.aisound.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Both ids are primitive longs, so a missing key leaves 0.
     */
    @SerializedName("id")
    @Expose
    private long mId;

    @SerializedName("school_id")
    @Expose
    private long mSchoolId;

    @SerializedName("first_name")
    @Expose
    private String mFirstName;

    @SerializedName("last_name")
    @Expose
    private String mLastName;

    /**
     * Starts as an empty string, so it stays non-null when the JSON omits nfc_card.
     */
    @SerializedName("nfc_card")
    @Expose
    private String mNfcCard = "";

    @SerializedName("student_number")
    @Expose
    private String mRollNumber;

    /**
     * Reads either "class" or "class_id"; serialization always writes "class".
     */
    @SerializedName(value = "class", alternate = "class_id")
    @Expose
    private String mUserClass;

    @SerializedName("image")
    @Expose
    private String mImage;

    @SerializedName("address")
    @Expose
    private String mAddress;

    /**
     * Primitive doubles default to 0.0 when absent, which reads the same as a real zero
     * coordinate.
     */
    @SerializedName("lat")
    @Expose
    private double mLat;

    @SerializedName("lng")
    @Expose
    private double mLng;

    @SerializedName("dob")
    @Expose
    private String mDateOfBirth;

    @SerializedName("contact_number")
    @Expose
    private String mContactNumber;

    @SerializedName("allergies")
    @Expose
    private String mAllergies;

    @SerializedName("medication")
    @Expose
    private String mMedication;

    @SerializedName("parent_mobile")
    @Expose
    private String mParentMobile;

    @SerializedName("parent_email")
    @Expose
    private String mParentEmail;

    @SerializedName("medicare_card")
    @Expose
    private String mMedicareCard;

    public long getId() {
        return mId;
    }


}
