/*
 * Binds each MessageItem into a list row, filling the title, a relative time built from the
 * creation time, the content text, and an unread marker, with the content handling chosen by one
 * message type fixed for the whole adapter.
 */
package com.lansabex.zdoaandroid.ui.message.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import app.common.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import app.model.MessageItem;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> {

    /**
     * Set once in the constructor and compared as a string code, so every row bound by one adapter
     * instance takes the same content branch below.
     */
    private String messageType;

    public MsgListAdapter(int layoutResId, @Nullable List<MessageItem> data, String messageType) {
        super(layoutResId, data);
        this.messageType = messageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        String content = item.getContent();
        TextView tvContent = helper.getView(R.id.tv_content);
        helper.setText(R.id.tv_time, AppUtils.getTimeAgo(item.getCreateTime()));
        // Codes "1", "2", "4" and "5" show the content text, and "3" hides the content view
        // entirely; any other code leaves the view as it was.
        if (messageType.equals("1") || messageType.equals("2") || messageType.equals("4") || messageType.equals("5")) {
            tvContent.setText(content);
        } else if (messageType.equals("3")) {
            tvContent.setVisibility(View.GONE);
        }
        // Both branches set the marker because rows are recycled and would otherwise keep a
        // previous item's state; INVISIBLE rather than GONE keeps the marker's space, so read and
        // unread rows line up.
        if (!item.isMessageRead()) {
            helper.getView(R.id.iv_read).setVisibility(View.VISIBLE);//未读
        } else {
            helper.getView(R.id.iv_read).setVisibility(View.INVISIBLE);
        }
    }
}
