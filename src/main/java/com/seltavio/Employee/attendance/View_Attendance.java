/*
 * Builds a two-tab pager. onCreate fills ViewPagerAdapter with one fragment and one title per tab
 * and hands it to the ViewPager, and TabLayout.setupWithViewPager then draws a tab for each page
 * title. The up arrow and the back key share one exit path, which leaves this screen and starts
 * Make_Attendance again.
 */
package com.seltavio.Employee.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.seltavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The employee's attendance history, opened from the calendar icon of Make_Attendance: the
 * sign-ins and sign-outs (SignInOutPage) and the check-ins and check-outs (PunchInOutPage) in two
 * tabs. Back returns to Make_Attendance, which finished itself when it opened this screen.
 */
public class View_Attendance extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_attendance);
        getSupportActionBar().setTitle("Attendance History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order of these addFragment calls. Both tabs must be added before
        // setAdapter so that getCount is already 2 when the pager first asks.
        adapter.addFragment(new SignInOutPage(), "Sign-In/ Out");
        adapter.addFragment(new PunchInOutPage(), "Check-In/ Out");
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabs);
        // This runs after setAdapter so that the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super already finishes this activity, so starting Make_Attendance afterwards is what
        // puts a screen back in place.
        super.onBackPressed();
        startActivity(new Intent(this, Make_Attendance.class));
        finish();
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists are only ever filled together in addFragment, so index i of each list
         * belongs to the same tab. The pager asks only for positions below getCount.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
