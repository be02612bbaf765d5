/*
 * Shows one category of messages as a paged list, ten rows per request, which refreshes on pull
 * and grows on load-more. initData reads the category and screen position from the launching
 * intent, builds the adapter over the messages list and loads page 1. The refresh listener resets
 * currentPage to 1, load-more increments it, and loadMessages rolls it back when a later page
 * fails. Tapping a row opens a detail screen chosen by the category and marks that row read
 * locally. The right-hand title text asks the server to mark the whole category read.
 */
package com.lansabex.zdoaandroid.ui.message;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.commossion.CommossionDetailActivity;
import com.lansabex.zdoaandroid.ui.message.adapter.MsgListAdapter;
import com.lansabex.zdoaandroid.ui.mylog.LogDetailActivity;
import com.lansabex.zdoaandroid.ui.perf.PerfDetailActivity;
import com.lansabex.zdoaandroid.ui.salary.SalaryDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.common.ActivityHelper;

import app.model.MessageItem;
import app.model.NoticeItem;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.lzy.okgo.OkGo;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.emptyImg)
    ImageView emptyImg;
    @BindView(R.id.emptyTxt)
    TextView emptyTxt;
    /**
     * Page last requested, counting from 1. Load-more increments it before the request, and a
     * failed request for a later page decrements it again, so it tracks the last page asked for
     * rather than the last page that arrived.
     */
    private int currentPage = 1;
    /**
     * Category code from the extra_type intent extra. It is sent as the type parameter of every
     * request, and it picks the detail screen in the click handler, where only the strings 1 to 5
     * open anything.
     */
    private String messageType;
    @BindView(R.id.recycler_msg_list)
    RecyclerView recyclerMsgList;
    @BindView(R.id.refresh_msg_list)
    SmartRefreshLayout refreshMsgList;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    private MsgListAdapter msgAdapter;

    /**
     * Rows the adapter is built over. Page 1 clears it, and the click handler reads rows from it
     * by adapter position, so its order must match what is on screen.
     */
    private List<MessageItem> messages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {
        initBackButton();
        ActivityHelper.setupStatusBar(context);
        setRightText("全部标为已读");
        messageType = getIntent().getStringExtra("extra_type");
        // The position only sets the title: 0 to 4 pick a message-category title and -1 picks the
        // notice-list title. Any other value sets no title here.
        int pos = getIntent().getIntExtra("extra_position", 0);
        if (pos == 0) {
            setTitleText("公告消息");
        } else if (pos == 1) {
            setTitleText("审批消息");
        } else if (pos == 2) {
            setTitleText("日志消息");
        } else if (pos == 3) {
            setTitleText("绩效消息");
        } else if (pos == 4) {
            setTitleText("薪资消息");
        } else if (pos == -1) {
            setTitleText("公告列表");
        }
        recyclerMsgList.setLayoutManager(new LinearLayoutManager(context));
        msgAdapter = new MsgListAdapter(R.layout.rcv_item_msgs, messages, messageType);
        recyclerMsgList.setAdapter(msgAdapter);
        //启用加载
        loadMessages(currentPage);
        // Load-more is on from the start; loadMessages switches it to the no-more-data state once
        // a page comes back empty.
        refreshMsgList.setEnableLoadMore(true);
        refreshMsgList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, which makes loadMessages drop the old rows before
                // adding new ones, so rows are not duplicated.
                currentPage = 1;
                loadMessages(currentPage);
            }


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. If the request fails, the error callback sets it
                // back to page - 1: a failed page 3 leaves currentPage at 2, and the next
                // load-more asks for page 3 again.
                currentPage++;
                loadMessages(currentPage);

            }


        });

        msgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Each branch passes the row's read flag as it was before the tap, so the detail
                // screen can tell whether this is the first read. It then marks the row read
                // locally.
                if (messageType.equals("1")) {
                    intent.setClass(context, MsgNoticeDetailActivity.class);
                    intent.putExtra("extra_notice_id", messages.get(position).getModelId());
                    intent.putExtra("extra_log_msg", messages.get(position).isMessageRead());
                    messages.get(position).setMessageRead(true);
                    startActivity(intent);
                } else if (messageType.equals("2")) {
                    intent.setClass(context, CommossionDetailActivity.class);
                    intent.putExtra("extra_record_id", messages.get(position).getModelId());
                    intent.putExtra("extra_log_msg", messages.get(position).isMessageRead());
                    intent.putExtra("extra_type", messages.get(position).getApproveType());
                    messages.get(position).setMessageRead(true);
                    startActivity(intent);
                } else if (messageType.equals("3")) {
                    intent.setClass(context, LogDetailActivity.class);
                    intent.putExtra("extra_log_id", messages.get(position).getModelId());
                    intent.putExtra("extra_log_type", 2);
                    intent.putExtra("extra_log_msg", messages.get(position).isMessageRead());
                    messages.get(position).setMessageRead(true);
                    startActivity(intent);
                } else if (messageType.equals("4")) {
                    intent.setClass(context, PerfDetailActivity.class);
                    // The performance screen takes an int id, so this branch needs a numeric
                    // modelId; a non-numeric one throws NumberFormatException before the screen
                    // opens.
                    intent.putExtra("extra_rid", Integer.parseInt(messages.get(position).getModelId()));
                    intent.putExtra("extra_log_msg", messages.get(position).isMessageRead());
                    messages.get(position).setMessageRead(true);
                    startActivity(intent);
                } else if (messageType.equals("5")) {
                    intent.setClass(context, SalaryDetailActivity.class);
                    intent.putExtra("extra_sid", messages.get(position).getModelId());
                    intent.putExtra("extra_log_msg", messages.get(position).isMessageRead());
                    messages.get(position).setMessageRead(true);
                    startActivity(intent);
                }
                // Redraws the list so the tapped row shows as read. It runs even when messageType
                // matched no branch.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Bound to the right-hand title text. initData labels it as the mark-all-read action, and
     * loadMessages hides it when the first page is empty.
     */
    @OnClick({R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                markAllRead();
                break;
        }
    }

    /**
     * Asks the server to mark every message of this category read. Only on success are the rows
     * already loaded flipped to read locally; rows not yet paged in take their state from the
     * server when they load.
     */
    private void markAllRead() {
        OkGo.<Void>post("https://office.example/inter/api/msg/read").params("type", messageType, new boolean[]{})
                .execute(new AesCallBack<Void>(context) {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        super.onSuccess(response);
                        for (int i = 0; i < messages.size(); i++) {
                            messages.get(i).setMessageRead(true);
                        }
                        msgAdapter.notifyDataSetChanged();
                    }
                });
    }

    //按页加载消息
    private void loadMessages(final int page) {
        // Both sources share the same paging and empty-view handling. With extra_from set to
        // HomePage it fetches the notice list and converts each NoticeItem to a MessageItem;
        // otherwise it fetches this category's message list directly.
        if (getIntent().hasExtra("extra_from")) {
            //从首页进入时加载公告列表
            if (getIntent().getStringExtra("extra_from").equals("HomePage"))
                OkGo.<List<NoticeItem>>post("https://office.example/inter/api/index/newNoticeList").params("current", page, new boolean[]{}).params("size", "10", new boolean[]{}).params("type", messageType, new boolean[]{})
                        .execute(new AesCallBack<List<NoticeItem>>(context, false, true) {
                            @Override
                            public void onSuccess(Response<List<NoticeItem>> response) {
                                super.onSuccess(response);
                                List<NoticeItem> mesgList = response.body();
                                // Only the first page decides between the empty view and the list,
                                // and the old rows are dropped either way. An empty first page
                                // hides the list and the right-hand action; a non-empty one shows
                                // the list and restores the action label.
                                if (page == 1) {
                                    messages.clear();
                                    if (mesgList.size() == 0) {
                                        llEmptyView.setVisibility(View.VISIBLE);
                                        refreshMsgList.setVisibility(View.GONE);
                                        emptyTxt.setText("您还没有消息哦~");
                                        hideRightText();
                                    } else {
                                        llEmptyView.setVisibility(View.GONE);
                                        refreshMsgList.setVisibility(View.VISIBLE);
                                        setRightText("全部标为已读");
                                    }
                                }
                                // A non-empty page is appended and closes the load-more spinner.
                                // An empty page ends paging with the no-more-data state.
                                if (mesgList.size() != 0) {
                                    List<MessageItem> messageItemList = new ArrayList<MessageItem>();
                                    for(int i = 0 ; i < mesgList.size() ; i++){
                                        NoticeItem noticeItem = mesgList.get(i);
                                        // Notice ids become strings to fit MessageItem's modelId,
                                        // which the click handler later passes on as
                                        // extra_notice_id.
                                        String modelId = String.valueOf(noticeItem.getNoticeId());
                                        String content = noticeItem.getContent();
                                        String title = noticeItem.getTitle();
                                        long createTime = noticeItem.getCreateTime();
                                        // The notice's read state arrives as an int, and only the
                                        // value 1 counts as read.
                                        boolean messageRead = noticeItem.isMessageRead() == 1;
                                        MessageItem messageItem = new MessageItem(content,modelId,title,createTime,messageRead);
                                        messageItemList.add(messageItem);

                                    }
                                    msgAdapter.addData(messageItemList);
                                    refreshMsgList.finishLoadMore(0);
                                } else {
                                    refreshMsgList.finishLoadMoreWithNoMoreData();
                                }
                                msgAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Response<List<NoticeItem>> response) {
                                super.onError(response);
                                // Undoes the increment made by onLoadMore so the same page is
                                // retried. Page 1 needs no rollback because refresh always sets it
                                // to 1.
                                if (page > 1) {
                                    currentPage = page - 1;
                                }
                                refreshMsgList.finishLoadMore(0);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // onFinish runs after both success and error, so the refresh
                                // header is closed here rather than in either callback.
                                refreshMsgList.finishRefresh(0);
                            }
                        });
        }else{
            // Requests send current, size and type, with size fixed at 10 rows per page.
            OkGo.<List<MessageItem>>post("https://office.example/inter/api/msg/all").params("current", page, new boolean[]{}).params("size", "10", new boolean[]{}).params("type", messageType, new boolean[]{})
                    .execute(new AesCallBack<List<MessageItem>>(context, false, true) {
                        @Override
                        public void onSuccess(Response<List<MessageItem>> response) {
                            super.onSuccess(response);
                            List<MessageItem> mesgList = response.body();
                            if (page == 1) {
                                messages.clear();
                                if (mesgList.size() == 0) {
                                    llEmptyView.setVisibility(View.VISIBLE);
                                    refreshMsgList.setVisibility(View.GONE);
                                    emptyTxt.setText("您还没有消息哦~");
                                    hideRightText();
                                } else {
                                    llEmptyView.setVisibility(View.GONE);
                                    refreshMsgList.setVisibility(View.VISIBLE);
                                    setRightText("全部标为已读");
                                }
                            }
                            if (mesgList.size() != 0) {
                                // Server rows are appended as they are, without the conversion the
                                // notice branch needs.
                                msgAdapter.addData(mesgList);
                                refreshMsgList.finishLoadMore(0);
                            } else {
                                refreshMsgList.finishLoadMoreWithNoMoreData();
                            }
                            msgAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Response<List<MessageItem>> response) {
                            super.onError(response);
                            // Same rollback as in the notice branch, so a failed load-more retries
                            // the same page.
                            if (page > 1) {
                                currentPage = page - 1;
                            }
                            refreshMsgList.finishLoadMore(0);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            refreshMsgList.finishRefresh(0);
                        }
                    });
        }
    }
}
