/*
 * Holds one daily-report record that Gson fills from JSON and that can also be passed between
 * Android components as a Parcelable. writeToParcel writes the ten fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must change together. Every field is kept as a string, the comment count included.
 */
package com.seltavio.Boss.DailyReportModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One daily report as the boss sees it: who wrote it (name, photo), when, the text, the attachment
 * and the number of comments; the element of ReportDatum's dailyreport list.
 */
public class ReportData implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("emp_name")
    @Expose
    private String empName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("attachment")
    @Expose
    private String attachment;
    /**
     * The comment count is kept as a string such as "3". A caller that needs a number must parse
     * it and handle null or non-numeric text.
     */
    @SerializedName("comm_count")
    @Expose
    private String commCount;
    /**
     * Android looks up this public static CREATOR by name to rebuild objects from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public final static Creator<ReportData> CREATOR = new Creator<ReportData>() {

        public ReportData createFromParcel(Parcel in) {
            return new ReportData(in);
        }

        public ReportData[] newArray(int size) {
            return (new ReportData[size]);
        }

    };

    /**
     * Reads the values in exactly the order writeToParcel wrote them, id first and commCount last.
     * readValue returns null where writeValue wrote null, so absent fields stay null across the
     * round trip. Adding or reordering a field on only one side shifts every later value into the
     * wrong field.
     */
    protected ReportData(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.empId = ((String) in.readValue((String.class.getClassLoader())));
        this.companyId = ((String) in.readValue((String.class.getClassLoader())));
        this.empName = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.comment = ((String) in.readValue((String.class.getClassLoader())));
        this.date = ((String) in.readValue((String.class.getClassLoader())));
        this.time = ((String) in.readValue((String.class.getClassLoader())));
        this.attachment = ((String) in.readValue((String.class.getClassLoader())));
        this.commCount = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Gson uses this no-argument constructor and then sets the fields by reflection, so any field
     * without a matching JSON key stays null.
     */
    public ReportData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getCommCount() {
        return commCount;
    }

    public void setCommCount(String commCount) {
        this.commCount = commCount;
    }

    /**
     * Writes each field with writeValue, which tags the type and accepts null; flags is not used.
     * This order is the contract the Parcel constructor relies on.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(empId);
        dest.writeValue(companyId);
        dest.writeValue(empName);
        dest.writeValue(image);
        dest.writeValue(comment);
        dest.writeValue(date);
        dest.writeValue(time);
        dest.writeValue(attachment);
        dest.writeValue(commCount);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
