/*
 * Renders a dynamic approval form in a RecyclerView. Each item gets one of twelve registered
 * layouts based on its view type, and each row's inputs are wired back into the ApproveAttribute
 * the row holds. A leave request moves through three stages. Choosing a type in the leave select
 * row sets leaveUnit, restMin, the balance strings and resetTimes. The date-range row reads those
 * fields to choose a day or half-hour picker. Picking the end time calls loadDuration, which posts
 * to the server and writes the returned duration into the attribute. Purchase detail rows are
 * added and removed in groups of six directly in mData. The host must set the approver and
 * attachment listeners before those rows are tapped.
 */
package com.lansabex.zdoaandroid.ui.approve.adapter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.ZoomimageActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveDetail.ApproveAttribute;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveDetail.EmployeeRecord;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveDetail.RestQuota;
import com.lansabex.zdoaandroid.ui.approve.model.DurationResult;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.DateUtils;
import app.common.DecimalInputFilter;
import app.common.DialogHelper;
import com.lansabex.zdoaandroid.widgets.dialog.DateTimePickerDialog;
import app.common.Logger;
import app.common.PermissionUtils;
import app.common.SharedPrefsUtils;
import app.common.TextWidthUtil;
import app.common.TimeUtils;
import app.common.ToastUtils;
import app.dialog.EditTextScrollTouchListener;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import app.common.ClickUtils;
import com.lzy.okgo.OkGo;
import app.dialog.OptionDialog;
import app.dialog.OptionItem;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveFormItem;

/**
 * Adapter for the approval form. Each ApproveFormItem is bound by its view type, and most rows write
 * edits straight back into the ApproveAttribute they hold. Several fields are shared by all rows
 * and set from callbacks: leaveUnit, restMin, startDate, startHalf, durationText, resetTimes,
 * realEntryTime, the three balance strings and the purchase counters.
 */
public class NewApproveAdapter extends BaseMultiItemQuickAdapter<ApproveFormItem, BaseViewHolder> {

    /**
     * Empty until a leave type is picked, then "小时" (hours) or "天" (days) from the chosen quota.
     * loadDuration maps it to restUnit, and the end-time click uses it to decide which start value
     * must already be set.
     */
    String leaveUnit = "";// 请假小时/天
    /**
     * Becomes true the first time a leave type is picked and is never set back to false in this
     * class. It gates the leave-specific pickers and whether the attributeId 2 row shows
     * durationText.
     */
    boolean leaveTypeSelected;
    /**
     * Replaced with the leave select row's children each time its picker opens. The selection
     * callback searches it by rest type name to find the unit and minimum.
     */
    List<RestQuota> restQuotas;
    /**
     * Text shown as the leave duration. It holds either the minimum hint "至少" + restMin +
     * leaveUnit or, after loadDuration succeeds, the server duration followed by the unit.
     */
    String durationText = "";

    /**
     * Set by a purchase delete and cleared by a purchase add. While true, every bind of a type-10
     * row walks mData and renumbers all purchase headers.
     */
    private boolean purchaseDeleted;
    /**
     * Minimum leave amount copied from the chosen quota. Because it is a double, it prints with a
     * decimal, e.g. 4 becomes "4.0" in the hint and in the request parameter.
     */
    double restMin = 0;
    /**
     * Day part of a day-mode start pick. In day mode the end click refuses to open until it is
     * non-empty, and loadDuration receives it as beginTime.
     */
    String startDate = "";
    /**
     * Passed to loadDuration as startType, where it becomes beginType 1 or 2.
     */
    String startHalf = "";// 按天请假时开始时间的上午/下午
    /**
     * Set true when a leave type is picked. While true, each bind of the date-range row wipes its
     * start and end in both the views and the attribute. Any start or end click sets it false, so
     * later rebinds keep new picks.
     */
    boolean resetTimes;
    /**
     * Only filled when a type-14 employee row is bound. The attributeId 19 and 23 date checks
     * compare against it, so it stays empty until that row has been bound at least once.
     */
    String realEntryTime = "";
    /**
     * The three balance strings are set together by the leave-type callback, and at most one of
     * them is non-empty at a time. The date-range row shows the first non-empty one next to the
     * duration.
     */
    String adjustableHours = "";
    String annualLeaveDays = "";
    String adjustableDays = "";
    /**
     * None of these three listeners is checked for null where it is called, except onPicClick. The
     * host must set each one before its row can be tapped.
     */
    private ItemListener itemListener;
    private ApproverPickListener approverPickListener;
    private AttachmentDeleteListener attachmentDeleteListener;

    /**
     * Called by the attachment row's add action with that row's adapter position.
     */
    public interface AttachmentDeleteListener {
        void onDelete(int position);
    }

    public void setAttachmentDeleteListener(NewApproveAdapter.AttachmentDeleteListener approverPickListener) {
        this.attachmentDeleteListener = approverPickListener;
    }

    /**
     * Receives approver level 1 to 3 from the approver row, or 0 from the person row, together
     * with the name view and icon view that should show the picked person.
     */
    public interface ApproverPickListener {
        void onPick(int index, TextView tvName, RoundedImageView icon);
    }

    public void setApproverPickListener(NewApproveAdapter.ApproverPickListener approverPickListener) {
        this.approverPickListener = approverPickListener;
    }

    /**
     * onItemDelete gets the picture row's layout position; onItemClick gets the tapped picture's
     * position inside that row's grid.
     */
    public interface ItemListener {
        void onItemDelete(int key);

        void onItemClick(int position);
    }

    public void setItemListener(NewApproveAdapter.ItemListener iconListener) {
        this.itemListener = iconListener;
    }

    /**
     * Number given to the next purchase header. It starts at 1, rises on each add and falls on
     * each delete. For example, three adds leave it at 4; deleting one group brings it to 3, and
     * renumbering then labels the remaining headers (1) and (2).
     */
    private int purchaseCount = 1;

    /**
     * Each view type maps to a layout, and types 1 and 3 share the input layout. Items whose type
     * is not registered here, such as 6, have no layout from this constructor.
     */
    public NewApproveAdapter(List<ApproveFormItem> data) {
        super(data);
        // 按类型注册不同布局
        this.addItemType(1, R.layout.item_approve_input);
        this.addItemType(2, R.layout.item_approve_textarea);
        this.addItemType(3, R.layout.item_approve_input);
        this.addItemType(4, R.layout.item_approve_select);
        this.addItemType(5, R.layout.item_approve_title_content);
        this.addItemType(7, R.layout.item_approve_date_range);
        this.addItemType(8, R.layout.item_approve_pic);
        this.addItemType(9, R.layout.item_approve_file);// 文件上传
        this.addItemType(10, R.layout.item_approve_input_title);
        this.addItemType(11, R.layout.item_approve_common_title_content);// 公共基本信息
        this.addItemType(12, R.layout.item_approve_approver);
        this.addItemType(19, R.layout.item_approve_person);
    }


