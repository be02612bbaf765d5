package com.lansabex.zdoaandroid.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.ContactUser;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.Glide;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.main.cn.PinyinEntry;

import com.lansabex.zdoaandroid.widgets.stickyheader.StickyHeader;

/**
 * Shows contacts wrapped in PinyinEntry under sticky letter headers. Each row shows the name, the
 * position and an avatar loaded by Glide. Each PinyinEntry's first character acts as the header
 * id, so neighbouring entries with the same first character share one header. Row taps report the
 * position to the listener set through setClickListener.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactHolder> implements StickyHeader<HeaderHolder> {
    private Context context;
    private final List<PinyinEntry<ContactUser>> items;
    private OnItemClickListener clickListener;

    public ContactsAdapter(Context context, List<PinyinEntry<ContactUser>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public long getHeaderId(int position) {
        // The char widens to a long, so an entry starting with 'A' yields header id 65. Any entry
        // whose first character differs from the one before it starts a new header.
        return items.get(position).getFirstChar();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewHolder, int position) {
        viewHolder.titleView.setText(String.valueOf(items.get(position).getFirstChar()));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, final int position) {
        ContactUser user = items.get(position).data;
        holder.nameView.setText(user.name);
        // The same icon serves as placeholder while loading and as fallback on error, so a missing
        // or bad avatar URL still shows the default picture.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_per)
                .error(R.mipmap.ic_per);
        Glide.with(context).load(user.icon).apply(options).into(holder.avatarView);
        holder.positionView.setText(user.positionName);
        // The listener is read when the tap happens, not at bind time, so setClickListener must be
        // called before the first tap or the tap throws NullPointerException. The position is the
        // one captured at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_header, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_user, parent, false));
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
