package com.lansabex.zdoaandroid.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds one contact row's avatar, name and position views. ContactsAdapter and SearchAdapter both
 * use it with the item_contact_user layout. itemLayout is the view those adapters attach the row
 * click to.
 */
public class ContactHolder extends RecyclerView.ViewHolder {
    public final RoundedImageView avatarView;
    public final TextView nameView;
    public final TextView positionView;
    public LinearLayout itemLayout;

    public ContactHolder(View view) {
        super(view);
        this.avatarView = view.findViewById(R.id.contact_avatar);
        this.nameView = view.findViewById(R.id.contact_name);
        this.positionView = view.findViewById(R.id.contact_position);
        this.itemLayout=view.findViewById(R.id.ll_contact_item);
    }
}
