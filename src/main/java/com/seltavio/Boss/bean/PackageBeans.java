/*
 * Maps a Gson-parsed package reply, where the same type serves two roles. As the envelope it holds
 * status, message and a data list; as each list element it holds one sub-package's ids, user
 * count, price, validity and flags. Callers read getData() and then each element's getters.
 */
package com.seltavio.Boss.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageBeans {

    /**
     * status is an Integer here, unlike the String status in CountUsers. A missing key leaves it
     * null, and unboxing that null into an int throws.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Starts null and stays null when the reply has no data key, so check it before iterating. The
     * elements themselves carry null status, message and data unless the JSON nests them.
     */
    @SerializedName("data")
    @Expose
    private List<PackageBeans> data = null;
    @SerializedName("subpackage_id")
    @Expose
    private String subpackageId;
    @SerializedName("package_id")
    @Expose
    private String packageId;
    @SerializedName("no_of_users")
    @Expose
    private String noOfUsers;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * validity_month is kept as text, so a value such as 12 must be parsed before any date
     * arithmetic.
     */
    @SerializedName("validity_month")
    @Expose
    private String validityMonth;
    @SerializedName("Active_status")
    @Expose
    private String activeStatus;
    @SerializedName("Deleted")
    @Expose
    private String deleted;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PackageBeans> getData() {
        return data;
    }

    public void setData(List<PackageBeans> data) {
        this.data = data;
    }

    public String getSubpackageId() {
        return subpackageId;
    }

    public void setSubpackageId(String subpackageId) {
        this.subpackageId = subpackageId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getNoOfUsers() {
        return noOfUsers;
    }

    public void setNoOfUsers(String noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValidityMonth() {
        return validityMonth;
    }

    public void setValidityMonth(String validityMonth) {
        this.validityMonth = validityMonth;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
}
