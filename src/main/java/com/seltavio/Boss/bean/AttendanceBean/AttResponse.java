/*
 * Top-level wrapper for a JSON reply: a status string, a message and a list of AttDatum groups.
 * Gson parses it, and it is parcelled in the order status, message, data.
 */
package com.seltavio.Boss.bean.AttendanceBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttResponse implements Parcelable {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<AttDatum> data = null;

    public AttResponse() {
    }

    protected AttResponse(Parcel in) {
        // status was written by writeValue as a String, so readValue returns a String whatever
        // class loader is passed. The loader only matters for Parcelable or Serializable values.
        status = (String) in.readValue(Integer.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        data = in.readArrayList(AttDatum.class.getClassLoader());
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<AttDatum> getData() {
        return data;
    }

    public void setData(List<AttDatum> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttResponse> CREATOR = new Creator<AttResponse>() {
        @Override
        public AttResponse createFromParcel(Parcel in) {
            return new AttResponse(in);
        }

        @Override
        public AttResponse[] newArray(int size) {
            return new AttResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(message);
        // writeList stores each AttDatum together with its class name. The constructor's
        // readArrayList resolves that name through the AttDatum class loader.
        dest.writeList(data);
    }
}
