package com.seltavio.Employee.navigation_emp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.seltavio.R;
import com.seltavio.accounts.AccountActivityEmp;

/**
 * The employee's home screen.
 */
public class Team_Home_page_new extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_home_page);
        SharedPreferences login = getSharedPreferences("Employee_Login", MODE_PRIVATE);
        TextView name = findViewById(R.id.emp_name);
        name.setText(login.getString("name", ""));

        // cash ledger
        findViewById(R.id.home_accounts).setOnClickListener(v -> startActivity(new Intent(this, AccountActivityEmp.class)));
        // customer database
        findViewById(R.id.home_customers).setOnClickListener(v -> startActivity(new Intent(this, CustomerDatabaseLIst.class)));
    }
}
