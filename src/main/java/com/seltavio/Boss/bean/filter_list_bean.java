/*
 * Holds one attendance record as Strings: ids, date, time, GPS address, the boss's comment and
 * status, sign-in and sign-out times, the sign-out place and a view flag. It is Serializable, with
 * no JSON annotations and no no-argument constructor, so each instance is built through one of its
 * two constructors.
 */
package com.seltavio.Boss.bean;

import java.io.Serializable;

public class filter_list_bean implements Serializable {
    /**
     * Eleven package-private fields, which same-package code can read or write without the
     * accessors.
     */
    String attendance_id, emp_id, date, time, gps_address,signout_location, boss_comment,boss_atten_status,signin_time,signout_time,view_status;

    /**
     * In this eleven-argument form, signout_location is the last argument, after view_status, and
     * signin_time comes before signout_time. That is the opposite of the twelve-argument
     * attendance_list_bean constructor, where signout_time comes first.
     */
    public filter_list_bean(String   attendance_id,String  emp_id,String  date,String  time,String  gps_address, String boss_comment, String boss_atten_status, String signin_time,String signout_time,String view_status,String signout_location){
        this.attendance_id=attendance_id;
        this.emp_id=emp_id;
        this.date=date;
        this.time=time;
        this.gps_address=gps_address;
        this.boss_comment=boss_comment;
        this.boss_atten_status=boss_atten_status;
        this.signin_time=signin_time;
        this.signout_time=signout_time;
        this.signout_location=signout_location;
        this.view_status=view_status;
    }



    /**
     * This ten-argument form follows the eleven-argument order minus the last value.
     * signout_location stays null, so getSignout_location() returns null until setSignout_location
     * runs.
     */
    public filter_list_bean(String   attendance_id,String  emp_id,String  date,String  time,String  gps_address,String  boss_comment,String  boss_atten_status,String  signin_time,String  signout_time,String view_status){
        this.attendance_id=attendance_id;
        this.emp_id=emp_id;
        this.date=date;
        this.time=time;
        this.gps_address=gps_address;
        this.boss_comment=boss_comment;
        this.boss_atten_status=boss_atten_status;
        this.signin_time=signin_time;
        this.signout_time=signout_time;
        this.view_status=view_status;
    }
    public String getSignout_location() {
        return signout_location;
    }

    public void setSignout_location(String signout_location) {
        this.signout_location = signout_location;
    }

    public String getView_status() {
        return view_status;
    }

    public void setView_status(String view_status) {
        this.view_status = view_status;
    }

    /**
     * Both sign times stay text; nothing here compares or orders them.
     */
    public String getSignin_time() {
        return signin_time;
    }

    public void setSignin_time(String signin_time) {
        this.signin_time = signin_time;
    }

    public String getSignout_time() {
        return signout_time;
    }

    public void setSignout_time(String signout_time) {
        this.signout_time = signout_time;
    }

    public String getAttendance_id() {
        return attendance_id;
    }

    public void setAttendance_id(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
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

    public String getGps_address() {
        return gps_address;
    }

    public void setGps_address(String gps_address) {
        this.gps_address = gps_address;
    }

    public String getBoss_comment() {
        return boss_comment;
    }

    public void setBoss_comment(String boss_comment) {
        this.boss_comment = boss_comment;
    }

    /**
     * boss_atten_status is stored as given and never checked against a fixed set of values.
     */
    public String getBoss_atten_status() {
        return boss_atten_status;
    }

    public void setBoss_atten_status(String boss_atten_status) {
        this.boss_atten_status = boss_atten_status;
    }
}
