/*
 * Gson maps status and message by their @SerializedName keys and skips any other key in the reply.
 * Each field stays null when its key is missing.
 */
package com.seltavio.Employee.emp_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply that is only {status, message}.
 */
public class ResponseAll {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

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

}
