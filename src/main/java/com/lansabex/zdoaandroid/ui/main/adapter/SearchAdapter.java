package com.lansabex.zdoaandroid.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.ContactUser;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.main.cn.SearchHit;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * Shows contact search results in the same row layout as the contact list, reading each
 * ContactUser through the hit's cnPinyin entry. Results are changed in place with replaceItems,
 * and taps report the row's position to the listener set through setClickListener.
 */
public class SearchAdapter extends RecyclerView.Adapter<ContactHolder> {
    private Context context;
    /**
     * This final list is the caller's own list, changed in place by replaceItems, so it must be
     * mutable.
     */
    private final List<SearchHit<ContactUser>> items;
    private OnItemClickListener clickListener;

    public SearchAdapter(Context context, List<SearchHit<ContactUser>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, final int position) {
        ContactUser user = items.get(position).cnPinyin.data;
        holder.nameView.setText(user.name);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_per)
                .error(R.mipmap.ic_per);
        Glide.with(context).load(user.icon).apply(options).into(holder.avatarView);
        holder.positionView.setText(user.positionName);
        // The listener is read when the tap happens, so one must be set before any tap. The
        // position is the one captured at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_user, parent, false));
    }

    /**
     * Only swaps the contents. Callers must notify the adapter themselves, because nothing here
     * does. A null or empty argument leaves the list empty. Passing the adapter's own list also
     * ends empty, because clear runs before addAll.
     */
    public void replaceItems(List<SearchHit<ContactUser>> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
