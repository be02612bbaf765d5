/*
 * Message overview screen that lists five fixed categories (announcements, approvals, logs,
 * performance, salary), each with its latest title, a relative time and an unread badge. initData
 * sets up the RecyclerView and an adapter over messageList. onResume posts a request whose
 * AesCallBack success handler rebuilds the five rows from the server's category list. Tapping a
 * row opens MessageListActivity, or SalaryQueryActivity for the fifth row, and passes the category
 * type as position plus one.
 */
package com.lansabex.zdoaandroid.ui.message;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.salary.SalaryQueryActivity;
import com.lansabex.zdoaandroid.widgets.BadgeView;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import app.common.ActivityHelper;
import app.common.AppUtils;
import app.common.Logger;

import com.bumptech.glide.Glide;

import app.model.MessageCategory;

import com.lzy.okgo.OkGo;

import com.lzy.okgo.model.Response;

/**
 * 消息界面
 *
 */

public class MessageCountActivity extends BaseActivity {

    @BindView(R.id.recycler_message_list)
    RecyclerView recyclerMessageList;
    private MessageAdapter messageAdapter;
    /**
     * Backing list handed to MessageAdapter; the success handler clears it and adds rebuilt rows
     * on each load.
     */
    List<MessageCategory> messageList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_count;
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadMessageCount();
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("消息");
        ActivityHelper.setupStatusBar(context);
        recyclerMessageList.setLayoutManager(new LinearLayoutManager(context));
        messageAdapter = new MessageAdapter(R.layout.item_message, messageList);
        recyclerMessageList.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent();
                // Position 4 is the salary row (type 5), which goes to SalaryQueryActivity with
                // extra_salary_from set to "message"; every other row opens MessageListActivity.
                if (position == 4) {
                    intent.setClass(MessageCountActivity.this.context, SalaryQueryActivity.class);
                    intent.putExtra("extra_salary_from", "message");
                } else {
                    intent.setClass(MessageCountActivity.this.context, MessageListActivity.class);
                }
                // Types are 1-based strings, so position 0 sends extra_type "1" (announcements);
                // the raw position is passed as well.
                intent.putExtra("extra_type", "" + (position + 1));
                intent.putExtra("extra_position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void loadMessageCount() {
        // Posts to the message-count endpoint with no body; AesCallBack gets the context and two
        // boolean flags and hands back the reply parsed as a list of MessageCategory.
        OkGo.<List<MessageCategory>>post("https://oa-server.example/inter/api/msg/count").execute(new AesCallBack<List<MessageCategory>>(context, false, true) {
            @Override
            public void onStart(Request<List<MessageCategory>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<List<MessageCategory>> response) {
                super.onSuccess(response);
                // An empty list leaves all five flags null and yields five placeholder rows.
                List<MessageCategory> data = response.body();
                String gong = null;
                String shen = null;
                String zhi = null;
                String ji = null;
                String xin = null;
                // Records which of the five type codes appear in the reply; each flag is set to
                // its code when seen and stays null otherwise, and other types are ignored.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getType().equals("1")) {
                        gong = "1";
                    } else if (data.get(i).getType().equals("2")) {
                        shen = "2";
                    } else if (data.get(i).getType().equals("3")) {
                        zhi = "3";
                    } else if (data.get(i).getType().equals("4")) {
                        ji = "4";
                    } else if (data.get(i).getType().equals("5")) {
                        xin = "5";
                    }
                }
                // Clearing the adapter's list before addData keeps rows from piling up across
                // resumes.
                messageList.clear();
                List<MessageCategory> destList = new ArrayList<>();
                // Builds exactly five rows in type order 1 to 5. Each starts as a placeholder with
                // zero count, zero time and a "none yet" title, then takes the server values if
                // that type was present.
                for (int i = 0; i < 5; i++) {
                    MessageCategory messageItem = new MessageCategory();
                    if (i == 0) {
                        messageItem.setImgId(R.drawable.icon_gonggao);
                        messageItem.setMsg_title("公告消息");
                        messageItem.setType("1");
                        messageItem.setCreateTime(0L);
                        messageItem.setCount(0);
                        messageItem.setTitle("暂无公告消息");
                        if (TextUtils.isEmpty(gong)) {
                            // A missing type gets its placeholder inserted into data at index i,
                            // so data.get(i) lines up with type i+1 for later indices. The else
                            // branch relies on the reply listing present types in ascending order.
                            // Example: reply types 2 and 5 make data [ph1, 2, ph3, ph4, 5], and at
                            // i=4 data.get(4) is the type-5 entry.
                            data.add(0, messageItem);
                        }else {
                            // Copies type, title, time and count from the server entry; the icon
                            // and category heading stay as set above.
                            messageItem.setType(data.get(i).getType());
                            messageItem.setTitle(data.get(i).getTitle());
                            messageItem.setCreateTime(data.get(i).getCreateTime());
                            messageItem.setCount(data.get(i).getCount());
                        }
                    } else if (i == 1) {
                        messageItem.setImgId(R.drawable.icon_shengpi);
                        messageItem.setMsg_title("审批消息");
                        messageItem.setType("2");
                        messageItem.setCreateTime(0L);
                        messageItem.setCount(0);
                        messageItem.setTitle("暂无审批消息");
                        if (TextUtils.isEmpty(shen)) {
                            data.add(1, messageItem);
                        }else {
                            messageItem.setType(data.get(i).getType());
                            messageItem.setTitle(data.get(i).getTitle());
                            messageItem.setCreateTime(data.get(i).getCreateTime());
                            messageItem.setCount(data.get(i).getCount());
                        }
                    } else if (i == 2) {
                        messageItem.setImgId(R.drawable.icon_rizhi);
                        messageItem.setMsg_title("日志消息");
                        messageItem.setType("3");
                        messageItem.setCreateTime(0L);
                        messageItem.setCount(0);
                        messageItem.setTitle("暂无日志消息");
                        if (TextUtils.isEmpty(zhi)) {
                            data.add(2, messageItem);
                        }else {
                            messageItem.setType(data.get(i).getType());
                            messageItem.setTitle(data.get(i).getTitle());
                            messageItem.setCreateTime(data.get(i).getCreateTime());
                            messageItem.setCount(data.get(i).getCount());
                        }
                    } else if (i == 3) {
                        messageItem.setImgId(R.drawable.icon_jixiao);
                        messageItem.setMsg_title("绩效消息");
                        messageItem.setType("4");
                        messageItem.setCreateTime(0L);
                        messageItem.setCount(0);
                        messageItem.setTitle("暂无绩效消息");
                        if (TextUtils.isEmpty(ji)) {
                            data.add(3, messageItem);
                        }else {
                            messageItem.setType(data.get(i).getType());
                            messageItem.setTitle(data.get(i).getTitle());
                            messageItem.setCreateTime(data.get(i).getCreateTime());
                            messageItem.setCount(data.get(i).getCount());
                        }
                    } else if (i == 4) {
                        messageItem.setImgId(R.drawable.icon_xinzi);
                        messageItem.setMsg_title("薪资消息");
                        messageItem.setType("5");
                        messageItem.setCreateTime(0L);
                        messageItem.setCount(0);
                        messageItem.setTitle("暂无薪资消息");
                        if (TextUtils.isEmpty(xin)) {
                            // Adding at index 4 appends once indices 0 to 3 hold types 1 to 4.
                            data.add(4, messageItem);
                        }else {
                            messageItem.setType(data.get(i).getType());
                            messageItem.setTitle(data.get(i).getTitle());
                            messageItem.setCreateTime(data.get(i).getCreateTime());
                            messageItem.setCount(data.get(i).getCount());
                        }
                    }
                    // destList always receives the locally built row, never the server object, so
                    // every row carries a local icon id and heading.
                    destList.add(messageItem);
                }
                Logger.logInfo("list", new com.google.gson.Gson().toJson(destList));
                // The adapter was built on messageList, which was just cleared, so after this it
                // shows exactly the five rebuilt rows.
                messageAdapter.addData(destList);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Item
     *
     */
    class MessageAdapter extends BaseQuickAdapter<MessageCategory, BaseViewHolder> {

        public MessageAdapter(int layoutResId, @Nullable List<MessageCategory> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageCategory item) {
            helper.setText(R.id.tv_message_title, item.getMsg_title());
            helper.setText(R.id.tv_bottom_message, item.getTitle());
            long createTime = item.getCreateTime();
            // A zero count hides the time label; otherwise AppUtils.getTimeAgo turns createTime
            // into relative text, so placeholder rows (time 0) never show a time.
            if (item.getCount() == 0) {
                helper.getView(R.id.tv_message).setVisibility(View.GONE);
            } else {
                String timeAgo = AppUtils.getTimeAgo(createTime);
                helper.setText(R.id.tv_message, timeAgo);
                helper.getView(R.id.tv_message).setVisibility(View.VISIBLE);
            }
            BadgeView badgeView = helper.getView(R.id.tv_message_tip_num);
            if (item.getCount() != 0) {
                badgeView.setVisibility(View.VISIBLE);
                // Counts above 99 are capped so the badge stays short; for example 150 shows "99+"
                // and 7 shows "7".
                if (item.getCount() > 99) {
                    badgeView.setText("99+");
                } else {
                    badgeView.setText("" + item.getCount());
                }
            } else {
                badgeView.setVisibility(View.GONE);
            }
            // Loads the row's local drawable id through Glide, using the adapter's own context.
            Glide.with(mContext).load(item.getImgId()).into((ImageView) helper.getView(R.id.img_message));
        }
    }
}
