/*
 * Maps a JSON reply about user counts and a subscription plan through Gson annotations. One type
 * serves both the outer envelope (status, message and data) and the inner object holding the user
 * count and plan fields. Getters and setters only copy values, and nothing is parsed, so dates,
 * prices and counts arrive as Strings.
 */
package com.seltavio.Boss.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountUsers {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The data key is read into another CountUsers. For a reply with status, message and a nested
     * data object, the inner count is reached as getData().getUsers(); getData() is null when the
     * key is absent.
     */
    @SerializedName("data")
    @Expose
    private CountUsers data;
    @SerializedName("users")
    @Expose
    private String users;
    @SerializedName("plan_active_date")
    @Expose
    private String planActiveDate;
    @SerializedName("plan_expire_date")
    @Expose
    private String planExpireDate;
    @SerializedName("subpackage_id")
    @Expose
    private String subpackageId;
    @SerializedName("package_id")
    @Expose
    private String packageId;
    /**
     * no_of_users is kept beside users as a separate field, and neither is compared with the other
     * or parsed here.
     */
    @SerializedName("no_of_users")
    @Expose
    private String noOfUsers;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("validity_month")
    @Expose
    private String validityMonth;
    /**
     * This key is matched with its capital A, just as Deleted below is matched with its capital D.
     */
    @SerializedName("Active_status")
    @Expose
    private String activeStatus;
    @SerializedName("Deleted")
    @Expose
    private String deleted;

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

    public CountUsers getData() {
        return data;
    }

    public void setData(CountUsers data) {
        this.data = data;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getPlanActiveDate() {
        return planActiveDate;
    }

    public void setPlanActiveDate(String planActiveDate) {
        this.planActiveDate = planActiveDate;
    }

    public String getPlanExpireDate() {
        return planExpireDate;
    }

    public void setPlanExpireDate(String planExpireDate) {
        this.planExpireDate = planExpireDate;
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