    /**
     * 请求请假时长
     */
    final void loadDuration(String startTime, String startType, String endTime, String endType, TextView tvTime, ApproveAttribute approveAttribute) {
        // Maps the leave unit to the server code: hours 1, days 2. Anything else, including the
        // empty value before a type is picked, sends 0.
        int restUnit = 0;
        if (leaveUnit.equals("小时")) {
            restUnit = 1;
        } else if (leaveUnit.equals("天")) {
            restUnit = 2;
        }

        // Half-day codes: "上午" (morning) is 1, "下午" (afternoon) is 2. The hour-mode path passes ""
        // for both halves, so both codes are 0 there.
        int beginType = 0;
        if (startType.equals("上午")) {
            beginType = 1;
        } else if (startType.equals("下午")) {
            beginType = 2;
        }

        int end = 0;
        if (endType.equals("上午")) {
            end = 1;
        } else if (endType.equals("下午")) {
            end = 2;
        }

        // restType is read from the position of the first row in mData. That row must hold an
        // ApproveAttribute whose position is the chosen leave type, or the cast fails.
        PostRequest<DurationResult> post = OkGo.<DurationResult>post("https://oa.example/inter/api/approve/duration")
                .params("beginTime", startTime).params("endTime", endTime).params("beginType", beginType).params("endType", end)
                .params("restUnit", restUnit).params("restMin", restMin + "")
                .params("restType", ((ApproveAttribute) mData.get(0).getData()).getPosition());

        post.execute(new AesCallBack<DurationResult>(mContext, false) {
            @Override
            public void onError(Response<DurationResult> response) {
                super.onError(response);
                response.getException().getMessage().contains("602");
            }

            @Override
            public void onSuccess(Response<DurationResult> response) {
                super.onSuccess(response);
                // Only the leave duration row (attributeId 2) takes the result. For example, a
                // duration printing as 1.5 with leaveUnit "天" becomes "1.5天" in both durationText
                // and the attribute's content.
                if (approveAttribute.getAttributeId() == 2) {
                    durationText = response.body().getDuration() + leaveUnit;
                    // Hour mode sends an empty endType, so only the time is stored. Day mode
                    // stores the day and half, e.g. "<day> 下午", as the attribute's option.
                    if (TextUtils.isEmpty(endType)) {
                        tvTime.setText(endTime);
                        approveAttribute.setOption(endTime);
                    } else {
                        tvTime.setText(endTime + " " + endType);
                        approveAttribute.setOption(endTime + " " + endType);
                    }
                    approveAttribute.setContent(durationText);
                    // Rebinding lets the date-range row show the new durationText through its
                    // leaveTypeSelected check.
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Reads the common fields from the item's ApproveAttribute, then fills the views for the
     * item's view type. Items whose data is null or a String get empty defaults and a null
     * attribute. Only the approver row (type 12) reads its data as a String, so the other cases
     * that call methods on approveAttribute rely on it being non-null.
     */
    @Override
    protected void convert(BaseViewHolder holder, ApproveFormItem item) {
        //显示数据
        String title, prompt, option, content;
        ApproveAttribute approveAttribute;
        int type, dateType;
        String titleSpare;
        String promptSpare;
        boolean must;

        if (!(item.getData() instanceof String) && item.getData() != null) {
            approveAttribute = (ApproveAttribute) item.getData();
            type = approveAttribute.getType();
            title = approveAttribute.getTitle();
            prompt = approveAttribute.getPrompt();
            option = approveAttribute.getOption();
            dateType = approveAttribute.getDateType();
            titleSpare = approveAttribute.getTitleSpare();
            promptSpare = approveAttribute.getPromptSpare();
            content = approveAttribute.getContent();
            must = approveAttribute.isMust();
        } else {
            option = "";
            title = "";
            prompt = "";
            titleSpare = "";
            promptSpare = "";
            content = "";
            type = 0;
            approveAttribute = null;
            dateType = 0;
            must = false;
        }

        //设置view中数据
        switch (holder.getItemViewType()) {
            // Single-line text input; every edit is written straight into the attribute's content.
            case 1: {
                holder.setText(R.id.tvTitle5, title);
                EditText etContent = holder.getView(R.id.etContent5);
                View tvMust = holder.getView(R.id.tvMust5);
                if (must) {
                    tvMust.setVisibility(View.VISIBLE);
                } else {
                    tvMust.setVisibility(View.INVISIBLE);
                }
                // Recycled views keep the watcher from an earlier bind in the tag. Removing it
                // first stops the next setText, and later typing, from overwriting the content of
                // the row this view showed before.
                if (etContent.getTag() instanceof TextWatcher) {
                    etContent.removeTextChangedListener((TextWatcher) etContent.getTag());
                }
                etContent.setHint(prompt);
                // The text is set before the new watcher is attached, so binding does not itself
                // trigger a write back into the attribute.
                etContent.setText(content);
                TextWatcher contentWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // item.getData() is the same object as approveAttribute, so the edit lands in
                    // the attribute the rest of the adapter reads.
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((ApproveAttribute) item.getData()).setContent(s.toString());
                    }
                };
                etContent.addTextChangedListener(contentWatcher);
                // Stored so the next bind of this view can find and remove it.
                etContent.setTag(contentWatcher);
                break;
            }
            // Numeric input that shares the single-line layout, with the same watcher-swap steps
            // as case 1.
            case 3:
                holder.setText(R.id.tvTitle5, title);
                EditText editText = holder.getView(R.id.etContent5);
                TextView textView = holder.getView(R.id.tvMust5);
                if (must) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                editText.setHint(prompt);
                editText.setText(content);
                // Filters and input type are set again on every bind, because the shared layout
                // may arrive from a recycled plain-text row.
                editText.setFilters(new InputFilter[]{new DecimalInputFilter()});
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入类型为数字类型，并设置为可以输入小数
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ((ApproveAttribute) item.getData()).setContent(s.toString());
                    }
                };
                editText.addTextChangedListener(textWatcher);
                editText.setTag(textWatcher);
                break;
            // Multi-line text area with a character counter, using the same watcher-swap pattern.
            case 2: {
                holder.setText(R.id.tvTitle6, title);
                View tvMust6 = holder.getView(R.id.tvMust6);
                if (must) {
                    tvMust6.setVisibility(View.VISIBLE);
                } else {
                    tvMust6.setVisibility(View.INVISIBLE);
                }
                EditText etContent6 = holder.getView(R.id.etContent6);
                if (etContent6.getTag() instanceof TextWatcher) {
                    etContent6.removeTextChangedListener((TextWatcher) etContent6.getTag());
                }
                etContent6.setHint(prompt);
                etContent6.setText(content);
                TextWatcher textWatcher4 = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    // Besides saving the content, the counter is refreshed on each edit as length
                    // over 1000, e.g. "25/1000".
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((ApproveAttribute) item.getData()).setContent(s.toString());
                        holder.setText(R.id.tvWord6, s.toString().length() + "/1000");
                    }
                };
                etContent6.addTextChangedListener(textWatcher4);
                etContent6.setTag(textWatcher4);
                // A new touch listener is created on each bind and wraps this EditText.
                etContent6.setOnTouchListener(new EditTextScrollTouchListener(etContent6));
                break;
            }
            // Select-style row. Its current choice is kept in the attribute's position rather than
            // its content.
            case 4: {
                holder.setText(R.id.tvTitle4, title);
                TextView tvContent4 = holder.getView(R.id.tvContent4);
                View tvMust4 = holder.getView(R.id.tvMust4);
                if (must) {
                    tvMust4.setVisibility(View.VISIBLE);
                } else {
                    tvMust4.setVisibility(View.INVISIBLE);
                }
                tvContent4.setHint(prompt);
                // The position is shown as the selected value, so a choice made earlier survives
                // rebinding.
                tvContent4.setText(approveAttribute.getPosition());
                // Only the purchase detail template row (type 4, code "10", attributeId 47) shows
                // the "add purchase group" control; every other select row hides it.
                if (type == 4 && item.getCode().equals("10") && approveAttribute.getAttributeId() == 47) {
                    holder.getView(R.id.tvAddPurchase).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lineAddPurchase).setVisibility(View.VISIBLE);
                    // 添加一组采购明细
                    holder.getView(R.id.linearAddPurchase).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick(mContext)) {
                                return;
                            }
                            // Builds one purchase group of six rows: a header, then name, spec,
                            // amount, unit and price inputs.
                            List<ApproveFormItem> newItems = new ArrayList<>();

                            // The header combines type 10, code "10", attributeId 41 and prompt
                            // "采购明细删除", which is exactly what the type-10 delete button and
                            // renumbering look for. With purchaseCount 1, its text is "采购明细(1)".
                            ApproveFormItem headerItem = new ApproveFormItem<>(10, approveAttribute, "10");
                            ApproveAttribute header = new ApproveAttribute();
                            header.setContent("采购明细(" + purchaseCount + ")");
                            header.setAttributeId(41);
                            header.setType(10);
                            header.setPrompt("采购明细删除");
                            header.setOption("");
                            headerItem.setData(header);
                            newItems.add(headerItem);

                            ApproveFormItem nameItem = new ApproveFormItem<>(1);
                            ApproveAttribute name = new ApproveAttribute();
                            name.setTitle("名称");
                            name.setAttributeId(42);
                            name.setType(1);
                            name.setPrompt("请输入");
                            name.setContent("");
                            // The required flags are copied from mData rows 4 to 8. The original
                            // purchase fields must sit at those indexes, each holding an
                            // ApproveAttribute.
                            name.setMust(((ApproveAttribute) mData.get(4).getData()).isMust());
                            nameItem.setData(name);
                            newItems.add(nameItem);

                            ApproveFormItem specItem = new ApproveFormItem<>(1);
                            ApproveAttribute spec = new ApproveAttribute();
                            spec.setTitle("规格");
                            spec.setAttributeId(43);
                            spec.setType(1);
                            spec.setPrompt("请输入");
                            spec.setContent("");
                            spec.setMust(((ApproveAttribute) mData.get(5).getData()).isMust());
                            specItem.setData(spec);
                            newItems.add(specItem);

                            ApproveFormItem amountItem = new ApproveFormItem<>(3);
                            ApproveAttribute amount = new ApproveAttribute();
                            amount.setTitle("数量");
                            amount.setAttributeId(44);
                            amount.setType(3);
                            amount.setPrompt("请输入");
                            amount.setContent("");
                            amount.setMust(((ApproveAttribute) mData.get(6).getData()).isMust());
                            amountItem.setData(amount);
                            newItems.add(amountItem);

                            ApproveFormItem unitItem = new ApproveFormItem<>(1);
                            ApproveAttribute unit = new ApproveAttribute();
                            unit.setTitle("单位");
                            unit.setAttributeId(45);
                            unit.setType(1);
                            unit.setPrompt("请输入");
                            unit.setContent("");
                            unit.setMust(((ApproveAttribute) mData.get(7).getData()).isMust());
                            unitItem.setData(unit);
                            newItems.add(unitItem);

                            ApproveFormItem priceItem = new ApproveFormItem<>(3);
                            ApproveAttribute price = new ApproveAttribute();
                            price.setTitle("价格");
                            price.setAttributeId(46);
                            price.setType(3);
                            price.setPrompt("请输入");
                            price.setContent("");
                            price.setMust(((ApproveAttribute) mData.get(8).getData()).isMust());
                            priceItem.setData(price);
                            newItems.add(priceItem);

                            // The counter is bumped after the header has used it, and
                            // purchaseDeleted is cleared so the new header keeps its number.
                            purchaseCount++;
                            purchaseDeleted = false;
                            // The group is inserted at this row's own position, so it appears
                            // directly above the add control, and the control moves six rows down.
                            mData.addAll(holder.getLayoutPosition(), newItems);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.getView(R.id.tvAddPurchase).setVisibility(View.GONE);
                    holder.getView(R.id.lineAddPurchase).setVisibility(View.GONE);
                }
                // One click handler serves all select rows; it branches on the attribute type, not
                // the view type.
                tvContent4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick(mContext)) {
                            return;
                        }
                        // Type 6 is a date field. dateType 1 opens a date-only picker and dateType
                        // 2 a date-time picker.
                        if (type == 6) {
                            if (dateType == 1) {
                                DialogHelper.showDatePicker(mContext, new DialogHelper.StringResultListener() {
                                    @Override
                                    public void onSelected(String date) {
                                        // 转正/离职日期不能早于入职时间
                                        if ((approveAttribute.getAttributeId() == 19 || approveAttribute.getAttributeId() == 23)
                                                && DateUtils.parseDateToSeconds(date, "yyyy-MM-dd")
                                                - DateUtils.parseDateToSeconds(realEntryTime, "yyyy-MM-dd") < 0L) {
                                            // Attribute 19 gets the probation message and 23 the
                                            // leaving message; both reject a date earlier than
                                            // realEntryTime.
                                            if (approveAttribute.getAttributeId() == 19) {
                                                ToastUtils.showToast(mContext, "实际转正日不能早于入职时间");
                                                return;
                                            }
                                            ToastUtils.showToast(mContext, "离职日期不能早于入职时间");
                                            return;
                                        }
                                        if (approveAttribute.getAttributeId() == 93 || approveAttribute.getAttributeId() == 94) {
                                            // Both values are in seconds. The current time is
                                            // divided by 1000 to match the seconds returned by
                                            // parseDateToSeconds.
                                            long selected = DateUtils.parseDateToSeconds(date, "yyyy-MM-dd");
                                            long now = System.currentTimeMillis() / 1000L;
                                            // Both ids reject a selection earlier than the current
                                            // second; only the message differs.
                                            if (approveAttribute.getAttributeId() == 93) {
                                                if (selected - now < 0L) {
                                                    ToastUtils.showToast(mContext, "调班时间须大于今天");
                                                    return;
                                                }
                                            } else if (approveAttribute.getAttributeId() == 94 && selected - now < 0L) {
                                                ToastUtils.showToast(mContext, "还班时间须大于今天");
                                                return;
                                            }
                                        }
                                        // The date is saved only after it passes every check
                                        // above; a rejected pick leaves the old value in place.
                                        tvContent4.setText(date);
                                        approveAttribute.setPosition(date);
                                    }
                                });
                            } else if (dateType == 2) {
                                // The date-time variant accepts any value without checks.
                                DialogHelper.showDateTimePicker(mContext, DateTimePickerDialog.MODE_MINUTE, new DialogHelper.StringResultListener() {
                                    @Override
                                    public void onSelected(String date) {
                                        tvContent4.setText(date);
                                        approveAttribute.setPosition(date);
                                    }
                                });
                            }
                        } else if (type == 4 || type == 15 || type == 16) {
                            // Types 4, 15 and 16 show a list picker whose options come from either
                            // the leave quotas or the comma-separated option string.
                            List<String> options = new ArrayList<>();
                            // The leave-type select (type 4, attributeId 1) lists the rest type
                            // names from the item's quota children.
                            if (type == 4 && approveAttribute.getAttributeId() == 1) {
                                // 请假类型
                                restQuotas = item.getChildren();
                                // An empty quota list shows a notice and opens no picker.
                                if (restQuotas.size() == 0) {
                                    ToastUtils.showToast(mContext, "无选项");
                                    return;
                                }
                                for (int i = 0; i < restQuotas.size(); i++) {
                                    options.add(restQuotas.get(i).getRestType());
                                }
                                DialogHelper.showTypePicker(mContext, title, tvContent4.getText().toString(), options,
                                        new DialogHelper.StringResultListener() {
                                            @Override
                                            public void onSelected(String restType) {
                                                // Only the balance that matches the chosen type is
                                                // kept: "调休" keeps the hour balance, "年假" the annual
                                                // days and "自由调休" the day balance. Every other type
                                                // clears all three, which hides the balance hint.
                                                if (restType.equals("调休")) {
                                                    adjustableHours = item.getAdjustableHours();
                                                    annualLeaveDays = "";
                                                    adjustableDays = "";
                                                } else if (restType.equals("年假")) {
                                                    annualLeaveDays = item.getAnnualLeaveDays();
                                                    adjustableHours = "";
                                                    adjustableDays = "";
                                                } else if (restType.equals("自由调休")) {
                                                    adjustableDays = item.getAdjustableDays();
                                                    adjustableHours = "";
                                                    annualLeaveDays = "";
                                                } else {
                                                    adjustableHours = "";
                                                    annualLeaveDays = "";
                                                    adjustableDays = "";
                                                }
                                                // Finds the quota whose name matches. Unit 1 sets
                                                // hours and 2 sets days; any other unit leaves
                                                // leaveUnit unchanged. For example, restMin 4 with
                                                // unit 1 gives "至少4.0小时", which is also saved under
                                                // "leave_min_time". If several quotas share a name,
                                                // the last match wins.
                                                for (int i = 0; i < restQuotas.size(); i++) {
                                                    if (restQuotas.get(i).getRestType().equals(restType)) {
                                                        int restUnit = restQuotas.get(i).getRestUnit();
                                                        if (restUnit == 1) {
                                                            leaveUnit = "小时";
                                                        } else if (restUnit == 2) {
                                                            leaveUnit = "天";
                                                        }
                                                        restMin = restQuotas.get(i).getRestMin();
                                                        durationText = "至少" + restMin + leaveUnit;
                                                        notifyDataSetChanged();
                                                        SharedPrefsUtils.putPref(mContext, "leave_min_time", "至少" + restMin + leaveUnit);
                                                    }
                                                }
                                                // resetTimes makes the next bind of the date-range
                                                // row clear any times chosen under the previous
                                                // leave type.
                                                leaveTypeSelected = true;
                                                resetTimes = true;
                                                tvContent4.setText(restType);
                                                approveAttribute.setPosition(restType);
                                                notifyDataSetChanged();
                                            }
                                        });
                            } else {
                                // Options come from the attribute's option string split on commas,
                                // e.g. "A,B,C" gives three entries. An empty string gives one
                                // empty entry.
                                String[] texts = ((ApproveAttribute) item.getData()).getOption().split(",");
                                for (int i = 0; i < texts.length; i++) {
                                    options.add(texts[i]);
                                }
                                DialogHelper.showTypePicker(mContext, title, tvContent4.getText().toString(), options,
                                        new DialogHelper.StringResultListener() {
                                            @Override
                                            public void onSelected(String selected) {
                                                tvContent4.setText(selected);
                                                approveAttribute.setPosition(selected);
                                            }
                                        });
                            }
                        }
                        // This runs right after the picker opens, before any choice is made. It
                        // stores the same attribute object the row already holds.
                        item.setData(approveAttribute);
                    }
                });
                break;
            }
            // Picture row: a four-column grid of chosen images with an add action.
            case 8: {
                RecyclerView rvList = holder.getView(R.id.rvList);
                holder.setText(R.id.tvTitle7, title);
                TextView tvMust7 = holder.getView(R.id.tvMust7);
                if (must) {
                    tvMust7.setVisibility(View.VISIBLE);
                } else {
                    tvMust7.setVisibility(View.INVISIBLE);
                }
                rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
                // The children list is indexed by this row's layout position, so it must hold an
                // ApproveFormItem with an ApproveAttribute at that index.
                List<File> arrImage = ((ApproveAttribute) ((ApproveFormItem) item.getChildren()
                        .get(holder.getLayoutPosition())).getData()).getFile();
                // The item's code must parse as an integer, or binding throws
                // NumberFormatException.
                int key_No = Integer.parseInt(item.getCode());

                // A new grid adapter is built on every bind over the file list taken from the
                // children.
                SelectedPicAdapter selectedPicAdapter = new SelectedPicAdapter(key_No, arrImage);
                rvList.setAdapter(selectedPicAdapter);
                selectedPicAdapter.setOnPicActionListener(new SelectedPicAdapter.OnPicActionListener() {
                    // Reports this picture row's layout position to itemListener.onItemDelete;
                    // here itemListener is not checked for null.
                    private void deleteItem(BaseViewHolder viewHolder) {
                        itemListener.onItemDelete(viewHolder.getLayoutPosition());
                    }

                    @Override
                    public void onPicClick(int position) {
                        if (itemListener != null) {
                            itemListener.onItemClick(position);
                        }
                    }

                    @Override
                    public void onAddClick() {
                        // Requests camera and storage access and passes deleteItem as the callback
                        // given to PermissionUtils.
                        PermissionUtils.requestPermissions(mContext,
                                "示例应用将申请获取您的相机和存储权限，用于考勤、拍照和访问本地文件等服务，拒绝或取消授权不影响使用其他服务",
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                () -> deleteItem(holder));

                    }

                    // Opens the zoom screen with the whole image list wrapped in
                    // ApproveAttachments under "arrImage" and the tapped index under "j".
                    @Override
                    public void onPicPreview(File file, List<File> arrImage, int j) {
                        ApproveAttachments approveAttachments = new ApproveAttachments();
                        approveAttachments.setArrImage(null, arrImage);
                        Intent intent = new Intent();
                        intent.setClass(mContext, ZoomimageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("arrImage", approveAttachments);
                        bundle.putInt("j", j);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;
            }
            // Approver row. Its data is the number of approval levels as a String, and only the
            // first map of its children is read.
            case 12: {
                String levelCount = (String) item.getData();
                List<Map<String, String>> items = item.getChildren();
                View one = holder.getView(R.id.rlOne);
                View two = holder.getView(R.id.rlTwo);
                View three = holder.getView(R.id.rlThree);
                TextView personOneName = holder.getView(R.id.personOneName);
                TextView personTwoName = holder.getView(R.id.personTwoName);
                TextView personThreeName = holder.getView(R.id.personThreeName);
                TextView levelHint = holder.getView(R.id.levelHint);
                // Makes the three name views equal in width so the slots line up.
                TextWidthUtil.equalizeWidth(personOneName, personTwoName, personThreeName);
                String itemCode = item.getCode();
                // The code holds the minimum number of levels. When it differs from the level
                // count a hint appears, e.g. code "2" with levelCount "3" shows "(至少选择2级)".
                if (!TextUtils.isEmpty(itemCode) && !itemCode.equals(levelCount)) {// 不同审批级别审批人个数不同
                    levelHint.setVisibility(View.VISIBLE);
                    levelHint.setText("(至少选择" + itemCode + "级)");
                } else {
                    levelHint.setVisibility(View.GONE);
                }

                // A level count of "1", "2" or "3" shows that many slots. Any other value leaves
                // the slots' visibility as the recycled view had it.
                if (levelCount.equals("1")) {
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.GONE);
                    three.setVisibility(View.GONE);
                    // A slot whose approverUser id is filled shows the preset name and avatar,
                    // drops the name's compound drawables and is disabled, so touches do not reach
                    // its click listener. An empty id keeps the slot enabled for picking.
                    if (!TextUtils.isEmpty(items.get(0).get("approverUser1"))) {
                        String name = items.get(0).get("approverUser1Name");
                        String avater = items.get(0).get("approverUser1Icon");
                        holder.setText(R.id.personOneName, name);
                        personOneName.setCompoundDrawables(null, null, null, null);
                        RequestOptions icon = new RequestOptions().placeholder(R.mipmap.icon_heard)
                                .error(R.mipmap.icon_heard);
                        Glide.with(mContext).load(avater).apply(icon).into((ImageView) holder.getView(R.id.userOneIcon));
                        one.setEnabled(false);
                    } else {
                        one.setEnabled(true);
                    }
                } else if (levelCount.equals("2")) {
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    three.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(items.get(0).get("approverUser1"))) {
                        String name = items.get(0).get("approverUser1Name");
                        String avater = items.get(0).get("approverUser1Icon");
                        holder.setText(R.id.personOneName, name);
                        personOneName.setCompoundDrawables(null, null, null, null);
                        RequestOptions icon = new RequestOptions().placeholder(R.mipmap.icon_heard)
                                .error(R.mipmap.icon_heard);
                        Glide.with(mContext).load(avater).apply(icon).into((ImageView) holder.getView(R.id.userOneIcon));
                        one.setEnabled(false);
                    } else {
                        one.setEnabled(true);
                    }
                    if (!TextUtils.isEmpty(items.get(0).get("approverUser2"))) {
                        String name = items.get(0).get("approverUser2Name");
                        String avater = items.get(0).get("approverUser2Icon");
                        holder.setText(R.id.personTwoName, name);
                        personTwoName.setCompoundDrawables(null, null, null, null);
                        RequestOptions icon = new RequestOptions().placeholder(R.mipmap.icon_heard)
                                .error(R.mipmap.icon_heard);
                        Glide.with(mContext).load(avater).apply(icon).into((ImageView) holder.getView(R.id.userTwoIcon));
                        two.setEnabled(false);
                    } else {
                        two.setEnabled(true);
                    }
                } else if (levelCount.equals("3")) {
                    one.setVisibility(View.VISIBLE);
                    two.setVisibility(View.VISIBLE);
                    three.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(items.get(0).get("approverUser1"))) {
                        String name = items.get(0).get("approverUser1Name");
                        String avater = items.get(0).get("approverUser1Icon");
                        holder.setText(R.id.personOneName, name);
                        personOneName.setCompoundDrawables(null, null, null, null);
                        RequestOptions icon = new RequestOptions().placeholder(R.mipmap.icon_heard)
                                .error(R.mipmap.icon_heard);
                        Glide.with(mContext).load(avater).apply(icon).into((ImageView) holder.getView(R.id.userOneIcon));
                        one.setEnabled(false);
                    } else {
                        one.setEnabled(true);
                    }
                    if (!TextUtils.isEmpty(items.get(0).get("approverUser2"))) {
                        String name = items.get(0).get("approverUser2Name");
                        String avater = items.get(0).get("approverUser2Icon");
                        holder.setText(R.id.personTwoName, name);
                        personTwoName.setCompoundDrawables(null, null, null, null);
                        RequestOptions icon = new RequestOptions().placeholder(R.mipmap.icon_heard)
                                .error(R.mipmap.icon_heard);
                        Glide.with(mContext).load(avater).apply(icon).into((ImageView) holder.getView(R.id.userTwoIcon));
                        two.setEnabled(false);
                    } else {
                        two.setEnabled(true);
                    }
                    if (!TextUtils.isEmpty(items.get(0).get("approverUser3"))) {
                        String name = items.get(0).get("approverUser3Name");
                        String avater = items.get(0).get("approverUser3Icon");
                        holder.setText(R.id.personThreeName, name);
                        personThreeName.setCompoundDrawables(null, null, null, null);
                        RequestOptions icon = new RequestOptions().placeholder(R.mipmap.icon_heard)
                                .error(R.mipmap.icon_heard);
                        Glide.with(mContext).load(avater).apply(icon).into((ImageView) holder.getView(R.id.userThreeIcon));
                        three.setEnabled(false);
                    } else {
                        three.setEnabled(true);
                    }
                }

                // Each slot reports its level and its own name and icon views so the listener can
                // fill them in after a pick.
                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick(mContext)) {
                            return;
                        }
                        approverPickListener.onPick(1, holder.getView(R.id.personOneName), holder.getView(R.id.userOneIcon));
                    }
                });
                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick(mContext)) {
                            return;
                        }
                        approverPickListener.onPick(2, holder.getView(R.id.personTwoName), holder.getView(R.id.userTwoIcon));
                    }
                });
                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick(mContext)) {
                            return;
                        }
                        approverPickListener.onPick(3, holder.getView(R.id.personThreeName), holder.getView(R.id.userThreeIcon));
                    }
                });
                break;
            }
            // Read-only employee details. The attribute type selects which field of the item's
            // EmployeeRecord is shown.
            case 11: {
                EmployeeRecord employeeRecord = item.getEmployee();
                holder.setText(R.id.afterTitle1, approveAttribute.getTitle());
                if (type == 11) {
                    holder.setText(R.id.afterContent1, employeeRecord.getPostName());
                } else if (type == 12) {
                    holder.setText(R.id.afterContent1, employeeRecord.getDeptName());
                } else if (type == 13) {
                    holder.setText(R.id.afterContent1, employeeRecord.getUserId());
                } else if (type == 14) {
                    // Besides displaying it, the entry date is kept for later date checks on
                    // attributes 19 and 23.
                    realEntryTime = employeeRecord.getRealEntryTime();
                    holder.setText(R.id.afterContent1, realEntryTime);
                } else if (type == 17) {
                    // Probation is shown with a day suffix, e.g. 90 becomes "90天".
                    holder.setText(R.id.afterContent1, employeeRecord.getProbation() + "天");
                } else if (type == 18) {
                    holder.setText(R.id.afterContent1, employeeRecord.getPrePassTime());
                } else if (type == 20) {
                    holder.setText(R.id.afterContent1, employeeRecord.getName());
                }
                break;
            }
            // Start and end time pair, with an optional duration line below.
            case 7: {
                View mustInfo = holder.getView(R.id.tvMust3);
                View mustSpareInfo = holder.getView(R.id.tvMustSpare3);
                if (must) {
                    mustInfo.setVisibility(View.VISIBLE);
                    mustSpareInfo.setVisibility(View.VISIBLE);
                } else {
                    mustInfo.setVisibility(View.INVISIBLE);
                    mustSpareInfo.setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.tvTitle3, title);
                holder.setText(R.id.tvTitleSpare3, titleSpare);
                TextView tvContent3 = holder.getView(R.id.tvContent3);
                View linearDuration3 = holder.getView(R.id.linearDuration3);
                EditText startTime = holder.getView(R.id.startTime);
                EditText endTime = holder.getView(R.id.endTime);
                // The fields cannot take focus, so no keyboard appears and taps go straight to the
                // click listeners that open the pickers.
                startTime.setFocusable(false);
                endTime.setFocusable(false);
                startTime.setHint(prompt);
                endTime.setHint(promptSpare);
                // 请假类型变更后清空已选时间
                if (resetTimes) {
                    // The clear is written into the attribute too, not only the views, so stale
                    // times from the previous leave type are not kept.
                    approveAttribute.setStartTime("");
                    approveAttribute.setOption("");
                    startTime.setText("");
                    endTime.setText("");
                } else {
                    // The attribute's option holds the end time, while startTime holds the start.
                    startTime.setText(approveAttribute.getStartTime());
                    endTime.setText(option);
                }
                // Only rows flagged as duration show the computed length.
                boolean isDuration = approveAttribute.isDuration();
                if (isDuration) {
                    linearDuration3.setVisibility(View.VISIBLE);
                } else {
                    linearDuration3.setVisibility(View.GONE);
                }
                // The leave duration row shows durationText only after a leave type has been
                // chosen.
                if (leaveTypeSelected && approveAttribute.getAttributeId() == 2) {
                    tvContent3.setText(durationText);
                }
                // Date-only range, with no leave-specific handling.
                if (dateType == 1) {
                    // 开始日期选择
                    startTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick(mContext)) {
                                return;
                            }
                            DialogHelper.showDatePicker(mContext, new DialogHelper.StringResultListener() {
                                @Override
                                public void onSelected(String date) {
                                    // A new start clears the saved end and, for duration rows, the
                                    // shown duration, so the end must be picked again.
                                    startTime.setText(date + "");
                                    approveAttribute.setStartTime(date);
                                    approveAttribute.setOption("");
                                    if (isDuration) {
                                        tvContent3.setText("");
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });

                    // 结束日期选择
                    endTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick(mContext)) {
                                return;
                            }
                            // The end picker opens only once a start has been chosen.
                            if (TextUtils.isEmpty(approveAttribute.getStartTime())) {
                                ToastUtils.showToast(mContext, "请选择开始时间");
                                return;
                            }

                            DialogHelper.showDatePicker(mContext, new DialogHelper.StringResultListener() {
                                @Override
                                public void onSelected(String date) {
                                    endTime.setText(date + "");
                                    approveAttribute.setOption(date);
                                    if (isDuration) {
                                        // calculateDuration computes from the two views' text in
                                        // date format. A non-empty result becomes the content. An
                                        // empty result puts the prompt text into the end field and
                                        // clears the saved end.
                                        String result = TimeUtils.calculateDuration(mContext, startTime, endTime, tvContent3,
                                                "yyyy-MM-dd", "", prompt);
                                        if (!TextUtils.isEmpty(result)) {
                                            approveAttribute.setContent(result);
                                        } else {
                                            endTime.setText(approveAttribute.getPrompt());
                                            approveAttribute.setOption("");
                                            durationText = "";
                                        }
                                    }
                                }
                            });
                        }
                    });

                } else if (dateType == 2) {
                    // For the leave duration row, shows the one balance string kept by the
                    // leave-type choice, or hides the hint when all three are empty.
                    if (isDuration && leaveTypeSelected && approveAttribute.getAttributeId() == 2) {
                        TextView tvDuration3 = holder.getView(R.id.tvDuration3);
                        if (!TextUtils.isEmpty(adjustableHours)) {// 可用调休
                            tvDuration3.setVisibility(View.VISIBLE);
                            tvDuration3.setText(" (可调休时长" + adjustableHours + "小时)");
                        } else if (!TextUtils.isEmpty(annualLeaveDays)) {// 年假
                            tvDuration3.setVisibility(View.VISIBLE);
                            tvDuration3.setText(" (当前可用年假时长" + annualLeaveDays + "天)");
                        } else if (!TextUtils.isEmpty(adjustableDays)) {// 自由调休
                            tvDuration3.setVisibility(View.VISIBLE);
                            tvDuration3.setText(" (可调休天数" + adjustableDays + "天)");
                        } else {
                            tvDuration3.setVisibility(View.GONE);
                        }
                    }
                    // 开始时间选择
                    startTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick(mContext)) {
                                return;
                            }
                            // Clearing the flag here stops later rebinds from wiping picks made
                            // after a type change.
                            resetTimes = false;
                            // The leave duration row cannot take times until a leave type is
                            // chosen; it only shows a notice.
                            if (approveAttribute.getAttributeId() == 2 && !leaveTypeSelected) {
                                ToastUtils.showToast(mContext, "请选择请假类型");
                            } else if (approveAttribute.getAttributeId() == 2 && leaveTypeSelected && leaveUnit.equals("天")) {
                                // In day mode the picker returns "day/half", e.g. "D/上午" splits
                                // into "D" and "上午". The half is shown after the day and kept in
                                // startHalf.
                                DialogHelper.showDaySelect(mContext, new DialogHelper.StringResultListener() {
                                    @Override
                                    public void onSelected(String date) {
                                        String[] dates = date.split("/");
                                        startTime.setText(dates[0] + " " + dates[1]);
                                        approveAttribute.setStartTime(startTime.getText().toString());
                                        startDate = dates[0];
                                        startHalf = dates[1];
                                        approveAttribute.setOption("");
                                        // A new start clears the end and resets the shown duration
                                        // to the minimum hint until the server returns a real
                                        // duration.
                                        durationText = "至少" + restMin + leaveUnit;
                                        approveAttribute.setContent(durationText);
                                        notifyDataSetChanged();
                                    }
                                });
                            } else if (approveAttribute.getAttributeId() == 2 && leaveTypeSelected) {
                                // Hour mode picks in half-hour steps. The condition inside the
                                // callback reduces to isDuration here, because this branch already
                                // requires attributeId 2 with a leave type chosen.
                                DialogHelper.showDateTimePicker(mContext, DateTimePickerDialog.MODE_HALF_HOUR, new DialogHelper.StringResultListener() {
                                    @Override
                                    public void onSelected(String date) {
                                        startTime.setText(date + "");
                                        approveAttribute.setStartTime(date);
                                        approveAttribute.setOption("");
                                        if (isDuration && leaveTypeSelected && approveAttribute.getAttributeId() == 2) {
                                            durationText = "至少" + restMin + leaveUnit;
                                            approveAttribute.setContent(durationText);
                                        } else {
                                            tvContent3.setText("");
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // Rows other than the leave duration row pick to the minute. Here
                                // the inner condition is always false, because attributeId 2 is
                                // handled by the branches above, so the duration line is always
                                // cleared.
                                DialogHelper.showDateTimePicker(mContext, DateTimePickerDialog.MODE_MINUTE, new DialogHelper.StringResultListener() {
                                    @Override
                                    public void onSelected(String date) {
                                        startTime.setText(date + "");
                                        approveAttribute.setStartTime(date);
                                        approveAttribute.setOption("");
                                        if (isDuration && leaveTypeSelected && approveAttribute.getAttributeId() == 2) {
                                            durationText = "至少" + restMin + leaveUnit;
                                            approveAttribute.setContent(durationText);
                                        } else {
                                            tvContent3.setText("");
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    });
                    // 结束时间选择
                    endTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick(mContext)) {
                                return;
                            }
                            resetTimes = false;
                            // Hour mode needs the saved start and day mode needs startDate. With
                            // no unit yet, neither check runs here, but the later branches check
                            // the start themselves.
                            if (leaveUnit.equals("小时")) {
                                if (TextUtils.isEmpty(approveAttribute.getStartTime())) {
                                    ToastUtils.showToast(mContext, "请选择开始时间");
                                    return;
                                }
                            } else if (leaveUnit.equals("天")) {
                                if (TextUtils.isEmpty(startDate)) {
                                    ToastUtils.showToast(mContext, "请选择开始时间");
                                    return;
                                }
                            }
                            // Day-mode leave sends the stored start day and half plus the picked
                            // end to loadDuration. The end field only changes when the server
                            // replies.
                            if (isDuration && leaveTypeSelected && leaveUnit.equals("天")
                                    && approveAttribute.getAttributeId() == 2) {
                                DialogHelper.showDaySelect(mContext, new DialogHelper.StringResultListener() {
                                    @Override
                                    public void onSelected(String date) {
                                        String[] dates = date.split("/");
                                        loadDuration(startDate, startHalf, dates[0], dates[1], endTime, approveAttribute);
                                    }
                                });
                            } else if (isDuration && leaveTypeSelected && leaveUnit.equals("小时")
                                    && approveAttribute.getAttributeId() == 2) {
                                // Hour-mode leave sends empty half values, so both half codes go
                                // to the server as 0.
                                DialogHelper.showDateTimePicker(mContext, DateTimePickerDialog.MODE_HALF_HOUR, new DialogHelper.StringResultListener() {
                                    @Override
                                    public void onSelected(String date) {
                                        loadDuration(approveAttribute.getStartTime(), "", date, "", endTime, approveAttribute);
                                    }
                                });
                            } else if (isDuration) {
                                if (TextUtils.isEmpty(approveAttribute.getStartTime())) {
                                    ToastUtils.showToast(mContext, "请选择开始时间");
                                    return;
                                }
                                DialogHelper.showDateTimePicker(mContext, DateTimePickerDialog.MODE_MINUTE, new DialogHelper.StringResultListener() {
                                    @Override
                                    public void onSelected(String date) {
                                        endTime.setText(date);
                                        String result = TimeUtils.calculateDuration(mContext, startTime, endTime, tvContent3,
                                                "yyyy-MM-dd HH:mm", "", prompt);
                                        if (!TextUtils.isEmpty(result)) {
                                            endTime.setText(date);
                                            approveAttribute.setContent(result);
                                            approveAttribute.setOption(date);
                                        } else {
                                            endTime.setText(approveAttribute.getPrompt());
                                            approveAttribute.setOption("");
                                            durationText = "";
                                            approveAttribute.setContent(durationText);
                                        }
                                    }
                                });
                            } else {
                                if (TextUtils.isEmpty(approveAttribute.getStartTime())) {
                                    ToastUtils.showToast(mContext, "请选择开始时间");
                                    return;
                                }
                                DialogHelper.showDateTimePicker(mContext, DateTimePickerDialog.MODE_MINUTE, new DialogHelper.StringResultListener() {
                                    @Override
                                    public void onSelected(String date) {
                                        endTime.setText(date);
                                        String result = TimeUtils.calculateDuration(mContext, startTime, endTime, tvContent3,
                                                "yyyy-MM-dd HH:mm", "", prompt);
                                        if (!TextUtils.isEmpty(result)) {
                                            endTime.setText(date + "");
                                            approveAttribute.setOption(date);
                                        } else {
                                            endTime.setText(approveAttribute.getPrompt());
                                            approveAttribute.setOption("");
                                            durationText = "";
                                            approveAttribute.setContent(durationText);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            }
            // Option row: opens a dialog built from the comma-separated option string and stores
            // the choice as content.
            case 5: {
                View mustType1 = holder.getView(R.id.tvMust1);
                if (must) {
                    mustType1.setVisibility(View.VISIBLE);
                } else {
                    mustType1.setVisibility(View.INVISIBLE);
                }
                //选项类型
                holder.setText(R.id.tvTitle1, title);
                TextView tvContent1 = holder.getView(R.id.tvContent1);
                // Not focusable, so a tap opens the dialog instead of editing.
                tvContent1.setFocusable(false);
                tvContent1.setText(content);
                tvContent1.setHint(prompt);
                holder.getView(R.id.tvContent1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick(mContext)) {
                            return;
                        }
                        String text = ((ApproveAttribute) item.getData()).getOption();
                        String[] texts = text.split(",");
                        List<OptionItem> listDate = new ArrayList<>();
                        for (int i = 0; i < texts.length; i++) {
                            // This item is a local OptionItem. After the loop, item again means
                            // the row's ApproveFormItem.
                            OptionItem item = new OptionItem();
                            item.setContent(texts[i]);
                            listDate.add(item);
                        }
                        // The current content is passed to the dialog; if reading it throws, the
                        // dialog receives an empty string.
                        String strContent = "";
                        try {
                            strContent = ((ApproveAttribute) item.getData()).getContent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OptionDialog optionDialog = new OptionDialog(mContext, listDate, strContent,
                                ((ApproveAttribute) item.getData()).getTitle());
                        optionDialog.show();
                        // The chosen text is written to both the view and the attribute's content.
                        optionDialog.setContentListener(new OptionDialog.ContentListener() {
                            @Override
                            public void onContent(String itemNo, String content) {
                                holder.setText(R.id.tvContent1, content);
                                approveAttribute.setContent(content);
                                item.setData(approveAttribute);
                            }
                        });
                    }
                });
                break;
            }
            // File attachment row, a vertical list of chosen files.
            case 9: {
                View mustType = holder.getView(R.id.tvMust8);
                if (must) {
                    mustType.setVisibility(View.VISIBLE);
                } else {
                    mustType.setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.tvTitle8, title);
                RecyclerView rvList = holder.getView(R.id.rvFileList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                rvList.setLayoutManager(linearLayoutManager);
                // Like the picture row, the children list is indexed by this row's layout position
                // and must hold an ApproveFormItem with an ApproveAttribute there.
                List<File> files = ((ApproveAttribute) ((ApproveFormItem) item.getChildren()
                        .get(holder.getLayoutPosition())).getData()).getFile();
                // With a null file list, no adapter is set during this bind.
                if (files != null) {
                    SelectedFileAdapter adapter = new SelectedFileAdapter(R.layout.adapter_image, files, 3);
                    rvList.setAdapter(adapter);
                    // The add action hands this row's adapter position to
                    // attachmentDeleteListener, which must already be set.
                    adapter.setOnAddFileListener(new SelectedFileAdapter.OnAddFileListener() {
                        @Override
                        public void onAddClick() {
                            attachmentDeleteListener.onDelete(holder.getAdapterPosition());
                        }
                    });
                }
                break;
            }
            // Section title row; purchase headers also carry a delete button.
            case 10: {
                TextView deleteInfo = holder.getView(R.id.tvDeleteInfo);
                // 删除后重新编号采购明细
                if (purchaseDeleted) {
                    // Renumbers purchase headers in list order. For example, after (2) of three
                    // groups is deleted, the remaining headers become (1) and (2).
                    int itemNo = 0;
                    for (int i = 0; i < mData.size(); i++) {
                        if (!TextUtils.isEmpty(mData.get(i).getCode())
                                && mData.get(i).getCode().equals("10")
                                && ((ApproveAttribute) mData.get(i).getData()).getAttributeId() == 41
                                && !TextUtils.isEmpty(((ApproveAttribute) mData.get(i).getData()).getPrompt())
                                && ((ApproveAttribute) mData.get(i).getData()).getPrompt().equals("采购明细删除")) {
                            itemNo++;
                            ((ApproveAttribute) mData.get(i).getData()).setContent("采购明细(" + itemNo + ")");
                        }
                    }
                }
                Logger.logInfo("content", content);
                holder.setText(R.id.tvContent10, content);
                // Only rows marked as purchase headers (code "10", attributeId 41, prompt
                // "采购明细删除") show the delete control.
                if (item.getCode().equals("10")
                        && approveAttribute.getAttributeId() == 41
                        && !TextUtils.isEmpty(prompt) && prompt.equals("采购明细删除")) {
                    deleteInfo.setVisibility(View.VISIBLE);
                    deleteInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick(mContext)) {
                                return;
                            }
                            // Removes the header and the five rows after it. For a header at
                            // position 9, the range runs from 9 up to but not including 15.
                            List<ApproveFormItem> list = mData.subList(holder.getAdapterPosition(),
                                    holder.getLayoutPosition() + 6);
                            mData.removeAll(list);
                            // The count drops so the next add continues the sequence, and
                            // purchaseDeleted makes the following binds renumber the headers.
                            purchaseCount--;
                            purchaseDeleted = true;
                            notifyDataSetChanged();
                            ToastUtils.showToast(mContext, "删除成功");
                        }
                    });
                } else {
                    deleteInfo.setVisibility(View.GONE);
                }
                break;
            }

            // Single person picker. A tap reports level 0 with the name view and icon the host
            // should fill.
            case 19: {
                View mustType = holder.getView(R.id.tvMust19);
                if (must) {
                    mustType.setVisibility(View.VISIBLE);
                } else {
                    mustType.setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.tvTitle19, approveAttribute.getTitle());
                View startTime = holder.getView(R.id.tvTitle23);
                startTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastClick(mContext)) {
                            return;
                        }
                        approverPickListener.onPick(0, holder.getView(R.id.tvTitle20), holder.getView(R.id.userIcon21));
                    }
                });
                break;
            }
        }
    }

}
