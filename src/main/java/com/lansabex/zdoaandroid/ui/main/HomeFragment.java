/*
 * Runs the home screen: a picture banner, a one-line notice, badge counts on four shortcut tiles,
 * and taps that open feature screens. Data reaches the screen two ways. initData parses the copy
 * cached in shared preferences and binds it straight away, while lazyLoad posts to the home
 * endpoint and, on success, re-caches the body and binds it through the same bindHomeData.
 * Broadcasts registered in initBadges either push new badge counts and the dot state, or ask for a
 * reload. The clock-in tiles need a stored face flag and location permission before they open
 * their screens.
 */
package com.lansabex.zdoaandroid.ui.main;

import com.lzy.okgo.model.Response;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.model.HomeIndexData;
import app.model.IndexCount;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseFragment;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.WebViewActivity;
import com.lansabex.zdoaandroid.ui.clockin.ClockinActivity;
import com.lansabex.zdoaandroid.ui.clockin.OverTimeClockinActivity;
import com.lansabex.zdoaandroid.ui.commossion.CommossionListActivity;
import com.lansabex.zdoaandroid.ui.main.adapter.NetworkImageHolderView;
import com.lansabex.zdoaandroid.ui.message.MessageCountActivity;
import com.lansabex.zdoaandroid.ui.message.MessageListActivity;
import com.lansabex.zdoaandroid.ui.message.MsgNoticeDetailActivity;
import com.lansabex.zdoaandroid.ui.mylog.LogListActivity;
import com.lansabex.zdoaandroid.ui.perf.MyPerfActivity;
import com.lansabex.zdoaandroid.ui.salary.SalaryQueryActivity;
import com.lansabex.zdoaandroid.widgets.badgeview.QBadgeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppUtils;
import app.common.Logger;
import app.common.PermissionUtils;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;

import app.dialog.PermissionDialog;

import com.lzy.okgo.OkGo;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

