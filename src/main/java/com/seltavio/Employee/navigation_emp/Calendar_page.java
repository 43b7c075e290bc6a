/*
 * The day to show lives in the protected field day. onCreate points the CalendarView at it, the
 * date listener moves it, and showDay writes it to Get_Date.date and swaps in a fresh
 * Tasks_day_Calendar that reads it back. A subclass can set day before calling super.onCreate to
 * open on another date, as Calendar_view_List does.
 */
package com.seltavio.Employee.navigation_emp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;

import com.seltavio.Employee.calendar.Tasks_day_Calendar;
import com.seltavio.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The team member's calendar, opened from the drawer: the month's calendar and, below it, the
 * tasks of the picked day (Tasks_day_Calendar, which reads the day from Get_Date.date as
 * "E, d MMM, yyyy"). Opens on today.
 */
public class Calendar_page extends Navigation_base_page_emp {
    protected Calendar day = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_calendar_page, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Calendar");

        CalendarView calendar = contentView.findViewById(R.id.calendar_emp);
        calendar.setDate(day.getTimeInMillis());
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView gives the month zero-based, as Calendar.set expects, so March
                // arrives as 2 and is stored as 2.
                day.set(year, month, dayOfMonth);
                showDay();
            }
        });
        // On recreation the fragment manager restores the shown fragment itself, so replacing it
        // again is skipped.
        if (savedInstanceState == null) {
            showDay();
        }
    }

    void showDay() {
        SharedPreferences.Editor editor = getSharedPreferences("Get_Date", Context.MODE_PRIVATE).edit();
        editor.putString("date", new SimpleDateFormat("E, d MMM, yyyy").format(day.getTime()));
        // commit writes synchronously, so the date is saved before the fragment that reads it is
        // created.
        editor.commit();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.calendar_container, new Tasks_day_Calendar()).commit();
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen. It always opens Team_Home_page_new and
        // finishes the calendar.
        startActivity(new Intent(this, Team_Home_page_new.class));
        finish();
    }
}
