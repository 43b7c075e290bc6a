/*
 * Builds the boss's task screen: a custom action bar titled "Tasks" and a swipeable pager of five
 * task fragments, with a tab strip linked to that pager. The nested adapter keeps fragments and
 * tab titles in two parallel lists, filled in the order of the addFragment calls, and that order
 * is also the page and tab order. The up arrow in the action bar acts as the back button.
 */
package com.seltavio.Boss.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.seltavio.Boss.tasks.Complete_task;
import com.seltavio.Boss.tasks.Complete_task_new;
import com.seltavio.Boss.tasks.CompletedTaskNewPage;
import com.seltavio.Boss.tasks.Panding_task;
import com.seltavio.Boss.tasks.PendingTaskNewPage;
import com.seltavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The boss's tasks: the pending and completed tasks grouped by date, and the flat lists of pending,
 * completed and all completed tasks, one tab each. The lists read getId (key "task": the whole
 * team; "update": the team member getId.empid) and CREATE_COMPANY themselves.
 */
public class Task_Home_page_new extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_home_page_new);
        // Setting only DISPLAY_SHOW_CUSTOM hides the default title, so the heading is written into
        // the custom view's R.id.text below instead.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView text = (TextView) findViewById(R.id.text);
        text.setText("Tasks");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Call order fixes page index and tab position: 0 "Pending", 1 "Completed", 2 "Pending
        // list", 3 "Completed list", 4 "All completed".
        adapter.addFragment(new PendingTaskNewPage(), "Pending");
        adapter.addFragment(new CompletedTaskNewPage(), "Completed");
        adapter.addFragment(new Panding_task(), "Pending list");
        adapter.addFragment(new Complete_task_new(), "Completed list");
        adapter.addFragment(new Complete_task(), "All completed");
        // All five fragments are added before the adapter is attached, so the pager sees a count
        // of five from the start without needing notifyDataSetChanged.
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds one tab per page labelled by getPageTitle, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates to onBackPressed and returns true to report that the up navigation was
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * FragmentPagerAdapter keeps pages it has created in the FragmentManager, so getItem is only
     * asked for a page the manager does not hold yet.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel to mFragmentTitleList: addFragment appends to both together, so index i of one
         * always matches index i of the other.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to getCount() - 1, so this lookup stays in range.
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
