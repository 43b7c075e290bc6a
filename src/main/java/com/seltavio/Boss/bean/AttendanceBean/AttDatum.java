/*
 * Groups the attendance records for one date and company id as Gson reads them from JSON, and
 * passes the group between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the date, the company id and the record list in the same order.
 */
package com.seltavio.Boss.bean.AttendanceBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttDatum implements Parcelable {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    /**
     * Starts as null and stays null when the JSON has no attendance key, so callers must check it
     * before iterating.
     */
    @SerializedName("attendance")
    @Expose
    private List<AttData> attendance = null;

    protected AttDatum(Parcel in) {
        date= (String) in.readValue(String.class.getClassLoader());
        companyId= (String) in.readValue(String.class.getClassLoader());
        // readArrayList needs the AttData class loader to rebuild each element from the class name
        // that writeList stored. A list written as null comes back as null.
        attendance = in.readArrayList(AttData.class.getClassLoader());
    }

    public static final Creator<AttDatum> CREATOR = new Creator<AttDatum>() {
        @Override
        public AttDatum createFromParcel(Parcel in) {
            return new AttDatum(in);
        }

        @Override
        public AttDatum[] newArray(int size) {
            return new AttDatum[size];
        }
    };

    public AttDatum() {

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public List<AttData> getAttendance() {
        return attendance;
    }

    public void setAttendance(List<AttData> attendance) {
        this.attendance = attendance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        dest.writeValue(companyId);
        dest.writeList(attendance);
    }
}
