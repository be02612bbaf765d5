/*
 * Caches the title, unread dot and clickable wrapper views of a list_item_my_salary row, looked up
 * once per holder, so MySalaryAdapter only sets text, visibility and a click listener on each
 * bind.
 */
package com.lansabex.zdoaandroid.ui.salary.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

public class SalaryChildHolder extends RecyclerView.ViewHolder {
    public LinearLayout itemLayout;
    public TextView titleView;
    public TextView unreadDot;

    public SalaryChildHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_salary_title);
        unreadDot = itemView.findViewById(R.id.tv_salary_not_read);
        itemLayout = itemView.findViewById(R.id.layout_salary_wrapper);
    }
}