/**
 * Serves as the banner's item click listener, set in initBanner, so banner taps arrive at
 * onItemClick with a page position.
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener {
    @BindView(R.id.banner_home)
    ConvenientBanner bannerHome;
    /**
     * Set in onCreateView and released in onDestroyView; after release, every bound view field is
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_top_home)
    LinearLayout llTopHome;
    @BindView(R.id.ll_my_log)
    LinearLayout llMyLog;
    @BindView(R.id.ll_my_performance)
    LinearLayout llMyPerformance;
    @BindView(R.id.ll_my_salary)
    LinearLayout llMySalary;
    @BindView(R.id.ll_my_todo)
    LinearLayout llMyTodo;
    @BindView(R.id.marqueeView)
    TextView marqueeView;
    @BindView(R.id.titleLeftRl_tsp)
    RelativeLayout titleLeftRlTsp;
    @BindView(R.id.titleTextview_tsp)
    TextView titleTextviewTsp;
    @BindView(R.id.titleRightImg_tsp)
    ImageView titleRightImgTsp;
    @BindView(R.id.tv_dot_home)
    TextView tvDotHome;
    @BindView(R.id.titleRightTextview_tsp)
    TextView titleRightTextviewTsp;
    @BindView(R.id.ll_checking_in)
    LinearLayout llCheckingIn;
    @BindView(R.id.ll_over_time)
    LinearLayout llOverTime;
    @BindView(R.id.rl_notify_home)
    RelativeLayout rlNotifyHome;
    @BindView(R.id.ll_title_home)
    LinearLayout llTitleHome;
    @BindView(R.id.view_home)
    View viewHome;
    /**
     * Handed to the banner once in initBanner. bindHomeData clears and refills this same list,
     * then notifies the banner, rather than assigning a new list.
     */
    private List<String> bannerUrls = new ArrayList<String>();
    /**
     * Kept index-aligned with bannerUrls, so a banner position picks the matching entry's type and
     * url in onItemClick.
     */
    private List<HomeIndexData.Banner> banners = new ArrayList<>();
    /**
     * Built in initBadges and written by onBroadcastReceived, so they must exist before any count
     * broadcast is handled.
     */
    private QBadgeView badgeMyLog, badgeMyPerformance, badgeMySalary, badgeMyTodo;
    /**
     * Only the first entry is ever displayed and opened from the notice line.
     */
    private List<HomeIndexData.Notice> notices = new ArrayList<>();

    /**
     * Posts with no body. A successful response is stored as JSON under "homeData", which initData
     * reads back on the next start, and is then bound to the views.
     */
    private void loadHomeData() {
        OkGo.<HomeIndexData>post("https://api.example/inter/api/newIndex")
                .execute(new AesCallBack<HomeIndexData>(getContext(), false, false) {
                    @Override
                    public void onSuccess(Response<HomeIndexData> response) {
                        super.onSuccess(response);
                        HomeIndexData data = response.body();
                        //存储首页数据
                        SharedPrefsUtils.putPref(HomeFragment.this.getContext(), "homeData", new Gson().toJson(data));
                        // The response can arrive after onDestroyView, so bindHomeData null-checks
                        // bannerHome and marqueeView before touching them.
                        bindHomeData(data);
                    }
                });
    }

    private boolean isFace;

    /**
     * isOvertime true opens overtime clock-in and false opens regular clock-in. Without location
     * permission, an explanation dialog is shown first and the request only starts after the user
     * confirms. Returns silently when the fragment has no context.
     */
    private void checkLocationAndClockIn(boolean isOvertime) {
        Context context = getContext();
        // getContext() is null once the fragment is detached, so nothing is checked or opened
        // then.
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // With permission already held, the chosen clock-in screen opens at once and no dialog
            // is shown.
            if (isOvertime) {
                Intent intent = new Intent();
                intent.setClass(context, OverTimeClockinActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, ClockinActivity.class);
                startActivity(intent);
            }
        } else {
            PermissionDialog locationDialog = new PermissionDialog(context,
                    "示例办公将申请获取您的定位权限，访问您的位置信息，用于展示您的位置信息，拒绝或取消授权不影响使用其他服务");
            // The lambda captures isOvertime and context, so the later permission result opens the
            // same screen chosen here.
            locationDialog.setOnConfirmListener(() -> requestLocationPermission(isOvertime, context, locationDialog));
            locationDialog.show();
        }
    }

    /**
     * Requests both fine and coarse location together. RxPermissions emits a single Boolean for
     * the combined request, true only when every requested permission is granted.
     */
    private void requestLocationPermission(boolean isOvertime, Context context, PermissionDialog locationDialog) {
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> onLocationPermissionResult(isOvertime, context, granted));
        // The dialog is dismissed as soon as the request is issued, before any result comes back.
        locationDialog.dismiss();
    }

    /**
     * A grant opens the same screen as the already-granted branch of checkLocationAndClockIn; a
     * denial shows a toast asking the user to turn location on.
     */
    private void onLocationPermissionResult(boolean isOvertime, Context context, Boolean granted) {
        if (granted) {
            if (isOvertime) {
                Intent intent = new Intent();
                intent.setClass(context, OverTimeClockinActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, ClockinActivity.class);
                startActivity(intent);
            }
        } else {
            ToastUtils.showToast(context, "请打开定位权限");
        }
    }

    private void initBanner() {
        if (bannerHome != null) {
            // Pages come from bannerUrls, which may still be empty here. bindHomeData fills it
            // later and then calls bannerHome.notifyDataSetChanged(). Pages turn every 3000 ms.
            bannerHome.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View view) {
                    return new NetworkImageHolderView(view, HomeFragment.this.getContext());
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_network_iamge;
                }
            }, bannerUrls).setPageIndicator(new int[] { R.mipmap.banner_point_n, R.mipmap.banner_point_y }) // 设置点
                    .setOnItemClickListener(this)
                    .startTurning(3000L)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Looping is enabled after the pages, indicator and turning interval are configured.
            bannerHome.setCanLoop(true);
        }
    }

    private void initBadges() {
        // Each of the four badges attaches to the top-end corner of its tile with white 10-size
        // text, a small vertical offset and no shadow.
        badgeMyLog = new QBadgeView(getContext());
        badgeMyLog.bindTarget(llMyLog)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(10, true)
                .setGravityOffset(0, 5, true).setShowShadow(false);
        badgeMyPerformance = new QBadgeView(getContext());
        badgeMyPerformance.bindTarget(llMyPerformance)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(10, true)
                .setGravityOffset(0, 5, true).setShowShadow(false);
        badgeMySalary = new QBadgeView(getContext());
        badgeMySalary.bindTarget(llMySalary)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(10, true)
                .setGravityOffset(0, 5, true).setShowShadow(false);
        badgeMyTodo = new QBadgeView(getContext());
        badgeMyTodo.bindTarget(llMyTodo)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeTextSize(10, true)
                .setGravityOffset(0, 5, true).setShowShadow(false);
        // The count action updates the badges and the dot, and the refresh action reloads data.
        // Registration comes after all four badges exist because handling the count action
        // dereferences them.
        registerActions(new String[] { "com.lansabex.zdoaandroid.index.count", "com.lansabex.zdoaandroid.refresh.index" });
    }

    /**
     * Runs as the callback of the log tile's permission request. The fast-click guard for that
     * tile lives here, since its case in onViewClicked has none.
     */
    private void openLogList(Intent intent, Context context) {
        if (AppUtils.isFastClick()) {
            return;
        }
        intent.setClass(context, LogListActivity.class);
        startActivity(intent);
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        // An empty Bundle makes getArguments() return non-null for this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Only banners of type "2" react to taps, opening a web view on the banner's url. Example:
        // for pictures [type "1", type "2"], tapping page 1 opens WebViewActivity and tapping page
        // 0 does nothing.
        if (banners.get(position).getType().equals("2")) {
            String url = banners.get(position).getUrl();
            Intent intent = new Intent();
            intent.setClass(getContext(), WebViewActivity.class);
            intent.putExtra("extra_url", url);
            startActivity(intent);
        }
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (intent.getAction().equals("com.lansabex.zdoaandroid.index.count")) {
            IndexCount indexCount = (IndexCount) intent.getSerializableExtra("extra_index_count");
            isFace = indexCount.isIsFace();
            indexCount.getMark1();
            int mark2 = indexCount.getMark2();
            int mark3 = indexCount.getMark3();
            int mark4 = indexCount.getMark4();
            int mark5 = indexCount.getMark5();
            badgeMyLog.setBadgeNumber(mark2);
            badgeMyPerformance.setBadgeNumber(mark3);
            badgeMySalary.setBadgeNumber(mark4);
            badgeMyTodo.setBadgeNumber(mark5);
            if (indexCount.isMark()) {
                tvDotHome.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the dot from layout entirely instead of only hiding it.
                tvDotHome.setVisibility(View.GONE);
            }
        } else if (intent.getAction().equals("com.lansabex.zdoaandroid.refresh.index")) {
            // The refresh action refetches from the network, which also rewrites the cached copy.
            loadHomeData();
        }

    }

    @Override
    protected void initData() {
        Logger.logInfo("111initData", "initData");
        // Configures the shared title bar: the left area and right text are hidden, and the title
        // and a message icon are shown.
        titleLeftRlTsp.setVisibility(View.GONE);
        titleTextviewTsp.setText("首页");
        titleRightImgTsp.setVisibility(View.VISIBLE);
        titleRightImgTsp.setImageResource(R.mipmap.information);
        titleRightTextviewTsp.setVisibility(View.GONE);
        // Badges and banner must exist before bindHomeData runs, because it calls
        // bannerHome.notifyDataSetChanged().
        initBadges();
        initBanner();
        try {
            // When nothing usable is cached, parsing yields null and the screen waits for the
            // network result from lazyLoad. A corrupt cache raises JsonSyntaxException, which is
            // caught so the screen still opens.
            String homeDataJson = (String) SharedPrefsUtils.getPref(getContext(), "homeData", "");
            HomeIndexData data = new Gson().fromJson(homeDataJson, HomeIndexData.class);
            if (data == null) {
                return;
            }
            bindHomeData(data);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces banners, refreshes the banner only when the picture list changed, then rebuilds the
     * notice line. When there are no notices, the line shows a placeholder and its click
     * listener is cleared.
     */
    private void bindHomeData(HomeIndexData data) {
        // The whole banner list is replaced by the response's pictures.
        banners = data.getPictures();
        // The picture urls are collected in the same order as banners, so page i shows
        // banners.get(i).
        String[] uris = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            uris[i] = banners.get(i).getPic();
        }
        // Both sides serialize as JSON string arrays, so the same urls in the same order compare
        // equal and skip the refresh. Example: old ["a","b"] against new ["a","b"] does nothing,
        // while new ["b","a"] clears, refills and notifies.
        if (!new Gson().toJson(bannerUrls).equals(new Gson().toJson(uris))) {
            bannerUrls.clear();
            bannerUrls.addAll(Arrays.asList(uris));
            if (bannerHome != null) {
                bannerHome.notifyDataSetChanged();
            }
        }
        notices.clear();
        // A null notice list counts as empty and leads to the placeholder branch.
        if (data.getNoticeList() != null) {
            notices.addAll(data.getNoticeList());
        }
        // Holds only the placeholder text; it is used only when there are no notices.
        final List<String> notice = new ArrayList<>();
        if (notices.size() == 0) {
            notice.add("暂无公告");
            if (marqueeView != null) {
                marqueeView.setText(notice.get(0));
                marqueeView.setOnClickListener(null);
            }
        } else {
            if (marqueeView != null) {
                marqueeView.setText(notices.get(0).getTitle());
                // The listener reads notices.get(0) at click time, so it opens whichever notice
                // the latest bind put first. The id is concatenated with "" so that it is sent as
                // a String extra.
                marqueeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), MsgNoticeDetailActivity.class);
                        intent.putExtra("extra_notice_id", "" + notices.get(0).getNoticeId());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void lazyLoad() {
        Logger.logInfo("111loaddata", "loaddata");

        loadHomeData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        Logger.logInfo("111onCreateView", "onCreateView");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerHome.startTurning();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerHome.stopTurning();
    }

    /**
     * One handler for the eight ids wired by the binding class. Every case except the log tile
     * checks AppUtils.isFastClick first.
     */
    @OnClick({ R.id.ll_checking_in, R.id.ll_my_log, R.id.ll_over_time, R.id.ll_my_performance, R.id.ll_my_salary,
            R.id.ll_my_todo, R.id.titleRightImg_tsp, R.id.notify_img_home })
    public void onViewClicked(View view) {
        Context context = getContext();
        // One Intent is shared across all cases; each case sets its own target class, and the log
        // tile passes it on to openLogList through the lambda.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_checking_in:
                if (!AppUtils.isFastClick()) {
                    // Both clock-in tiles require the stored "isface" preference to be true. A
                    // false or missing value shows a toast pointing to face setup on the "My"
                    // page.
                    if ((Boolean) SharedPrefsUtils.getPref(getContext(), "isface", false)) {
                        checkLocationAndClockIn(false);
                    } else {
                        ToastUtils.showToast(getContext(), "请去我的页面设置人脸识别");
                    }
                }
                break;
            case R.id.ll_my_log:
                // Asks for camera and storage read access, with an explanation text, and hands
                // openLogList to PermissionUtils as the callback.
                PermissionUtils.requestPermissions(context,
                        "示例办公将申请获取您的相机和存储权限，用于考勤、拍照和访问本地文件等服务，拒绝或取消授权不影响使用其他服务",
                        new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE },
                        () -> openLogList(intent, context));
                break;
            case R.id.ll_over_time:
                if (!AppUtils.isFastClick()) {
                    if ((Boolean) SharedPrefsUtils.getPref(getContext(), "isface", false)) {
                        checkLocationAndClockIn(true);
                    } else {
                        ToastUtils.showToast(getContext(), "请去我的页面设置人脸识别");
                    }
                }
                break;
            case R.id.ll_my_performance:
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getContext(), MyPerfActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_salary:
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getContext(), SalaryQueryActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_todo:
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getContext(), CommossionListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.titleRightImg_tsp:
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getContext(), MessageCountActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.notify_img_home:
                if (!AppUtils.isFastClick()) {
                    intent.setClass(getContext(), MessageListActivity.class);
                    // These extras are read by MessageListActivity when opened from the home
                    // screen.
                    intent.putExtra("extra_position", -1);
                    intent.putExtra("extra_type", "1");
                    intent.putExtra("extra_from", "HomePage");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
