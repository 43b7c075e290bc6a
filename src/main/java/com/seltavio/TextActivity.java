/*
 * Only inflates the activity_make__attendance_new_1 layout. onCreate does no view lookups, so the
 * list, image, bottom-sheet and layout fields are not filled in here.
 */
package com.seltavio;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.seltavio.Boss.bean.AttendanceText;

import java.util.List;

public class TextActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    ImageView imageView;

    CoordinatorLayout showbar;
    LinearLayoutCompat punch_lay, punch_out, bottom_sheet;
    BottomSheetBehavior bottomSheetBehavior;

    RecyclerView.LayoutManager linearLayoutManager;
    List<AttendanceText> stringList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No adapter, layout manager or listener is attached, so the screen shows only the
        // layout's static content.
        setContentView(R.layout.activity_make__attendance_new_1);
    }
}
