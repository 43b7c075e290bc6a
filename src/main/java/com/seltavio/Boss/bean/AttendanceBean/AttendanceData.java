/*
 * Carries a smaller set of attendance values (date, time, id, GPS address, sign-out time and
 * sign-out location) that Gson reads from JSON, and passes them between components as a
 * Parcelable. Unlike the other beans it uses readString and writeString. The Parcel constructor
 * and writeToParcel must keep the same six-field order.
 */
package com.seltavio.Boss.bean.AttendanceBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceData implements Parcelable {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("attendance_id")
    @Expose
    private String attendance_id;
    @SerializedName("gps_address")
    @Expose
    private String gps_address;


    @SerializedName("signout_time")
    @Expose
    private String signout_time;

    @SerializedName("signout_location")
    @Expose
    private String signout_location;



    /**
     * Reads the six strings in the order writeToParcel writes them. readString returns null for a
     * field written as null, so unset values come back unset.
     */
    protected AttendanceData(Parcel in) {
        date = in.readString();
        time = in.readString();
        attendance_id = in.readString();
        gps_address = in.readString();
        signout_time = in.readString();
        signout_location = in.readString();
    }

    /**
     * Android looks up this field by name when it unparcels an AttendanceData, and getCREATOR
     * returns this same instance.
     */
    public static final Creator<AttendanceData> CREATOR = new Creator<AttendanceData>() {
        @Override
        public AttendanceData createFromParcel(Parcel in) {
            return new AttendanceData(in);
        }

        @Override
        public AttendanceData[] newArray(int size) {
            return new AttendanceData[size];
        }
    };

    /**
     * Leaves all six fields null, to be filled by Gson or through the setters.
     */
    public AttendanceData() {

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

    public String getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    public String getGps_address() {
        return gps_address;
    }

    public void setGps_address(String gps_address) {
        this.gps_address = gps_address;
    }

    public String getSignout_time() {
        return signout_time;
    }

    public void setSignout_time(String signout_time) {
        this.signout_time = signout_time;
    }

    public String getSignout_location() {
        return signout_location;
    }

    public void setSignout_location(String signout_location) {
        this.signout_location = signout_location;
    }

    public static Creator<AttendanceData> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString stores only the string, with no type tag, so the reading side must use
     * readString at the same positions. Switching one end to writeValue would misalign every value
     * after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(attendance_id);
        dest.writeString(gps_address);

        dest.writeString(signout_time);

        dest.writeString(signout_location);

    }
}
