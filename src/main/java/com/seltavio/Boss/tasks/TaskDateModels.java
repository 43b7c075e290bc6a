/*
 * Plain holder pairing one date string with the list of TaskItemsModels entries for it. The item
 * list is null until its setter is called.
 */
package com.seltavio.Boss.tasks;

import java.util.List;

public class TaskDateModels {

    private String dateee;
    private List<TaskItemsModels> dailyreportdata = null;

    public List<TaskItemsModels> getDailyreportdata() {
        return dailyreportdata;
    }

    public void setDailyreportdata(List<TaskItemsModels> dailyreportdata) {
        this.dailyreportdata = dailyreportdata;
    }

    public String getDateee() {
        return dateee;
    }

    public void setDateee(String dateee) {
        this.dateee = dateee;
    }
}
