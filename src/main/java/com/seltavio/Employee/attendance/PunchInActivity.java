/*
 * An activity that only shows the activity_punch_in layout, with no logic of its own.
 */
package com.seltavio.Employee.attendance;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.seltavio.R;

public class PunchInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_in);
    }
}
