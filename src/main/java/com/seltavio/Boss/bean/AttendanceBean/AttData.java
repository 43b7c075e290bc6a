/*
 * Holds one employee attendance record as Gson parses it from JSON, with every value kept as a
 * String exactly as sent, and lets the record move between Android components as a Parcelable.
 * Gson fills the fields through the annotated keys. The Parcel constructor and writeToParcel copy
 * all 27 fields in one fixed order, so the two must always be changed together. Lists of these
 * records sit inside AttDatum, which in turn sits in the data list of AttResponse.
 */
package com.seltavio.Boss.bean.AttendanceBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Its contract with other code is the JSON keys and the Parcel order. The getters and setters do
 * no checks or conversions, so null or empty strings pass straight through.
 */
public class AttData implements Parcelable
{

    /**
     * Gson matches each field to the exact key in its SerializedName, not to the Java name.
     * Renaming a Java field leaves parsing unchanged, but editing a key string stops that value
     * from being filled, and the field then stays null.
     */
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
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("gps_address")
    @Expose
    private String gpsAddress;
    /**
     * addLat and addLong are kept as text, and nothing here checks or parses them. A caller that
     * needs numbers must parse them itself and handle null, empty or malformed values.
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
    /**
     * The colour fields hold whatever string the JSON contains. Nothing here turns them into
     * colour values, so any conversion and its failure handling are left to the caller.
     */
    @SerializedName("emp_atten_color")
    @Expose
    private String empAttenColor;
    @SerializedName("boss_atten_status")
    @Expose
    private String bossAttenStatus;
    @SerializedName("boss_atten_color")
    @Expose
    private String bossAttenColor;
    @SerializedName("moth_year")
    @Expose
    private String mothYear;
    @SerializedName("boss_comment")
    @Expose
    private String bossComment;
    /**
     * These two keys start with a capital letter. Gson key matching is case-sensitive, so a JSON
     * key spelled status or deleted in lower case would leave these fields null.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Deleted")
    @Expose
    private String deleted;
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

    @SerializedName("emp_name")
    @Expose
    private String empName;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * comm_count is the last value written to and read from the Parcel. A new field must take the
     * same position in both the Parcel constructor and writeToParcel.
     */
    @SerializedName("comm_count")
    @Expose
    private String comm_count;

    public String getComm_count() {
        return comm_count;
    }

    public void setComm_count(String comm_count) {
        this.comm_count = comm_count;
    }

    /**
     * Rebuilds a record from a Parcel by reading the 27 values in exactly the order writeToParcel
     * wrote them. A Parcel carries no field names, so a swapped or missing line shifts every later
     * value into the wrong field. For example, dropping the empId read would put the customerId
     * value into empId.
     */
    protected AttData(Parcel in) {
        // readValue first reads the type tag that writeValue stored, so a field written as null
        // comes back as null instead of failing. The class loader argument only matters for values
        // such as Parcelables, not for a String.
        attendanceId= (String) in.readValue(String.class.getClassLoader());
        empId= (String) in.readValue(String.class.getClassLoader());
        customerId= (String) in.readValue(String.class.getClassLoader());
        companyId= (String) in.readValue(String.class.getClassLoader());
        date= (String) in.readValue(String.class.getClassLoader());
        time= (String) in.readValue(String.class.getClassLoader());
        gpsAddress= (String) in.readValue(String.class.getClassLoader());
        addLat= (String) in.readValue(String.class.getClassLoader());
        addLong= (String) in.readValue(String.class.getClassLoader());
        empAttenStatus= (String) in.readValue(String.class.getClassLoader());
        empAttenColor= (String) in.readValue(String.class.getClassLoader());
        bossAttenStatus= (String) in.readValue(String.class.getClassLoader());
        bossAttenColor= (String) in.readValue(String.class.getClassLoader());
        mothYear= (String) in.readValue(String.class.getClassLoader());
        bossComment= (String) in.readValue(String.class.getClassLoader());
        status= (String) in.readValue(String.class.getClassLoader());
        deleted= (String) in.readValue(String.class.getClassLoader());
        signinTime= (String) in.readValue(String.class.getClassLoader());
        signoutTime= (String) in.readValue(String.class.getClassLoader());
        viewStatus= (String) in.readValue(String.class.getClassLoader());
        signinImage= (String) in.readValue(String.class.getClassLoader());
        signoutImage= (String) in.readValue(String.class.getClassLoader());
        signoutLocation= (String) in.readValue(String.class.getClassLoader());
        loginStatus= (String) in.readValue(String.class.getClassLoader());
        empName= (String) in.readValue(String.class.getClassLoader());
        image= (String) in.readValue(String.class.getClassLoader());
        comm_count= (String) in.readValue(String.class.getClassLoader());


    }

    /**
     * Android finds this public static final CREATOR by name when it unparcels an AttData,
     * including each element of the list that AttDatum reads back.
     */
    public static final Creator<AttData> CREATOR = new Creator<AttData>() {
        @Override
        public AttData createFromParcel(Parcel in) {
            return new AttData(in);
        }

        @Override
        public AttData[] newArray(int size) {
            // Returns an array of the requested size with every slot null, ready to be filled.
            return new AttData[size];
        }
    };

    /**
     * Leaves every field null. Gson can use this constructor before it sets the fields from JSON,
     * and callers can fill a record through the setters.
     */
    public AttData() {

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

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        // Returning zero says the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each field with writeValue, which stores a type tag before the string and accepts
        // null. The order matches the reads in the Parcel constructor.
        dest.writeValue(attendanceId);
        dest.writeValue(empId);
        dest.writeValue(customerId);
        dest.writeValue(companyId);
        dest.writeValue(date);
        dest.writeValue(time);
        dest.writeValue(gpsAddress);
        dest.writeValue(addLat);
        dest.writeValue(addLong);
        dest.writeValue(empAttenStatus);
        dest.writeValue(empAttenColor);
        dest.writeValue(bossAttenStatus);
        dest.writeValue(bossAttenColor);
        dest.writeValue(mothYear);
        dest.writeValue(bossComment);
        dest.writeValue(status);
        dest.writeValue(deleted);
        dest.writeValue(signinTime);
        dest.writeValue(signoutTime);
        dest.writeValue(viewStatus);
        dest.writeValue(signinImage);
        dest.writeValue(signoutImage);
        dest.writeValue(signoutLocation);
        dest.writeValue(loginStatus);
        dest.writeValue(empName);
        dest.writeValue(image);
        dest.writeValue(comm_count);
    }
}
