/*
 * Gson maps the employee-list reply onto this single class. The outer object uses status, message
 * and data, and each element of data is another DailyResponse that carries only empId and name.
 * Fields with no matching key stay null.
 */
package com.seltavio.Boss.DailyReportModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of get_emp_list and its items in one class: the envelope {status, message, data}
 * and each team member (emp_id, name).
 */
public class DailyResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply omits "data"; each element is parsed with this same class.
     */
    @SerializedName("data")
    @Expose
    private List<DailyResponse> data = null;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("name")
    @Expose
    private String name;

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

    public List<DailyResponse> getData() {
        return data;
    }

    public void setData(List<DailyResponse> data) {
        this.data = data;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
