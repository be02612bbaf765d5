package com.lansabex.zdoaandroid.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

/**
 * Holds the TextView that shows a contact section's header letter.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public HeaderHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.contact_header_text);
    }
}
