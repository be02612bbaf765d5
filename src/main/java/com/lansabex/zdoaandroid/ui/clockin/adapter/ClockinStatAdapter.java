package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.attendance.model.AttendanceSummary;

/**
 * The month's attendance figures: one group per AttendanceSummary (its title and count), whose
 * children are the dates it lists (late, early leave, missed punch). Groups without a date list
 * have no children.
 */
public class ClockinStatAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<AttendanceSummary> groups = new ArrayList<>();

    public ClockinStatAdapter(Context context, ArrayList<AttendanceSummary> data) {
        this.context = context;
        setGroups(data);
    }

    /**
     * Shows data instead of the current groups.
     */
    public void setData(List<AttendanceSummary> data) {
        setGroups(data);
        notifyDataSetChanged();
    }

    private void setGroups(List<AttendanceSummary> data) {
        List<AttendanceSummary> copy = data == null ? new ArrayList<AttendanceSummary>() : new ArrayList<>(data);
        groups.clear();
        groups.addAll(copy);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AttendanceSummary.DateEntry> child = groups.get(groupPosition).getChild();
        return child == null ? 0 : child.size();
    }

    @Override
    public AttendanceSummary getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public AttendanceSummary.DateEntry getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChild().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(dp(50));
            row.setPadding(dp(40), 0, dp(15), 0);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new GroupHolder();
            holder.title = text(15, Color.parseColor("#333333"));
            holder.count = text(15, Color.parseColor("#999999"));
            row.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.count);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        AttendanceSummary summary = groups.get(groupPosition);
        holder.title.setText(summary.getTitle());
        holder.count.setText(summary.getCount());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView dateView;
        if (convertView == null) {
            dateView = text(14, Color.parseColor("#666666"));
            dateView.setGravity(Gravity.CENTER_VERTICAL);
            dateView.setMinHeight(dp(40));
            dateView.setPadding(dp(55), 0, dp(15), 0);
            dateView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView = dateView;
        } else {
            dateView = (TextView) convertView;
        }
        dateView.setText(getChild(groupPosition, childPosition).getDate());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static class GroupHolder {
        TextView title;
        TextView count;
    }
}
