/*
 * Holds the header row's text view, which PerfDetailAdapter fills with the section's header name
 * when it binds a sticky header.
 */
package com.lansabex.zdoaandroid.ui.perf.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

public class PerfDetailHeaderHolder extends RecyclerView.ViewHolder {
    public TextView headerText;
    public PerfDetailHeaderHolder(@NonNull View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.headerTextView);
    }
}
