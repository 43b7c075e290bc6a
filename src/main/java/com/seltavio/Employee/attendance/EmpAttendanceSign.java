/*
 * A Gson data holder for attendance data. One class serves both as the reply wrapper (message,
 * Status, data) and as each record in the data list; every record holds check-in and check-out
 * times, addresses, coordinates, photos and status text as strings, and Gson fills the fields by
 * the names in @SerializedName.
 */
package com.seltavio.Employee.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is a String, so ids, coordinates and counts arrive as text and callers must parse
 * them.
 */
public class EmpAttendanceSign {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The list holds the same type, so a top-level reply and each of its entries are read with the
     * same class; it stays null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<EmpAttendanceSign> data = null;
    @SerializedName("attendance_id")
    @Expose
    private String attendanceId;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("customer_id")
    @Expose
    private String customerId;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    /**
     * The date and time fields are copied as the server writes them, with no parsing or checks of
     * format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * The check-in address lives in gps_address and the check-out address in signout_location;
     * whether each is empty is how the check-in screen tells the attendance state.
     */
    @SerializedName("gps_address")
    @Expose
    private String gpsAddress;
    /**
     * Coordinates are kept as text, exactly as sent, not as numbers.
     */
    @SerializedName("add_lat")
    @Expose
    private String addLat;
    @SerializedName("add_long")
    @Expose
    private String addLong;
    @SerializedName("emp_atten_status")
    @Expose
    private String empAttenStatus;
    @SerializedName("emp_atten_color")
    @Expose
    private String empAttenColor;
    @SerializedName("boss_atten_status")
    @Expose
    private String bossAttenStatus;
    @SerializedName("boss_atten_color")
    @Expose
    private String bossAttenColor;
    /**
     * The JSON key is matched exactly as written, so renaming the annotation would stop this field
     * from being filled.
     */
    @SerializedName("moth_year")
    @Expose
    private String mothYear;
    @SerializedName("boss_comment")
    @Expose
    private String bossComment;
    /**
     * The key "Status" starts with a capital letter and is separate from "status1" below, so each
     * one fills only its own field.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Deleted")
    @Expose
    private String deleted;
    /**
     * Sign-in and sign-out times are separate keys from "time"; a reply may fill one group and
     * leave the other null.
     */
    @SerializedName("signin_time")
    @Expose
    private String signinTime;
    @SerializedName("signout_time")
    @Expose
    private String signoutTime;
    @SerializedName("view_status")
    @Expose
    private String viewStatus;
    @SerializedName("signin_image")
    @Expose
    private String signinImage;
    @SerializedName("signout_image")
    @Expose
    private String signoutImage;
    @SerializedName("signout_location")
    @Expose
    private String signoutLocation;
    @SerializedName("login_status")
    @Expose
    private String loginStatus;
    /**
     * The count is a string and is not turned into a number here.
     */
    @SerializedName("comment_count")
    @Expose
    private String commentCount;
    @SerializedName("status1")
    @Expose
    private String status1;

    /**
     * The accessors only read or replace one field each, with no checks, so a missing JSON key
     * shows up as null through its getter.
     */
    public String getStatus1() {
        return status1;
    }

    public void setStatus1(String status1) {
        this.status1 = status1;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The list is returned as it is, not copied, so changes made through it change this object.
     */
    public List<EmpAttendanceSign> getData() {
        return data;
    }

    public void setData(List<EmpAttendanceSign> data) {
        this.data = data;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }


    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

    public String getAddLat() {
        return addLat;
    }

    public void setAddLat(String addLat) {
        this.addLat = addLat;
    }

    public String getAddLong() {
        return addLong;
    }

    public void setAddLong(String addLong) {
        this.addLong = addLong;
    }

    public String getEmpAttenStatus() {
        return empAttenStatus;
    }

    public void setEmpAttenStatus(String empAttenStatus) {
        this.empAttenStatus = empAttenStatus;
    }

    public String getEmpAttenColor() {
        return empAttenColor;
    }

    public void setEmpAttenColor(String empAttenColor) {
        this.empAttenColor = empAttenColor;
    }

    public String getBossAttenStatus() {
        return bossAttenStatus;
    }

    public void setBossAttenStatus(String bossAttenStatus) {
        this.bossAttenStatus = bossAttenStatus;
    }

    public String getBossAttenColor() {
        return bossAttenColor;
    }

    public void setBossAttenColor(String bossAttenColor) {
        this.bossAttenColor = bossAttenColor;
    }

    public String getMothYear() {
        return mothYear;
    }

    public void setMothYear(String mothYear) {
        this.mothYear = mothYear;
    }

    public String getBossComment() {
        return bossComment;
    }

    public void setBossComment(String bossComment) {
        this.bossComment = bossComment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getSigninTime() {
        return signinTime;
    }

    public void setSigninTime(String signinTime) {
        this.signinTime = signinTime;
    }

    public String getSignoutTime() {
        return signoutTime;
    }

    public void setSignoutTime(String signoutTime) {
        this.signoutTime = signoutTime;
    }

    public String getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getSigninImage() {
        return signinImage;
    }

    public void setSigninImage(String signinImage) {
        this.signinImage = signinImage;
    }

    public String getSignoutImage() {
        return signoutImage;
    }

    public void setSignoutImage(String signoutImage) {
        this.signoutImage = signoutImage;
    }

    public String getSignoutLocation() {
        return signoutLocation;
    }

    public void setSignoutLocation(String signoutLocation) {
        this.signoutLocation = signoutLocation;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

}
