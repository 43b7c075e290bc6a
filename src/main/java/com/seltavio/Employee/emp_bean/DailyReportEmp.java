/*
 * Gson reads the whole reply into one DailyReportEmp. The outer instance carries status1, message
 * and the data list, and each list element is another DailyReportEmp holding one report's fields.
 * Every value, ids and counts included, is kept as the string the server sent, so any arithmetic
 * or date handling is left to the caller.
 */
package com.seltavio.Employee.emp_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of get_dailyreport_list_by_emp and its items in one class: the envelope
 * {status1, message, data} and each daily report of the team member.
 */
public class DailyReportEmp {

    /**
     * This is bound to the key status1, not status, so a reply that sends only status leaves this
     * field null.
     */
    @SerializedName("status1")
    @Expose
    private String status1;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This stays null until Gson finds a data key, so a reply without one makes getData() return
     * null, not an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<DailyReportEmp> data = null;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("company_id")
    @Expose
    private String companyId;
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
     * The count is kept as text. Turning it into a number, for example with Integer.parseInt,
     * throws on an empty or non-numeric value.
     */
    @SerializedName("comm_count")
    @Expose
    private String comm_count;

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

    public List<DailyReportEmp> getData() {
        return data;
    }

    public void setData(List<DailyReportEmp> data) {
        this.data = data;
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

    public String getComm_count() {
        return comm_count;
    }

    public void setComm_count(String comm_count) {
        this.comm_count = comm_count;
    }

}
