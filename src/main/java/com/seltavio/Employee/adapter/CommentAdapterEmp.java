/*
 * Each row inflates one layout holding both a boss and a team member container. Binding shows one,
 * hides the other and writes the date and text into the matching pair of views. The adapter keeps
 * the list it was given, so getItemCount and binding follow that list.
 */
package com.seltavio.Employee.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavio.Employee.emp_bean.EmpTaskComments;
import com.seltavio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows a task's comment thread: a boss comment ("b") in the boss container, a team member's
 * ("t") in the other one, each with its date and text.
 */
public class CommentAdapterEmp extends RecyclerView.Adapter<CommentAdapterEmp.MyCommentView> {
    List<EmpTaskComments> commentList;
    Context context;

    public CommentAdapterEmp(List<EmpTaskComments> commentList, Context context) {
        this.commentList = commentList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyCommentView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_item_chat_screen, parent, false);
        return new MyCommentView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCommentView holder, int position) {
        EmpTaskComments comment = commentList.get(position);
        // Written as "b".equals so a null type does not throw; null or any type other than "b" is
        // shown on the team member side.
        boolean boss = "b".equals(comment.getCommentType());
        // Both containers are set on every bind because rows are recycled; a row last used for a
        // boss comment would otherwise keep that container visible.
        holder.boss_container.setVisibility(boss ? View.VISIBLE : View.GONE);
        holder.emp_container.setVisibility(boss ? View.GONE : View.VISIBLE);
        TextView date = boss ? holder.date_boss : holder.date_emp;
        TextView text = boss ? holder.comment_boss : holder.comment_emp;
        date.setText(parseDateToddMMyyyy(comment.getDate()));
        text.setText(comment.getComment());
        // Names are hidden on both sides, whichever container shows.
        holder.name_boss.setVisibility(View.GONE);
        holder.name_emp.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Looks up the eight views once per row view, so binding does not search the tree again.
     */
    class MyCommentView extends RecyclerView.ViewHolder {
        LinearLayout boss_container, emp_container;
        TextView date_boss, comment_boss, name_boss, date_emp, comment_emp, name_emp;

        public MyCommentView(@NonNull View itemView) {
            super(itemView);
            boss_container = itemView.findViewById(R.id.containar_boss_screen_chat);
            emp_container = itemView.findViewById(R.id.containar_employeen_screen_chat);
            date_boss = itemView.findViewById(R.id.comm_date_by_boss);
            comment_boss = itemView.findViewById(R.id.comment_text_boss);
            name_boss = itemView.findViewById(R.id.name_by_boss);
            date_emp = itemView.findViewById(R.id.comm_date_emp);
            comment_emp = itemView.findViewById(R.id.comment_text_emp_side);
            name_emp = itemView.findViewById(R.id.comm_name_emp_side);
        }
    }

    /**
     * "yyyy-MM-dd H:mm:ss" shown as "dd-MMM-yyyy h:mm a"; any other text is shown as it is.
     */
    private String parseDateToddMMyyyy(String time) {
        try {
            // The formats name no locale, so the device's default applies and month names in the
            // result follow the device language.
            Date date = new SimpleDateFormat("yyyy-MM-dd H:mm:ss").parse(time);
            // A 14:05:00 time comes out as 2:05 PM after the day, short month name and year.
            return new SimpleDateFormat("dd-MMM-yyyy h:mm a").format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
