/*
 * Holds one business owner's profile, with its plan and payment details, as Strings read and
 * written through paired getters and setters. The constructor fills the identity, contact and size
 * fields plus the profile picture. Every plan, payment and status field starts null and is set
 * afterwards through its setter. No value is parsed or checked, so counts and amounts such as
 * number_of_emp or final_amount stay text and callers convert them.
 */
package com.seltavio.Boss.bean;

public  class BosssProfile {
    /**
     * All 24 fields are package-private, so code in this package can read or change them without
     * the accessors. Status and Deleted keep upper-case names, while their accessors are getStatus
     * and getDeleted.
     */
    String customer_id,uid, salesman_id,business_name,
            name_of_owner,business_type,mobile,address,number_of_emp,amount,remark,Status,Deleted,record_create_date,
            plan_status,package_id,request_status,plan_type,payment_type,discount,plan_amount,final_amount,reciept_no,
            imageBossProfile;

    /**
     * Takes nine values in this order and leaves the other fifteen fields null; salesman_id is not
     * among the arguments, so it needs setSalesman_id. All arguments are Strings, so swapping two,
     * such as Mobile and Address, still compiles and stores each in the other's field.
     */
    public BosssProfile(String CustomerId,String Uid,String BusinessName,String NameOfOwner,String BusinessType,String Mobile,String Address,String NumberOfEmp,String imageBossProfile){
        customer_id=CustomerId;
        uid=Uid;
        business_name=BusinessName;
        name_of_owner=NameOfOwner;
        business_type=BusinessType;
        mobile=Mobile;
        address=Address;
        number_of_emp=NumberOfEmp;
        // Only this assignment uses the this. prefix because its parameter shares the field's
        // name; the other assignments work because the capitalised parameter names differ from the
        // fields.
        this.imageBossProfile=imageBossProfile;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSalesman_id() {
        return salesman_id;
    }

    public void setSalesman_id(String salesman_id) {
        this.salesman_id = salesman_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getName_of_owner() {
        return name_of_owner;
    }

    public void setName_of_owner(String name_of_owner) {
        this.name_of_owner = name_of_owner;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNumber_of_emp() {
        return number_of_emp;
    }

    public void setNumber_of_emp(String number_of_emp) {
        this.number_of_emp = number_of_emp;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getDeleted() {
        return Deleted;
    }

    public void setDeleted(String Deleted) {
        this.Deleted = Deleted;
    }

    public String getRecord_create_date() {
        return record_create_date;
    }

    public void setRecord_create_date(String record_create_date) {
        this.record_create_date = record_create_date;
    }

    public String getPlan_status() {
        return plan_status;
    }

    public void setPlan_status(String plan_status) {
        this.plan_status = plan_status;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(String plan_type) {
        this.plan_type = plan_type;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPlan_amount() {
        return plan_amount;
    }

    public void setPlan_amount(String plan_amount) {
        this.plan_amount = plan_amount;
    }

    /**
     * Returned as stored. Nothing here derives it from plan_amount and discount, so the three
     * values agree only if whoever calls the setters keeps them in step.
     */
    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    public String getReciept_no() {
        return reciept_no;
    }

    public void setReciept_no(String reciept_no) {
        this.reciept_no = reciept_no;
    }


    /**
     * Returns the picture value given to the constructor, or the one last passed to the
     * one-argument getBossProfilePic overload.
     */
    public String getBossProfilePic(){return imageBossProfile;}


    /**
     * This one-argument overload stores the given picture value, replacing the earlier one, and
     * returns nothing; the no-argument form then returns the new value.
     */
    public void getBossProfilePic(String imageBossProfile){this.imageBossProfile=imageBossProfile;}
}
