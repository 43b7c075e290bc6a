package com.seltavio.Employee.emp_bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of recent_activity_by_emp and its items in one class: the envelope {status, data}
 * and each activity of the team member, newest first: type ("Sign", "Check", "Task" or "Daily"),
 * the record's id, emp_id, company_id, emp_name, description, date and time, given_date (when
 * the record was made, "yyyy-MM-dd HH:mm:ss"), and for a task complete_date and complete_time.
 */
public class RecenntsResp {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<RecenntsResp> data = null;
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;
    @SerializedName("emp_id")
    private String empId;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("emp_name")
    private String empName;
    @SerializedName("description")
    private String description;
    @SerializedName("date")
    private String date;
    @SerializedName("time")
    private String time;
    @SerializedName("given_date")
    private String givenDate;
    @SerializedName("complete_date")
    private String completeDate;
    @SerializedName("complete_time")
    private String completeTime;

    public String getStatus() {
        return status;
    }

    public List<RecenntsResp> getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getEmpId() {
        return empId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getGivenDate() {
        return givenDate;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public String getCompleteTime() {
        return completeTime;
    }
}
