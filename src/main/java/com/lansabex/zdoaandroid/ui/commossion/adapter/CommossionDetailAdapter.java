/*
 * Renders approval form entries as read-only rows for a detail screen, picking each row's layout
 * from the view types registered in the constructor. convert reads the title, the value and their
 * spare variants from the entry's RecordAttribute, then switches on the view type to fill the
 * matching widgets. Input fields are made non-focusable and non-long-clickable and get
 * ActionModeCallback, so they show data without being edited or selected. Image entries become a
 * nested four-column grid whose clicks open ZoomimageActivity with the row's full image list.
 */
package com.lansabex.zdoaandroid.ui.commossion.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.zdoaandroid.ui.approve.model.ApproveDetail;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.approve.ZoomimageActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.makeramen.roundedimageview.RoundedImageView;

import com.lansabex.zdoaandroid.ui.approve.model.ApproveFormItem;

import java.util.ArrayList;
import java.util.List;

import app.dialog.EditTextScrollTouchListener;

public class CommossionDetailAdapter extends BaseMultiItemQuickAdapter<ApproveFormItem, BaseViewHolder> {


    private DetailListener listener;

    /**
     * Maps each item type to a layout. Types 1 and 3 share one layout and one branch in convert,
     * and types 6 and 13 to 18 get no layout here.
     */
    public CommossionDetailAdapter(List<ApproveFormItem> data) {
        super(data);
        addItemType(1, R.layout.item_approve_outside_office);
        addItemType(2, R.layout.item_approve_outside_office_time);
        addItemType(3, R.layout.item_approve_outside_office);
        addItemType(4, R.layout.item_commossion_detail_part);
        addItemType(5, R.layout.item_commossion_detail_part2);
        addItemType(7, R.layout.item_approve_borrow_money_detail);
        addItemType(8, R.layout.item_approve_pic);
        addItemType(9, R.layout.item_approve_reimbursement_money);
        addItemType(10, R.layout.item_detail_title);
        addItemType(11, R.layout.item_detail_text_title);
        addItemType(12, R.layout.item_outside_list_item);
        addItemType(19, R.layout.item_approve_report_or_share_person);
    }


