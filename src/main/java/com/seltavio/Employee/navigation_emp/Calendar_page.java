package com.seltavio.Employee.navigation_emp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.seltavio.R;

/**
 * The team member's calendar, opened from the drawer: the month's calendar.
 */
public class Calendar_page extends Navigation_base_page_emp {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.activity_calendar_page, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Calendar");
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Team_Home_page_new.class));
        finish();
    }
}
