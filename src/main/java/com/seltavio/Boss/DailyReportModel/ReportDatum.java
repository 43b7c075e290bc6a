/*
 * Holds one date's group of daily reports. Gson fills it from a JSON object with a date string and
 * a dailyreport array. Parcelable support lets screens pass it through an Intent or Bundle.
 */
package com.seltavio.Boss.DailyReportModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportDatum implements Parcelable
{

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The JSON key is dailyreport but the field is dailyreportdata. Gson matches on the
     * annotation, so the field name can change without breaking parsing.
     */
    @SerializedName("dailyreport")
    @Expose
    private List<ReportData> dailyreportdata = null;
    public final static Creator<ReportDatum> CREATOR = new Creator<ReportDatum>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ReportDatum createFromParcel(Parcel in) {
            return new ReportDatum(in);
        }

        public ReportDatum[] newArray(int size) {
            return (new ReportDatum[size]);
        }

    }
            ;

    /**
     * Reads in the same order writeToParcel writes, date and then list. A null list written with
     * writeList comes back as an empty list, not null.
     */
    protected ReportDatum(Parcel in) {
        this.date = ((String) in.readValue((String.class.getClassLoader())));
        this.dailyreportdata = new ArrayList<ReportData>();
        in.readList(this.dailyreportdata, (ReportData.class.getClassLoader()));
    }

    public ReportDatum() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ReportData> getDailyreport() {
        return dailyreportdata;
    }

    public void setDailyreport(List<ReportData> dailyreportdata) {
        this.dailyreportdata = dailyreportdata;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(date);
        dest.writeList(dailyreportdata);
    }

    public int describeContents() {
        return 0;
    }
    /**
     * Returns only the date, so anything that renders this object as text, such as an
     * ArrayAdapter, shows it by date.
     */
    @Override
    public String toString() {
        return date;
    }
}
