/*
 * Lists approval kinds grouped by group name, with one row per group and a sticky header above
 * each row. Each row holds a nested RecyclerView that gets a fresh four-column grid and an
 * ApproveSecondAdapter for that group's kinds. When a kind in that grid is tapped, its name
 * decides the action. One fixed name sends a prebuilt request straight to the server through
 * addApprove. Every other name opens NewApproveActivity with the kind's id and name. The group
 * list passed in is used directly, not copied, and positions index into it throughout.
 */
package com.lansabex.zdoaandroid.ui.main.adapter;

import com.lzy.okgo.model.Response;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.DateUtils;
import app.model.ApproveSummary;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.NewApproveActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.OkGo;

import com.lansabex.zdoaandroid.ui.approve.model.ApproveRequest;

import com.lansabex.zdoaandroid.widgets.stickyheader.StickyHeader;

public class ApproveFirstAdapter extends RecyclerView.Adapter<ApproveFirstAdapter.ApprovesHolder> implements StickyHeader<ApproveFirstAdapter.GroupNameHolder> {

    private Context context;
    private List<ApproveSummary.ApproveGroup> approveGroups;


    public ApproveFirstAdapter(Context context, List<ApproveSummary.ApproveGroup> approveGroups) {
        this.approveGroups = approveGroups;
        this.context = context;
        // With stable ids on, getItemId must return the same id for the same item; here the id is
        // simply the position.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Submits a one-click overtime request for today with fixed values
    private void addApprove() {
        // Builds the request body: approve id "4", three approver fields (the third empty) and
        // five attributes with aid 11 to 15, each carrying a fixed value.
        List<ApproveRequest.ApproveRequestAttribute> list = new ArrayList<>();
        ApproveRequest approveRequest = new ApproveRequest();
        approveRequest.setApproveId("4");
        approveRequest.setApprover_user1("SU000000021");
        approveRequest.setApprover_user2("SU000000007");
        approveRequest.setApprover_user3("");

        ApproveRequest.ApproveRequestAttribute a11 = new ApproveRequest.ApproveRequestAttribute();
        a11.setAid(11);
        a11.setValue("工作日");
        list.add(a11);

        ApproveRequest.ApproveRequestAttribute a12 = new ApproveRequest.ApproveRequestAttribute();
        a12.setAid(12);
        // The current time is divided by 1000 to give seconds and formatted as a date only. That
        // date is then joined with fixed clock times, so the value becomes the date followed by "
        // 17:30" and the spare value the same date followed by " 18:30".
        String ts=DateUtils.formatTimestamp(System.currentTimeMillis() / 1000L, "yyyy-MM-dd");
        a12.setValue(ts+" 17:30");
        a12.setValue_spare(ts+" 18:30");
        a12.setValue_spare2("1小时0分");
        list.add(a12);

        ApproveRequest.ApproveRequestAttribute a13 = new ApproveRequest.ApproveRequestAttribute();
        a13.setAid(13);
        a13.setValue("调休");
        list.add(a13);

        ApproveRequest.ApproveRequestAttribute a14 = new ApproveRequest.ApproveRequestAttribute();
        a14.setAid(14);
        a14.setValue("货运宝");
        list.add(a14);

        ApproveRequest.ApproveRequestAttribute a15 = new ApproveRequest.ApproveRequestAttribute();
        a15.setAid(15);
        a15.setValue("");
        list.add(a15);
        approveRequest.setRecordAttributes(list);

        // The whole request goes as one form field named "params", holding Gson's JSON of
        // approveRequest. tag(this) ties the call to this adapter so it can be cancelled by tag
        // through OkGo.
        OkGo.<Void>post("https://office.example/inter/api/approve/add")
                .tag(this)
                .params("params", new Gson().toJson(approveRequest), new boolean[0])
                .execute(new AesCallBack<Void>(context, true, false){
                    // Both callbacks only defer to AesCallBack, so any user feedback comes from
                    // that class.
                    @Override
                    public void onSuccess(Response<Void> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<Void> response) {
                        super.onError(response);
                    }
                });
    }



    @NonNull
    @Override
    public ApprovesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApprovesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_approves, parent, false));
    }


    /**
     * Holds the nested grid that shows one group's approval kinds.
     */
    class ApprovesHolder extends RecyclerView.ViewHolder {
        public RecyclerView approvesView;

        public ApprovesHolder(View v) {
            super(v);
            approvesView = v.findViewById(R.id.rv_first_approves);
        }
    }

    @Override
    public int getItemCount() {
        return approveGroups.size();
    }

    /**
     * Sticky headers are grouped by id, so adjacent positions with equal ids share one header.
     * Each position is a separate group, so every row gets its own header unless two adjacent
     * group names have the same hashCode.
     */
    @Override
    public long getHeaderId(int position) {
        return approveGroups.get(position).getGroupName().hashCode();
    }

    @Override
    public void onBindHeaderViewHolder(GroupNameHolder viewHolder, int position) {
        viewHolder.groupNameView.setText(approveGroups.get(position).getGroupName());
    }

    @Override
    public GroupNameHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new GroupNameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_name, parent, false));
    }

    class GroupNameHolder extends RecyclerView.ViewHolder {

        public TextView groupNameView;

        public GroupNameHolder(View v) {
            super(v);
            groupNameView = v.findViewById(R.id.name_group_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ApprovesHolder holder, final int position) {
        // A new layout manager and adapter are created on every bind, so a recycled row always
        // shows the group at its current position. Nested scrolling is turned off so the grid
        // scrolls with the outer list rather than on its own.
        GridLayoutManager layoutManger = new GridLayoutManager(context, 4);
        holder.approvesView.setLayoutManager(layoutManger);
        holder.approvesView.setNestedScrollingEnabled(false);
        BaseQuickAdapter<ApproveSummary.ApproveGroup.ApproveKind, BaseViewHolder> adapter = new ApproveSecondAdapter(R.layout.item_second_approves, this.approveGroups.get(position).getApproves());
        holder.approvesView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position2) {
                // The position from the outer bind and position2 from the grid pick out the tapped
                // kind. Only an exact match of its name takes the direct-submit path; any other
                // name opens the form screen with the id and name as extras.
                if (approveGroups.get(position).getApproves().get(position2).getApproveName().equals("一键加班")) {
                    addApprove();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, NewApproveActivity.class);
                    intent.putExtra("extra_approve_id", approveGroups.get(position).getApproves().get(position2).getApproveId());
                    intent.putExtra("extra_approve_name", approveGroups.get(position).getApproves().get(position2).getApproveName());
                    context.startActivity(intent);
                }
            }
        });
    }

}
