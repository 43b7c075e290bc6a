package com.seltavio.Employee.calendar;

import android.content.Context;
import android.os.Bundle;

import com.seltavio.Employee.navigation_emp.Calendar_page;

import java.text.SimpleDateFormat;

/**
 * The calendar as the task screen returns to it: the same screen as the drawer's Calendar_page,
 * opened on the day the task was picked from (Get_Date.date).
 */
public class Calendar_view_List extends Calendar_page {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            day.setTime(new SimpleDateFormat("E, d MMM, yyyy")
                    .parse(getSharedPreferences("Get_Date", Context.MODE_PRIVATE).getString("date", "")));
        } catch (Exception e) {
            // no day picked yet: today
        }
        super.onCreate(savedInstanceState);
    }
}
