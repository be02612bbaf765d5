/*
 * Shows the approval tab: two tappable labels with count badges, and a list of approval groups
 * with sticky headers. initData sets up the list, an adapter over the shared approveGroups list,
 * and both badges, and subscribes to the refresh broadcast. onBroadcastReceived then runs
 * loadApproveData, which posts to the approval endpoint, refills the shared list and updates the
 * badges. Tapping a label opens ApproveListActivity with a type extra.
 */
package com.lansabex.zdoaandroid.ui.main;

import com.lzy.okgo.model.Response;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.model.ApproveSummary;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseFragment;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.ApproveListActivity;
import com.lansabex.zdoaandroid.ui.main.adapter.ApproveFirstAdapter;
import com.lansabex.zdoaandroid.widgets.badgeview.QBadgeView;
import com.lansabex.zdoaandroid.widgets.stickyheader.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.OkGo;

public class ApproveFragment extends BaseFragment {
    @BindView(R.id.title_left_button_tsp)
    ImageView titleLeftButtonTsp;
    @BindView(R.id.title_textview_tsp)
    TextView titleTextviewTsp;
    @BindView(R.id.tv_send_approve)
    TextView tvSendApprove;
    @BindView(R.id.tv_receive_approve)
    TextView tvReceiveApprove;
    @BindView(R.id.recycler_approve)
    RecyclerView recyclerApprove;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView uses it to clear the bound view
     * fields.
     */
    Unbinder unbinder;

    private QBadgeView sendBadgeView;
    private QBadgeView receiveBadgeView;

    /**
     * The adapter holds this very list, so refreshes clear and refill it in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private List<ApproveSummary.ApproveGroup> approveGroups = new ArrayList<>();

    private ApproveFirstAdapter approveFirstAdapter;

    /**
     * True until the first successful response; while true, a load started when the fragment is
     * visible shows the activity's loading indicator.
     */
    boolean firstLoad = true;

    private void loadApproveData() {
        if (firstLoad && getUserVisibleHint()) {
            // The cast fails when the host is not MainActivity, and getActivity can be null once
            // the fragment is detached; either exception is printed and the request still goes
            // out.
            try {
                ((MainActivity) getActivity()).showLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OkGo.<ApproveSummary>post("https://oa.example/inter/api/approve/all")
                .execute(new AesCallBack<ApproveSummary>(getContext(), false, false) {
                    @Override
                    public void onSuccess(Response<ApproveSummary> body) {
                        super.onSuccess(body);
                        // A failed request never gets here, so firstLoad stays true and the next
                        // load shows the indicator again.
                        firstLoad = false;
                        ApproveSummary approveSummary = body.body();

                        int send = approveSummary.getSend();
                        int receive = approveSummary.getReceive();
                        List<ApproveSummary.ApproveGroup> groups = approveSummary.getGroups();

                        // Refilling the same list and then notifying updates the adapter without
                        // replacing it.
                        approveGroups.clear();
                        approveGroups.addAll(groups);
                        approveFirstAdapter.notifyDataSetChanged();

                        // the badge on the send tab shows the receive count, and the other way round
                        if (receive == 0) {
                            sendBadgeView.hide(false);
                        } else {
                            sendBadgeView.setBadgeNumber(receive);
                        }

                        // Worked example: with send 3 and receive 0, the send-label badge is
                        // hidden above and the receive label shows 3 here.
                        if (send == 0) {
                            receiveBadgeView.hide(false);
                        } else {
                            receiveBadgeView.setBadgeNumber(send);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        try {
                            ((MainActivity) getActivity()).dismissLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static ApproveFragment newInstance() {
        ApproveFragment fragment = new ApproveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Only the approval refresh action triggers a reload; a null action would make this string
        // switch throw NullPointerException.
        switch (intent.getAction()) {
            case "com.lansabex.zdoaandroid.refresh.approve.list":
                loadApproveData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        titleLeftButtonTsp.setVisibility(View.GONE);
        titleTextviewTsp.setText("审批");
        recyclerApprove.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerApprove.setHasFixedSize(true);
        recyclerApprove.setNestedScrollingEnabled(false);
        List<ApproveSummary.ApproveGroup> approveGroups = new ArrayList<>();
        // The adapter receives the field list, which is the one onSuccess refills.
        approveFirstAdapter = new ApproveFirstAdapter(getContext(), this.approveGroups);
        recyclerApprove.setAdapter(approveFirstAdapter);

        final StickyHeaderDecoration decoration = new StickyHeaderDecoration(approveFirstAdapter);
        recyclerApprove.addItemDecoration(decoration);
        recyclerApprove.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each badge is attached to its label view with the same style; onSuccess later sets or
        // hides its number.
        sendBadgeView = new QBadgeView(getContext());
        sendBadgeView.bindTarget(tvSendApprove)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(10, true)
                .setGravityOffset(0, -1, true).setShowShadow(false);

        receiveBadgeView = new QBadgeView(getContext());
        receiveBadgeView.bindTarget(tvReceiveApprove)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(10, true)
                .setGravityOffset(0, -1, true).setShowShadow(false);
        // Subscribes to the action that onBroadcastReceived turns into loadApproveData.
        registerActions(new String[]{"com.lansabex.zdoaandroid.refresh.approve.list"});
    }


    @Override
    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_approve, container, false);
        // Fills the @BindView fields and the click handling through ApproveFragment_ViewBinding;
        // the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and detaches the click listeners; a second unbind on the same
        // Unbinder would throw.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_send_approve, R.id.tv_receive_approve})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Send opens the list with extra_type 2 and receive with extra_type 1; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_send_approve:
                intent.setClass(getContext(), ApproveListActivity.class);
                intent.putExtra("extra_type", 2);
                startActivity(intent);
                break;
            case R.id.tv_receive_approve:
                intent.setClass(getContext(), ApproveListActivity.class);
                intent.putExtra("extra_type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
