/*
 * Shows the "More" menu screen: a custom action-bar title with a back arrow and four tappable
 * rows. Three rows start other screens (BulletinBoardActvityEmp, MOMActivityEmp,
 * CoffeeCornerActvityEmp), and the fourth opens a small modal dialog instead of navigating. All
 * wiring happens once in onCreate, and the views it finds are then held by the click listeners.
 */
package com.seltavio.Employee.navigation_emp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavio.R;

public class MoreHomeActivityEmp extends AppCompatActivity
{
    /**
     * Row containers whose names differ from the layout ids they are bound to: Bulletin_Board is
     * Assign_Tasks, Mom is Attendance and Coffee_Corner is Attendance_1. Go by the ids when
     * editing the layout.
     */
    private LinearLayout Bulletin_Board,Mom,Coffee_Corner,comming_soon;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_home_activity);

        // DISPLAY_SHOW_CUSTOM on its own hides the default title and home views, so the
        // custom_dashboard layout fills the whole bar; its dashid and upimgid views are then
        // reachable through the activity's findViewById.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);

        TextView title=(TextView)findViewById( R.id.dashid );
        title.setVisibility( View.VISIBLE );
        title.setText( "More" );
       // The single-argument setTextSize takes scaled pixels (sp), so this follows the user's
       // font-size setting.
       title.setTextSize(18);
        ImageView image=(ImageView)findViewById( R.id.upimgid );
        image.setVisibility( View.VISIBLE );
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back arrow behaves like the system back button and then also finishes this
                // screen.
                onBackPressed();
                finish();
            }
        });
        Bulletin_Board=(LinearLayout)findViewById(R.id.Assign_Tasks);
        Bulletin_Board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Removes every entry in the MORETITLE preferences file before the bulletin board
                // starts; commit() writes synchronously, so the file is already empty when the
                // next screen is created.
                getSharedPreferences("MORETITLE", MODE_PRIVATE).edit().clear().commit();
                Intent i=new Intent(MoreHomeActivityEmp.this,BulletinBoardActvityEmp.class);
                startActivity(i);
            }
        });
        Mom=(LinearLayout)findViewById(R.id.Attendance);
        Mom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i=new Intent(MoreHomeActivityEmp.this,MOMActivityEmp.class);
                startActivity(i);
            }
        });
        Coffee_Corner=(LinearLayout)findViewById(R.id.Attendance_1);
        Coffee_Corner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent i=new Intent(MoreHomeActivityEmp.this,CoffeeCornerActvityEmp.class);
                startActivity(i);
            }
        });
        comming_soon=(LinearLayout)findViewById(R.id.comming_soon);
        comming_soon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // This row leads to no screen; it only shows the dialog below.
                alertDilogPopup();
            }
        });

    }
    /**
     * Inflates comming_soon_popup, styles its label text, shows it in an AlertDialog and lets the
     * OK button dismiss it.
     */
    private void alertDilogPopup()
    {
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        // The content view is passed only so the root's layout params resolve; attachToRoot is
        // false, so the view goes into the dialog and not the activity.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.comming_soon_popup, viewGroup, false);
        TextView textView=dialogView.findViewById(R.id.seltaVio_popup);
        SpannableString spannableString=new SpannableString("SeltaVio-Lite");
        // The label is 13 characters long: characters 0 to 8 are bold and characters 9 to 12
        // italic, so the two spans meet at index 9 without overlapping.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),9,13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // dialogView is the inflated view itself, so the button can be found after show(); the
        // listener holds the final alertDialog in order to dismiss it.
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });
    }
}
