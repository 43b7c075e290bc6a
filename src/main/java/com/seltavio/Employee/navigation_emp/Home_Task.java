/*
 * Hosts three task fragments in a ViewPager with matching tabs. The adapter keeps the fragments
 * and their titles in two parallel lists. The menu's my_task item opens Self_Task, and both up and
 * back open a new home screen. Each of these routes finishes this activity.
 */
package com.seltavio.Employee.navigation_emp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.seltavio.Employee.task.Boss_task_List;
import com.seltavio.Employee.task.PendingTaskNewPageEmp;
import com.seltavio.Employee.task.Self_Task_list;
import com.seltavio.Employee.task.nav_menu_task.Self_Task;
import com.seltavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The team member's tasks: the boss's tasks grouped by date, the boss's tasks as one list with
 * search and filter, and the self tasks, one tab each. The menu opens "My Task", where self tasks
 * are added. The lists finish this screen when they open a task; the task screen comes back here.
 */
public class Home_Task extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_task);
        // DISPLAY_SHOW_CUSTOM replaces the default title with the customac layout, whose text view
        // is set just below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView text = (TextView) findViewById(R.id.text);
        text.setText("Tasks");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order is tab order: these three fragments take positions 0, 1 and 2.
        adapter.addFragment(new PendingTaskNewPageEmp(), "Tasks");
        adapter.addFragment(new Boss_task_List(), "Boss Tasks");
        adapter.addFragment(new Self_Task_list(), "Self Tasks");
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Takes the tab count and labels from the adapter's getCount and getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_task_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.my_task) {
            startActivity(new Intent(this, Self_Task.class));
            // This screen is finished here, so it does not stay below the one it opens.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends up through the same path as back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Team_Home_page_new.class));
        finish();
    }

    /**
     * addFragment grows the fragment list and the title list together, so one position indexes
     * both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. FragmentPagerAdapter calls this only when the fragment
            // manager holds no fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
