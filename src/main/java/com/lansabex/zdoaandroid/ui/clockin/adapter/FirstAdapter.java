/*
 * Binds one attendance day per row, each holding two nested lists: shift periods shown by
 * DutyTimeAdapter and approval records shown by SecondAdapter. The shift entries are not taken
 * straight from the response. convert builds fresh DutyClassTime objects, each pairing one
 * scheduled period from getDutyClassTimes with the punch times, results and record ids from the
 * numbered getters of the day's ApiDutyMessage. Either nested list is hidden when empty, and both
 * nested adapters are created anew on every bind.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.attendance.model.DutyResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each bind reads only the item passed in, so no state is kept between rows.
 */
public class FirstAdapter extends BaseQuickAdapter<DutyResponse, BaseViewHolder> {
    public FirstAdapter(int layoutResId, @Nullable List<DutyResponse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DutyResponse item) {
        // The nested RecyclerViews are looked up again on each bind, because a recycled row may be
        // showing another day.
        RecyclerView recyclerView = helper.getView(R.id.dutytimes_recycer);
        RecyclerView recyclerView2 = helper.getView(R.id.approve_recycer);
        //自适应
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //自适应
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // apiDutyMessage1 holds the punches for up to three periods in fields numbered 1 to 3. It
        // is read only when the period list is non-empty, and then it must not be null.
        List<DutyResponse.DutyClassTime> dutyClassTimeList=item.getDutyClassTimes();
        DutyResponse.ApiDutyMessage apiDutyMessage1=item.getApiDutyMessageVo();

        // New objects are built here, so the response's own DutyClassTime entries are only read
        // for their times and are never changed.
        List<DutyResponse.DutyClassTime> dutyTimes = new ArrayList<>();
        // With no periods, dutyTimes stays empty and the shift list is hidden below.
        if (dutyClassTimeList==null || dutyClassTimeList.size()==0 ){

        }else if ( dutyClassTimeList.size()==1 ){

            // A single period takes its times from index 0 and its punch data from the getters
            // numbered 1.
            DutyResponse.DutyClassTime dutyTime = new DutyResponse.DutyClassTime();
            String startTime=dutyClassTimeList.get(0).getStartTime();
            String endTime=dutyClassTimeList.get(0).getEndTime();
            String startCardtime=apiDutyMessage1.getStartCardTime1();
            String startCardResult=apiDutyMessage1.getStartCardResult1();
            String endCardTime=apiDutyMessage1.getEndCardTime1();
            String endCardResult=apiDutyMessage1.getEndCardResult1();

            String startRecordId=apiDutyMessage1.getStartRecordId1();
            String endRecordId=apiDutyMessage1.getEndRecordId1();

            dutyTime.setStartTime(startTime);
            dutyTime.setEndTime(endTime);
            dutyTime.setStartCardtime(startCardtime);
            dutyTime.setStartCardResult(startCardResult);
            dutyTime.setEndCardTime(endCardTime);
            dutyTime.setEndCardResult(endCardResult);
            dutyTime.setStartRecordId(startRecordId);
            dutyTime.setEndRecordId(endRecordId);
            dutyTimes.add(dutyTime);

        } else if (dutyClassTimeList.size()==2){
            // Index i is paired with the getters numbered i + 1. With two periods, entry 0 gets
            // StartCardTime1 through EndRecordId1 and entry 1 gets StartCardTime2 through
            // EndRecordId2.
            for (int i=0;i<dutyClassTimeList.size();i++){
                DutyResponse.DutyClassTime dutyClassTime=new DutyResponse.DutyClassTime();
                if (i==0){
                    String startTime=dutyClassTimeList.get(0).getStartTime();
                    String endTime=dutyClassTimeList.get(0).getEndTime();
                    String startCardtime=apiDutyMessage1.getStartCardTime1();
                    String startCardResult=apiDutyMessage1.getStartCardResult1();
                    String endCardTime=apiDutyMessage1.getEndCardTime1();
                    String endCardResult=apiDutyMessage1.getEndCardResult1();

                    String startRecordId=apiDutyMessage1.getStartRecordId1();
                    String endRecordId=apiDutyMessage1.getEndRecordId1();

                    dutyClassTime.setStartTime(startTime);
                    dutyClassTime.setEndTime(endTime);
                    dutyClassTime.setStartCardtime(startCardtime);
                    dutyClassTime.setStartCardResult(startCardResult);
                    dutyClassTime.setEndCardTime(endCardTime);
                    dutyClassTime.setEndCardResult(endCardResult);
                    dutyClassTime.setStartRecordId(startRecordId);
                    dutyClassTime.setEndRecordId(endRecordId);
                    dutyTimes.add(dutyClassTime);
                }else if (i==1){
                    String startTime=dutyClassTimeList.get(1).getStartTime();
                    String endTime=dutyClassTimeList.get(1).getEndTime();
                    String startCardtime=apiDutyMessage1.getStartCardTime2();
                    String startCardResult=apiDutyMessage1.getStartCardResult2();
                    String endCardTime=apiDutyMessage1.getEndCardTime2();
                    String endCardResult=apiDutyMessage1.getEndCardResult2();

                    String startRecordId=apiDutyMessage1.getStartRecordId2();
                    String endRecordId=apiDutyMessage1.getEndRecordId2();

                    dutyClassTime.setStartTime(startTime);
                    dutyClassTime.setEndTime(endTime);
                    dutyClassTime.setStartCardtime(startCardtime);
                    dutyClassTime.setStartCardResult(startCardResult);
                    dutyClassTime.setEndCardTime(endCardTime);
                    dutyClassTime.setEndCardResult(endCardResult);
                    dutyClassTime.setStartRecordId(startRecordId);
                    dutyClassTime.setEndRecordId(endRecordId);
                    dutyTimes.add(dutyClassTime);
                }
            }
        } else if (dutyClassTimeList.size()==3){
            for (int i=0;i<dutyClassTimeList.size();i++){
                DutyResponse.DutyClassTime dutyClassTime=new DutyResponse.DutyClassTime();
                if (i==0){
                    String startTime=dutyClassTimeList.get(0).getStartTime();
                    String endTime=dutyClassTimeList.get(0).getEndTime();
                    String startCardtime=apiDutyMessage1.getStartCardTime1();
                    String startCardResult=apiDutyMessage1.getStartCardResult1();
                    String endCardTime=apiDutyMessage1.getEndCardTime1();
                    String endCardResult=apiDutyMessage1.getEndCardResult1();

                    String startRecordId=apiDutyMessage1.getStartRecordId1();
                    String endRecordId=apiDutyMessage1.getEndRecordId1();

                    dutyClassTime.setStartTime(startTime);
                    dutyClassTime.setEndTime(endTime);
                    dutyClassTime.setStartCardtime(startCardtime);
                    dutyClassTime.setStartCardResult(startCardResult);
                    dutyClassTime.setEndCardTime(endCardTime);
                    dutyClassTime.setEndCardResult(endCardResult);
                    dutyClassTime.setStartRecordId(startRecordId);
                    dutyClassTime.setEndRecordId(endRecordId);
                    dutyTimes.add(dutyClassTime);
                }else if (i==1){
                    String startTime=dutyClassTimeList.get(1).getStartTime();
                    String endTime=dutyClassTimeList.get(1).getEndTime();
                    String startCardtime=apiDutyMessage1.getStartCardTime2();
                    String startCardResult=apiDutyMessage1.getStartCardResult2();
                    String endCardTime=apiDutyMessage1.getEndCardTime2();
                    String endCardResult=apiDutyMessage1.getEndCardResult2();

                    String startRecordId=apiDutyMessage1.getStartRecordId2();
                    String endRecordId=apiDutyMessage1.getEndRecordId2();

                    dutyClassTime.setStartTime(startTime);
                    dutyClassTime.setEndTime(endTime);
                    dutyClassTime.setStartCardtime(startCardtime);
                    dutyClassTime.setStartCardResult(startCardResult);
                    dutyClassTime.setEndCardTime(endCardTime);
                    dutyClassTime.setEndCardResult(endCardResult);
                    dutyClassTime.setStartRecordId(startRecordId);
                    dutyClassTime.setEndRecordId(endRecordId);
                    dutyTimes.add(dutyClassTime);
                }else if (i==2){
                    String startTime=dutyClassTimeList.get(2).getStartTime();
                    String endTime=dutyClassTimeList.get(2).getEndTime();
                    String startCardtime=apiDutyMessage1.getStartCardTime3();
                    String startCardResult=apiDutyMessage1.getStartCardResult3();
                    String endCardTime=apiDutyMessage1.getEndCardTime3();
                    String endCardResult=apiDutyMessage1.getEndCardResult3();
                    String startRecordId=apiDutyMessage1.getStartRecordId3();
                    String endRecordId=apiDutyMessage1.getEndRecordId3();
                    dutyClassTime.setStartTime(startTime);
                    dutyClassTime.setEndTime(endTime);
                    dutyClassTime.setStartCardtime(startCardtime);
                    dutyClassTime.setStartCardResult(startCardResult);
                    dutyClassTime.setEndCardTime(endCardTime);
                    dutyClassTime.setEndCardResult(endCardResult);
                    dutyClassTime.setStartRecordId(startRecordId);
                    dutyClassTime.setEndRecordId(endRecordId);
                    dutyTimes.add(dutyClassTime);
                }
            }
        }
        // Each bind makes a new DutyTimeAdapter over the merged list, using the item_dutytimes row
        // layout.
        if (dutyTimes.size()!=0){
            recyclerView.setAdapter(new DutyTimeAdapter(R.layout.item_dutytimes,dutyTimes));
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.GONE);
        }
        // getApproveRecordsList must return at least an empty list, since size() is called on it
        // without a null check. An empty list hides the approval view.
        List<DutyResponse.ApproveRecord> approveRecords=item.getApproveRecordsList();
        if (approveRecords.size()==0){
            recyclerView2.setVisibility(View.GONE);
        }else {
            recyclerView2.setVisibility(View.VISIBLE);
            // Each bind makes a new SecondAdapter over the records, using the item_approve layout.
            recyclerView2.setAdapter(new SecondAdapter(R.layout.item_approve,approveRecords));
        }
    }
}
