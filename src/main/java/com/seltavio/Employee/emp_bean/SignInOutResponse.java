/*
 * The class has getters only, so Gson fills the fields by reflection. The outer object gets
 * status, message and data. The nested SignInOutResponse under data gets the attendance id, times,
 * locations and image values of the sign-in and sign-out.
 */
package com.seltavio.Employee.emp_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of emp_singin_out_status and its data object in one class: the envelope
 * {status, message, data} and the team member's sign-in of the day.
 */
public class SignInOutResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The same class is nested here, so one type maps both levels. This is null when the data key
     * is absent or null.
     */
    @SerializedName("data")
    @Expose
    private SignInOutResponse data;
    /**
     * This is kept as a string, unlike E_id in the check-in replies, which is an int.
     */
    @SerializedName("attendance_id")
    @Expose
    private String attendanceId;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("gps_address")
    @Expose
    private String gpsAddress;
    @SerializedName("signout_time")
    @Expose
    private String signoutTime;
    @SerializedName("signout_location")
    @Expose
    private String signoutLocation;
    @SerializedName("signin_image")
    @Expose
    private String signinImage;
    @SerializedName("signout_image")
    @Expose
    private String signoutImage;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SignInOutResponse getData() {
        return data;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public String getTime() {
        return time;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public String getSignoutTime() {
        return signoutTime;
    }

    public String getSignoutLocation() {
        return signoutLocation;
    }

    public String getSigninImage() {
        return signinImage;
    }

    public String getSignoutImage() {
        return signoutImage;
    }

}
