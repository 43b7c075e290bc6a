/*
 * Shows the employee daily report layout; the screen adds no logic beyond setting its content
 * view.
 */
package com.seltavio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class EmpDailyReport extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_daily_report);
    }
}
