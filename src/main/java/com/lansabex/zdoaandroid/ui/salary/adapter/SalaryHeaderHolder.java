/*
 * Caches the year TextView of a sticky header row, found by tv_entrusted_period in the header
 * layout that MySalaryAdapter inflates.
 */
package com.lansabex.zdoaandroid.ui.salary.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

public class SalaryHeaderHolder extends RecyclerView.ViewHolder {
    public TextView yearView;
    public SalaryHeaderHolder(@NonNull View itemView) {
        super(itemView);
        yearView = itemView.findViewById(R.id.tv_entrusted_period);
    }
}
