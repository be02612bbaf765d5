/*
 * Holds the views of one detail row: nameView receives the entry name and itemLayout receives the
 * click listener from PerfDetailAdapter. Both are looked up once, when the holder is created.
 */
package com.lansabex.zdoaandroid.ui.perf.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

public class PerfDetailChildHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public LinearLayout itemLayout;

    public PerfDetailChildHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tvDepartment);
        itemLayout = itemView.findViewById(R.id.itemLayout);

    }
}
