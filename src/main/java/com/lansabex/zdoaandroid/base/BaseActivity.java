/*
 * Gives activities a shared start-up and tear-down. onCreate inflates the subclass layout from
 * getLayoutId, binds views with ButterKnife, registers the activity with ZDApp, then runs initView
 * before initData. Broadcast actions passed to registerActions reach onBroadcastReceived through
 * one receiver. onDestroy unregisters that receiver and cancels OkGo requests tagged with this
 * activity. The title-bar helpers look views up by id, so they need a layout that includes them.
 */
package com.lansabex.zdoaandroid.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;

import com.lzy.okgo.OkGo;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; it is the tag given to OkGo.cancelTag in onDestroy, matching the
     * tag AesCallBack puts on requests made with this activity.
     */
    public Context context;
    private TextView rightText;
    private TextView titleText;
    private ImageView backButton;
    private RelativeLayout backLayout;
    private ActionReceiver receiver;

    protected abstract int getLayoutId();

    public abstract void initData();

    /**
     * Runs at the end of onCreate, after ButterKnife binding, so both hooks can use bound views.
     */
    private void init() {
        initView();
        initData();
    }

    protected void onBroadcastReceived(Context pContext, Intent pIntent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(View.inflate(this, getLayoutId(), null));
        ButterKnife.bind(this);
        ZDApp.getInstance().addActivity(this);
        init();
    }

    public void initView() {

    }

    @Override
    protected void onDestroy() {
        //注销广播
        if (receiver != null) {
            // The receiver exists only once registerActions has run; unregistering a receiver that
            // was never registered would throw.
            unregisterReceiver(receiver);
        }
        try {
            // Stops pending requests tagged with this activity before it goes away; any exception
            // is only printed.
            OkGo.getInstance().cancelTag(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // One receiver object is reused, so a second call registers it under another filter, and
        // the single unregister in onDestroy removes it from all of them.
        if (receiver == null) {
            receiver = new ActionReceiver();
        }
        registerReceiver(receiver, filter);
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context pContext, Intent pIntent) {
            if (pIntent == null || pIntent.getAction() == null) {
                return;
            }
            String action = pIntent.getAction() + "";
            if (action != null) {
                onBroadcastReceived(pContext, pIntent);
            }
        }
    }

    public void hideRightText() {
        rightText = findViewById(R.id.tv_title_right);
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
    }

    public void initBackButton() {
        backButton = findViewById(R.id.title_left_button);
        backLayout =  findViewById(R.id.backLayout);
        // Tapping anywhere on the back layout finishes the activity; the layout must contain
        // backLayout and title_left_button or these calls throw a NullPointerException.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton.setBackgroundResource(R.mipmap.icon_back);
    }

    public void setRightText(String text) {
        // Reuses the view cached by an earlier lookup, and makes it visible again even after
        // hideRightText hid it.
        if (rightText == null) {
            rightText = findViewById(R.id.tv_title_right);
        }
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    public void setTitleText(String text) {
        titleText = findViewById(R.id.tv_title);
        titleText.setText(text);
    }

}
