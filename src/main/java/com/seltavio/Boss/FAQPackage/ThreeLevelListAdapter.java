/*
 * Drives an Android ExpandableListView whose first level is an array of headings. Expanding
 * heading i shows a single child: a fresh SecondLevelExpandableListView backed by a
 * SecondLevelAdapter built from secondLevel.get(i) and data.get(i). That inner adapter lists the
 * topics and, under each one, the answer strings found by looking the topic up in the map. The
 * three collections are matched by index, so they need the same order and at least as many entries
 * as there are headings. Rows at all three levels come from one helper that inflates or reuses a
 * view and sets its faq_text.
 */
package com.seltavio.Boss.FAQPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seltavio.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Three-level FAQ list: each heading of parent opens one nested SecondLevelExpandableListView
 * whose topics (secondLevel) open their answers (data: topic -> answers).
 */
public class ThreeLevelListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final String[] parentHeaders;
    /**
     * secondLevel.get(i) holds the topic titles for heading i, and data.get(i) maps each of those
     * titles to its answers. Both are indexed by heading position.
     */
    private final List<String[]> secondLevel;
    private final List<LinkedHashMap<String, String[]>> data;

    public ThreeLevelListAdapter(Context context, String[] parentHeader, List<String[]> secondLevel,
                                 List<LinkedHashMap<String, String[]>> data) {
        this.context = context;
        this.parentHeaders = parentHeader;
        this.secondLevel = secondLevel;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return parentHeaders.length;
    }

    /**
     * Each heading has exactly one child, the whole nested list, so childPosition is always 0 in
     * this adapter.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentHeaders[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the heading's topic array whatever childPosition is, matching the single nested
        // child.
        return secondLevel.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are the positions themselves, so they only hold while the header and topic
        // arrays keep their order.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(R.layout.faq_row_first, parentHeaders[groupPosition], convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Builds a new nested list and adapter on every call and ignores convertView. A heading
        // that scrolls back into view therefore rebuilds its topics with none of them expanded.
        SecondLevelExpandableListView second = new SecondLevelExpandableListView(context);
        second.setAdapter(new SecondLevelAdapter(secondLevel.get(groupPosition), data.get(groupPosition)));
        // Removes the default expand arrow from the nested list's topic rows.
        second.setGroupIndicator(null);
        return second;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Both adapters share this helper, and the layout argument sets the look of each level. Every
     * such layout must contain a TextView with id faq_text, or the findViewById result is null and
     * setText throws.
     */
    private View row(int layout, String text, View convertView, ViewGroup parent) {
        // A recycled convertView is reused without reinflating, so only its text changes. inflate
        // gets attachToRoot false because the list attaches the row itself.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(R.id.faq_text)).setText(text);
        return view;
    }

    /** The topics of one heading, each opening its answers. */
    class SecondLevelAdapter extends BaseExpandableListAdapter {
        private final String[] topics;
        private final LinkedHashMap<String, String[]> answers;

        SecondLevelAdapter(String[] topics, LinkedHashMap<String, String[]> answers) {
            this.topics = topics;
            this.answers = answers;
        }

        @Override
        public int getGroupCount() {
            return topics.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A topic with no entry in the map counts zero answers instead of throwing. For
            // example, topics {"A","B"} with two answers only under "A" give counts 2 and 0.
            String[] a = answers.get(topics[groupPosition]);
            return a == null ? 0 : a.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return topics[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Indexes straight into the answer array. The list only asks for positions below
            // getChildrenCount, which is 0 for a missing topic, so the null array is never
            // indexed.
            return answers.get(topics[groupPosition])[childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return row(R.layout.faq_row_second, topics[groupPosition], convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Answer rows take their text from getChild and use the third-level layout.
            return row(R.layout.faq_row_third, (String) getChild(groupPosition, childPosition), convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
