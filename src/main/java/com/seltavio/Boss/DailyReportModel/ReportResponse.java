/*
 * Top-level reply of the get_work_report_by_boss calls. It holds a status, a message and a list of
 * per-date report groups. Gson fills it, and it is parcelable so a whole reply can be handed
 * between screens.
 */
package com.seltavio.Boss.DailyReportModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportResponse implements Parcelable {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<ReportDatum> reportDatumList = null;
    public final static Creator<ReportResponse> CREATOR = new Creator<ReportResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ReportResponse createFromParcel(Parcel in) {
            return new ReportResponse(in);
        }

        public ReportResponse[] newArray(int size) {
            return (new ReportResponse[size]);
        }

    }
            ;

    /**
     * Field order must mirror writeToParcel: status, message, then the list. Swapping any two
     * would misread the parcel.
     */
    protected ReportResponse(Parcel in) {
        this.status = ((String) in.readValue((String.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        // The list is created before readList because readList only appends into an existing list.
        // A null list that was written out therefore comes back empty.
        this.reportDatumList = new ArrayList<ReportDatum>();
        in.readList(this.reportDatumList, (ReportDatum.class.getClassLoader()));
    }

    public ReportResponse() {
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

    /**
     * getData and setData expose the list under its JSON name data rather than the field name.
     */
    public List<ReportDatum> getData() {
        return reportDatumList;
    }

    public void setData(List<ReportDatum> data) {
        this.reportDatumList = data;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(message);
        dest.writeList(reportDatumList);
    }

    public int describeContents() {
        return 0;
    }

}
