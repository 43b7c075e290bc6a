package com.seltavio.Boss.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a RecentsDatsBoss activity list: what a team member did (type "Sign", "Check",
 * "Task" or "Daily", the kinds RecentActivity opens), the record's id, who, a description and
 * when; a task also carries its given date ("yyyy-MM-dd HH:mm:ss") and completion date
 * ("yyyy-MM-dd") and time.
 */
public class RecentsParaBoss {
    @SerializedName("type")
    @Expose
    private String type;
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
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("given_date")
    @Expose
    private String givenDate;
    @SerializedName("complete_date")
    @Expose
    private String completeDate;
    @SerializedName("complete_time")
    @Expose
    private String completeTime;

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
