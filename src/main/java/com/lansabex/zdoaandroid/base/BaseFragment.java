/*
 * Gives fragments a shared lifecycle. initData runs in onActivityCreated, and lazyLoad runs 100 ms
 * after each time the fragment is marked visible to the user. Broadcast actions passed to
 * registerActions reach onBroadcastReceived through one receiver, which is registered on the host
 * activity and removed in onDestroy.
 */
package com.lansabex.zdoaandroid.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import app.common.Logger;

public abstract class BaseFragment extends Fragment {
    private ActionReceiver receiver;
    /**
     * Nothing in this class sets it to false, so every visible hint schedules lazyLoad.
     */
    private boolean lazyLoadEnabled = true;

    protected abstract void initData();

    protected void onBroadcastReceived(Context pContext, Intent pIntent) {

    }

    /**
     * 注册广播
     */
    protected final void registerActions(String[] pActions) {
        if (pActions == null) {
            return;
        }
        final IntentFilter filter = new IntentFilter();
        for (String action : pActions) {
            filter.addAction(action);
        }
        if (receiver == null) {
            receiver = new ActionReceiver();
        }
        // Registration goes through the host activity, so getActivity must be non-null; calling
        // this before the fragment is attached would throw.
        getActivity().registerReceiver(receiver, filter);
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context pContext, Intent pIntent) {
            if (pIntent == null || pIntent.getAction() == null) {
                return;
            }
            Logger.logInfo("InternalReceiver action", "" + pIntent.getAction());
            // Every intent with an action is logged and handed on; no action is filtered here.
            onBroadcastReceived(pContext, pIntent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            // Unregisters through the activity that registered the receiver, after super.onDestroy
            // has run.
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && lazyLoadEnabled) {
            // Posts to a Handler on the calling thread's Looper, so each true hint queues one more
            // lazyLoad call, even when the fragment was already visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lazyLoad();
                }
            }, 100);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called 100 ms after the fragment becomes visible to the user.
     */
    protected abstract void lazyLoad();
}
