/*
 * Shows a list of CommentList entries as a chat-style thread. Each inflated row contains both a
 * boss-side container and a team-member-side container, and binding shows one and hides the other
 * according to the comment's type. Before display, each timestamp is rewritten by
 * parseDateToddMMyyyy. The "comment by" name labels are hidden on both sides.
 */
package com.seltavio.Boss.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavio.Boss.DailyReportModel.CommentList;
import com.seltavio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyCommentView> {
    public static final String TAG = CommentAdapter.class.getSimpleName();
    List<CommentList> commentModelList;
    /**
     * Holds only the most recently inflated row. Each holder keeps its own reference to its view.
     */
    View rowView;
    Context context;


    public CommentAdapter(List<CommentList> commentModelList, Context context) {
        this.commentModelList = commentModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyCommentView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_item_chat_screen, parent, false);
        return new MyCommentView(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCommentView holder, int position) {
        CommentList cml = commentModelList.get(position);
        // The type must not be null, because equals is called on it. A type other than "b" or "t"
        // changes nothing, so that row keeps the visibility state of the layout or of its last
        // use.
        String commentType = cml.getCommentType();

        // "b": comment by the boss, "t": comment by the team member
        if (commentType.equals("b")) {
            // Both containers are set on every bind because holders are recycled. A row last bound
            // as "t" would otherwise still show the team-member bubble.
            holder.linear_comment_boss_container.setVisibility(View.VISIBLE);
            holder.linear_comment_emp_container.setVisibility(View.GONE);
            holder.comm_date_boss_screen.setText(parseDateToddMMyyyy(cml.getCommentDate()));
            Log.d(TAG, "onBindViewHolder: comments"+cml.getCommentDate());
            holder.comment_text_boss_screen.setText(cml.getComment());
            // Only the date and text are shown; the sender label stays hidden, since the side of
            // the bubble already shows who wrote it.
            holder.comm_by_boss_screen.setVisibility(View.GONE);
        } else if (commentType.equals("t")) {

            Log.d(TAG, "onBindViewHolder: comments"+cml.getCommentDate());
            holder.linear_comment_emp_container.setVisibility(View.VISIBLE);
            // This mirrors the boss branch, so a recycled row never has both sides visible.
            holder.linear_comment_boss_container.setVisibility(View.GONE);

            holder.comm_date_empscreen.setText(parseDateToddMMyyyy(cml.getCommentDate()));
            holder.comment_text_empscreen.setText(cml.getComment());


            holder.comm_by_empscreen.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        return commentModelList.size();
    }

    /**
     * Looks up both sides' views once, when the row is inflated, so binding only sets text and
     * visibility.
     */
    class MyCommentView extends RecyclerView.ViewHolder {
        LinearLayout linear_comment_boss_container, linear_comment_emp_container;
        TextView comm_date_empscreen, comment_text_empscreen;
        TextView comm_date_boss_screen, comment_text_boss_screen, comm_by_boss_screen, comm_by_empscreen;

        public MyCommentView(@NonNull View itemView) {
            super(itemView);
            linear_comment_boss_container = itemView.findViewById(R.id.containar_boss_screen_chat);
            linear_comment_emp_container = itemView.findViewById(R.id.containar_employeen_screen_chat);
            comm_date_empscreen = itemView.findViewById(R.id.comm_date_emp);
            comm_by_boss_screen = itemView.findViewById(R.id.name_by_boss);
            comm_by_empscreen = itemView.findViewById(R.id.comm_name_emp_side);
            comm_date_boss_screen = itemView.findViewById(R.id.comm_date_by_boss);
            comment_text_boss_screen = itemView.findViewById(R.id.comment_text_boss);
            comment_text_empscreen = itemView.findViewById(R.id.comment_text_emp_side);

        }
    }

    /**
     * Reformats a comment timestamp from "yyyy-MM-dd H:mm:ss" to "dd-MMM-yyyy h:mm a". Returns
     * null when the input is null or does not match the pattern, and setText then shows empty
     * text.
     */
    public String parseDateToddMMyyyy(String time) {
        // H accepts hours 0 to 23 with or without a leading zero. Output uses a 12-hour clock with
        // an AM/PM marker and a short month name, so "14:05:00" becomes "2:05 PM".
        String inputPattern = "yyyy-MM-dd H:mm:ss";
        String outputPattern = "dd-MMM-yyyy h:mm a";
        // Both formatters use the device's default locale and time zone, so month names and the
        // AM/PM text follow the device settings. Parsing is lenient by default.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = null;
        try {

            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
        return str;
    }
}
