package com.lansabex.zdoaandroid.ui.main.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import app.model.ApproveSummary;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.util.List;

/**
 * Draws one approval kind as a grid cell: a colored card holding the kind's first character, with
 * the full name beneath it. Color.parseColor throws IllegalArgumentException for a color string it
 * cannot parse. substring(0, 1) throws for an empty name, so every kind needs a valid color and a
 * non-empty name.
 */
public class ApproveSecondAdapter extends BaseQuickAdapter<ApproveSummary.ApproveGroup.ApproveKind, BaseViewHolder> {
    public ApproveSecondAdapter(int layoutResId, @Nullable List<ApproveSummary.ApproveGroup.ApproveKind> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApproveSummary.ApproveGroup.ApproveKind kind) {
        TextView icon = helper.getView(R.id.tv_ui_item_icon);
        CardView view = helper.getView(R.id.cv_ui_item_icon);
        view.setCardBackgroundColor(Color.parseColor(kind.getColor()));
        icon.setText(kind.getApproveName().substring(0, 1));
        helper.setText(R.id.tv_ui_item_name, kind.getApproveName());
    }
}
