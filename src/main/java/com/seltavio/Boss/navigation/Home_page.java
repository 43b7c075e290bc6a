package com.seltavio.Boss.navigation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.seltavio.Boss.catalogue.MicroSite_Home;
import com.seltavio.Boss.home.Customer_data_base_Report;
import com.seltavio.R;
import com.seltavio.accounts.AccountActivity;

/**
 * The boss's home screen.
 */
public class Home_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        SharedPreferences login = getSharedPreferences("Login", MODE_PRIVATE);
        TextView business = findViewById(R.id.business_name);
        business.setText(login.getString("business_name", ""));

        // cash ledger
        findViewById(R.id.home_accounts).setOnClickListener(v -> startActivity(new Intent(this, AccountActivity.class)));
        // customer database
        findViewById(R.id.home_customers).setOnClickListener(v -> startActivity(new Intent(this, Customer_data_base_Report.class)));
        // catalogue: the company its screens work on is the login's company
        getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).edit()
                .putString("company_id", login.getString("company_id", "")).commit();
        findViewById(R.id.home_catalogue).setOnClickListener(v -> startActivity(new Intent(this, MicroSite_Home.class)));
    }
}
