/*
 * Turns a list of Comment_task_model items into chat rows. Each row holds two containers, and
 * getView shows exactly one of them, chosen by comparing the row's comment type with the type the
 * adapter was built with.
 */
package com.seltavio.common;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavio.Boss.bean.Comment_task_model;
import com.seltavio.R;

import java.util.ArrayList;

/**
 * Shows a task's comment thread in a ListView. Comments of the viewer's own side (their
 * comment_type equals the one given) go in the boss container, the others in the team member
 * container, each with its date and text.
 */
public class Comment_Adapter extends BaseAdapter {
    AppCompatActivity activity;
    ArrayList<Comment_task_model> list;
    String comment_type;

    public Comment_Adapter(AppCompatActivity activity, ArrayList<Comment_task_model> list, String comment_type) {
        this.activity = activity;
        this.list = list;
        this.comment_type = comment_type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions and change when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, but both containers' visibility and the visible side's
        // texts are set on every call, so a recycled row shows only the new item.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.single_row_item_chat_screen, viewGroup, false);
        }
        LinearLayout containar_boss_screen_chat = (LinearLayout) view.findViewById(R.id.containar_boss_screen_chat);
        LinearLayout containar_employeen_screen_chat = (LinearLayout) view.findViewById(R.id.containar_employeen_screen_chat);
        TextView comm_date_by_boss = (TextView) view.findViewById(R.id.comm_date_by_boss);
        TextView comment_text_boss = (TextView) view.findViewById(R.id.comment_text_boss);
        TextView comm_date_emp = (TextView) view.findViewById(R.id.comm_date_emp);
        TextView comment_text_emp_side = (TextView) view.findViewById(R.id.comment_text_emp_side);
        // The name labels stay hidden in both layouts, whatever the item.
        view.findViewById(R.id.name_by_boss).setVisibility(View.GONE);
        view.findViewById(R.id.comm_name_emp_side).setVisibility(View.GONE);

        Comment_task_model item = list.get(position);
        // A null comment type on the item compares unequal, so such a comment lands on the team
        // member side.
        boolean own = comment_type.equals(item.getComment_type());
        containar_boss_screen_chat.setVisibility(own ? View.VISIBLE : View.GONE);
        containar_employeen_screen_chat.setVisibility(own ? View.GONE : View.VISIBLE);
        (own ? comm_date_by_boss : comm_date_emp).setText(item.getDate());
        (own ? comment_text_boss : comment_text_emp_side).setText(item.getComment());
        return view;
    }
}