    @Override
    protected void convert(BaseViewHolder helper, ApproveFormItem item) {
        // Blank defaults are what the widgets receive when the entry carries no RecordAttribute.
        String title = "";
        String titleSpare = "";
        String value = "";
        String valueSpare = "";
        int type;

        ApproveDetail.RecordAttribute data = null;

        // Entries whose data is null or a plain String carry no attribute, so type is set to 0 and
        // every text stays empty; only other data is cast.
        if (!(item.getData() instanceof String) && item.getData() != null) {
            data = (ApproveDetail.RecordAttribute) item.getData();
            type = data.getType();
            title = data.getTitle();
            data.getOption();
            data.getDateType();
            titleSpare = data.getTitleSpare();
            data.getContent();
            value = data.getValue();
            valueSpare = data.getValueSpare();

        } else {
            type = 0;
        }

        // The switch uses the view type the adapter resolved for the row, while type holds the
        // attribute's own type and is checked only in case 11.
        switch (helper.getItemViewType()) {
            case 1:
            case 3:
                helper.setText(R.id.item_text_title, title);
                EditText itemEdit = helper.getView(R.id.item_edit);
                itemEdit.setText(value);
                // Not focusable and not long-clickable, so tapping does not bring up the keyboard
                // or selection handles; the callback also blocks the insertion menu.
                itemEdit.setFocusable(false);
                itemEdit.setLongClickable(false);
                itemEdit.setCustomInsertionActionModeCallback(new ActionModeCallback());
                break;
            case 2:
                helper.setText(R.id.timse_title, title);
                // The date part of the included time layout is hidden because only one value is
                // shown.
                helper.getView(R.id.include_layout_outside_office_date).setVisibility(View.GONE);
                EditText time = helper.getView(R.id.start_time);
                // Example: an empty or null value shows the placeholder text instead of a blank
                // field.
                if (TextUtils.isEmpty(value)) {
                    time.setText("暂无");
                } else {
                    time.setText(value);
                }
                time.setFocusable(false);
                time.setOnTouchListener(new EditTextScrollTouchListener(time));
                time.setLongClickable(false);
                time.setCustomInsertionActionModeCallback(new ActionModeCallback());
                break;
            case 4:
                helper.setText(R.id.part_text_title, title);
                TextView partValue = helper.getView(R.id.part_show);
                partValue.setText(value);
                // Clearing the compound drawables removes any icon the layout defines beside the
                // value.
                partValue.setCompoundDrawables(null, null, null, null);
                break;
            case 5:
                helper.setText(R.id.part_show_title, title);
                TextView part2Value = helper.getView(R.id.part2_show);
                part2Value.setCompoundDrawables(null, null, null, null);
                helper.setText(R.id.part2_show, value);
                break;
            case 7:
                helper.setText(R.id.amt_titile, title);
                helper.setText(R.id.amt_img_title, titleSpare);

                TextView amtEdit = helper.getView(R.id.amt_edittext);
                TextView amt_img_edit = helper.getView(R.id.amt_img_edit);

                LinearLayout ll_approve_day_section = helper.getView(R.id.ll_approve_day_section);
                //判断是否显示天数
                if (data.isDuration()) {
                    ll_approve_day_section.setVisibility(View.VISIBLE);
                    // The day count comes from valueSpare2, separate from the two amounts filled
                    // below.
                    helper.setText(R.id.amt_day_edittext, data.getValueSpare2());
                } else {
                    ll_approve_day_section.setVisibility(View.GONE);
                }
                amtEdit.setText(value);
                amt_img_edit.setText(valueSpare);
                amtEdit.setCompoundDrawables(null, null, null, null);
                amt_img_edit.setCompoundDrawables(null, null, null, null);

                amtEdit.setFocusable(false);
                amt_img_edit.setFocusable(false);
                amtEdit.setLongClickable(false);

                amtEdit.setCustomInsertionActionModeCallback(new ActionModeCallback());
                amt_img_edit.setLongClickable(false);

                amt_img_edit.setCustomInsertionActionModeCallback(new ActionModeCallback());
                break;
            case 8:
                helper.setText(R.id.part_pic_title, title);

                final List<String> pics = new ArrayList<>();
                // Example: value "a.jpg,b.jpg" gives two entries and a two-cell grid, and
                // "a.jpg,b.jpg," gives the same two because split drops trailing empties. An empty
                // or null value leaves pics empty, so the grid shows nothing.
                if (!TextUtils.isEmpty(value)) {
                    String values[] = value.split(",");

                    for (int i = 0; i < values.length; i++) {
                        pics.add(values[i]);
                    }
                }

                RecyclerView recyclerPicList = helper.getView(R.id.recycler_pic_list);
                // A new layout manager and adapter are built on every bind, so a recycled row
                // shows this entry's pictures and not the previous row's.
                recyclerPicList.setLayoutManager(new GridLayoutManager(mContext, 4));
                BaseQuickAdapter picAdapter = new DetailPicAdapter(R.layout.item_approve_pic_detail, pics);
                recyclerPicList.setAdapter(picAdapter);

                picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The handler captures pics, so the zoom screen gets this row's whole list
                        // under "arrImage" and the tapped index under "j".
                        ApproveAttachments attachments = new ApproveAttachments();
                        attachments.setArrImage(pics);
                        Intent intent = new Intent();
                        intent.setClass(mContext, ZoomimageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("arrImage", attachments);
                        bundle.putInt("j", position);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 9:
                // Only the title is set; no other views in this layout are filled here.
                helper.setText(R.id.reimburse_money_title, title);
                break;
            case 10:
                TextView itemTitle10 = helper.getView(R.id.item_title);
                // This row puts value, not title, into its title view.
                itemTitle10.setText(value);
                break;
            case 11:
                helper.setText(R.id.detail_title, title);
                // Example: a view-type-11 entry whose attribute type is 12 gets its value in
                // detail_item_show. With attribute type 15 only the title is written.
                if (type == 11 ||
                        type == 12 ||
                        type == 13 ||
                        type == 14 ||
                        type == 17 ||
                        type == 18 ||
                        type == 20) {
                    helper.setText(R.id.detail_item_show, value);
                }
                break;
            case 12:
                // The layout is shown as declared, with no data bound.
                break;
            case 19:
                helper.setText(R.id.zhuanfa_outside_person_title, title);
                TextView zhuanfaItemShow = helper.getView(R.id.zhuanfa_item_show);
                RoundedImageView zhuanFaimageShuzi = helper.getView(R.id.zhuan_fa_imageShuzi);
                ImageView zhuanFaAttachmentImage = helper.getView(R.id.zhuan_fa_attachment_image);
                zhuanfaItemShow.setText(value);
                // The number badge and attachment icon are hidden, leaving only the title and the
                // value.
                zhuanFaimageShuzi.setVisibility(View.GONE);
                zhuanFaAttachmentImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    public void setDetailListener(DetailListener listener) {
        this.listener = listener;
    }

    public interface DetailListener {

    }

    // Blocks the text selection/insertion menu on read-only fields
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Returning false aborts the action mode, so no selection or insertion menu appears.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // False reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // False reports that the click was not handled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {

        }
    }

}
