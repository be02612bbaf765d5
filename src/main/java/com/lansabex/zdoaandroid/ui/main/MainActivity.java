/*
 * Hosts the four main tabs in a non-swiping pager tied to a bottom bar, and runs the app update
 * flow. On setup, initData fills the fragment list, wires pager and bar, sizes a status-bar spacer
 * and starts a version check. onResume and an approve-list broadcast refresh the index counters
 * that drive the badge on tab 1. A newer server version opens UpdateDialog, whose button requests
 * storage permission, downloads the APK with a progress dialog and hands it to the installer, or
 * opens the URL if the download fails. Later connectivity broadcasts repeat the version check.
 */
package com.lansabex.zdoaandroid.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.widgets.LoadingDialog;
import com.lansabex.zdoaandroid.widgets.NoScrollViewPager;
import com.lansabex.zdoaandroid.widgets.bottomtabview.BottomBarItem;
import com.lansabex.zdoaandroid.widgets.bottomtabview.BottomBarLayout;
import com.google.gson.Gson;
import com.lzy.okgo.request.base.Request;

import app.common.ActivityHelper;
import app.common.AppUtils;
import app.common.Logger;
import app.common.PermissionUtils;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;

import app.dialog.UpdateDialog;

import com.lzy.okgo.callback.FileCallback;

import com.lzy.okgo.OkGo;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.IndexCount;

import app.model.VersionInfo;

public class MainActivity extends BaseActivity {

    /**
     * Pager for the four tab fragments; scrolling is turned off in initData, so pages change only
     * through the bottom bar.
     */
    @BindView(R.id.viewPage_main)
    NoScrollViewPager viewPageMain;

    @BindView(R.id.bottom_bar_item_home_main)
    BottomBarItem bottomBarItemHomeMain;
    @BindView(R.id.bottom_bar_item_classify_main)
    BottomBarItem bottomBarItemClassifyMain;
    @BindView(R.id.bottom_bar_item_shop_cart_main)
    BottomBarItem bottomBarItemShopCartMain;
    @BindView(R.id.bottom_bar_item_me_main)
    BottomBarItem bottomBarItemMeMain;
    @BindView(R.id.bottom_bar_layout_home_main)
    BottomBarLayout bottomBarLayoutHomeMain;
    /**
     * Spacer view under the system status bar; initData sets its height to the status bar height,
     * and the tab listener recolors it.
     */
    @BindView(R.id.tv_main)
    TextView tvMain;

    /**
     * The download dialog and its two widgets are created in the download callback's onStart and
     * then updated by downloadProgress, so they are null until a download begins.
     */
    private Dialog downloadDialog;
    private ProgressBar downloadProgress;
    private TextView downloadPercent;

    /**
     * 权限申请后升级
     */
    private void requestPermissionThenDownload(String url) {
        String msg = "示例OA将申请获取您的存储权限，用于访问本地文件等服务，拒绝或取消授权不影响使用其他服务";
        // Asks for external storage read and write before saving the APK; the download is started
        // from the lambda passed to PermissionUtils, not directly here.
        PermissionUtils.requestPermissions(this, msg, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                () -> startUpdateDownload(url));
    }

    /**
     * 启动升级下载
     */
    private void startUpdateDownload(String url) {
        downloadApk(url);
    }

    /**
     * 下载apk
     */
    private void downloadApk(String url) {
        // The target folder sits under the external storage root; mkdirs creates any missing
        // folders on the path so FileCallback can write the file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp/camera_photos";
        File fileParent = new File(path);
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }

        // Fetches the URL as a file saved into that folder under the fixed name zoa.apk; the
        // callbacks below drive the progress dialog.
        OkGo.<File>get(url)
                .execute(new FileCallback(fileParent.getAbsolutePath(), "zoa.apk") {
                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // downloadDialog is only assigned in onStart, so it is checked for null
                        // before dismissing.
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }

                        // Fallback after a failed download: the same URL is handed to whichever
                        // app handles ACTION_VIEW, so the package can be fetched outside this app.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                        Logger.logInfo("path  ", response.body().getAbsolutePath());
                        // Installation starts only when a non-empty file arrived; a zero-length
                        // body is left alone with no message.
                        if (response.body() != null && response.body().length() > 0) {
                            AppUtils.installApk(response.body().getAbsolutePath(), context);
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Percent of bytes received. For example, 512000 of 2048000 bytes gives
                        // 512000*100/2048000 = 25. When no total size is known, totalSize is not
                        // positive and the bar stays at 0.
                        int percent = progress.totalSize > 0 ? (int) (progress.currentSize * 100 / progress.totalSize) : 0;
                        // Uses the widgets created in onStart, so that callback must have run
                        // first.
                        downloadProgress.setProgress(percent);
                        downloadPercent.setText(percent + "%");
                        Logger.logInfo("zdoa ", percent + "%");
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        //下载框
                        downloadDialog = new Dialog(context);

                        // 去除标题
                        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View width = inflater.inflate(R.layout.download_update_apk, null);
                        downloadDialog.setContentView(width);
                        downloadDialog.show();
                        // Back press and outside touches do not close it, so the dialog stays
                        // until the download succeeds or fails.
                        downloadDialog.setCancelable(false);
                        downloadDialog.setCanceledOnTouchOutside(false);

                        downloadProgress = width.findViewById(R.id.progress_bar);
                        downloadPercent = width.findViewById(R.id.tv_percent);
                        downloadPercent.setText(0 + "%");
                    }
                });
    }

    /**
     * Created on the first update prompt and kept afterwards; later calls to showUpdateDialog
     * reuse it.
     */
    private UpdateDialog updateDialog;

    /**
     * 升级提示对话框
     */
    private void showUpdateDialog(VersionInfo versionInfo, String url) {
        // Only the first call builds and shows the dialog. A later call, for example after a
        // connectivity change, does not show it again but still replaces the click listener below
        // with the new URL.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(context, versionInfo);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
            updateDialog.show();
        }
        updateDialog.setYesOnclickListener(new UpdateDialog.OnUpdateClickListener() {
            @Override
            public void onUpdate() {
                // The update button proceeds only for URLs containing .apk; any other URL shows a
                // toast and nothing is downloaded.
                if (url.contains(".apk")) {
                    Logger.logInfo("url", url);
                    requestPermissionThenDownload(url);
                } else {
                    ToastUtils.showToast(context, "更新地址不正确");
                }
            }
        });
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Posts type=1 to the version endpoint; AesCallBack delivers the reply as a VersionInfo.
        OkGo.<VersionInfo>post("https://api.example/inter/api/versionCheck")
                .params("type", 1)
                .execute(new AesCallBack<VersionInfo>(context, false, true) {
                    @Override
                    public void onError(Response<VersionInfo> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<VersionInfo> response) {
                        super.onSuccess(response);
                        if (response.body() == null) {
                            return;
                        }
                        // An empty reply is detected by serializing the body back to JSON with
                        // Gson and comparing it with an empty JSON array.
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());

                        if (json.equals("[]")) {
                            return;
                        }
                        // Both versions are split on dots and compared part by part as integers:
                        // major first, then minor, then patch. Example: server 2.1.0 against
                        // installed 2.0.9 passes the second test (2 == 2, 1 > 0) and shows the
                        // dialog. Server 2.0.9 against installed 2.1.0 fails all three tests and
                        // nothing happens.
                        String[] nowVersion = response.body().getVer().split("\\.");
                        String[] appVersion = AppUtils.getVersionNameSafe(context).split("\\.");
                        if (Integer.parseInt(nowVersion[0]) > Integer.parseInt(appVersion[0])) {
                            showUpdateDialog(response.body(), response.body().getUrl());
                        } else if (Integer.parseInt(nowVersion[0]) == Integer.parseInt(appVersion[0])
                                && Integer.parseInt(nowVersion[1]) > Integer.parseInt(appVersion[1])) {
                            showUpdateDialog(response.body(), response.body().getUrl());
                        } else if (Integer.parseInt(nowVersion[0]) == Integer.parseInt(appVersion[0])
                                && Integer.parseInt(nowVersion[1]) == Integer.parseInt(appVersion[1])
                                && Integer.parseInt(nowVersion[2]) > Integer.parseInt(appVersion[2])) {
                            showUpdateDialog(response.body(), response.body().getUrl());
                        }
                    }
                });
    }

    /**
     * Does nothing when no loading dialog has been created.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Closes any previous loading dialog before building a new one, so the field points at the one
     * currently shown.
     */
    public void showLoading() {
        dismissLoading();
        loadingDialog = new LoadingDialog.Builder(this).setCancelable(true).setCanceledOnTouchOutside(false).create();
        loadingDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Handles the actions passed to registerActions in initData.
     */
    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // An approve-list refresh, which this activity also sends when tab 1 is selected, reloads
        // the counters and the tab badge.
        if (intent.getAction().equals("com.lansabex.zdoaandroid.refresh.approve.list")) {
            refreshIndexCount();
        }

        // The first connectivity broadcast after registration is skipped, since initData has just
        // run checkVersion; each later one runs the check again.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (firstConnectivityEvent) {
                firstConnectivityEvent = false;
            } else {
                checkVersion();
            }
        }
    }

    /**
     * True until the first connectivity broadcast arrives; see onBroadcastReceived.
     */
    boolean firstConnectivityEvent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the open animation for this screen with no exit animation for the previous one.
        overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Page list shared with MainFragmentAdapter. Its order (home, approve, contacts, me) defines
     * the tab positions used by the selection listener and by the badge in refreshIndexCount.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Serves pages straight from the fragments list, so the page count follows its size.
     */
    class MainFragmentAdapter extends FragmentStatePagerAdapter {

        public MainFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Leaves pages attached when they move out of range; with four pages and an offscreen
         * limit of 3, every page stays loaded anyway.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }


    /**
     * Time of the last back press that showed the exit hint; the start value 0 makes the first
     * press always show it.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 按返回键
            // Two back presses within 2000 ms close the activity. Example: a press at 10000 ms
            // shows the hint and records 10000. A press at 11500 gives a gap of 1500, not over
            // 2000, so finish runs; a press at 12500 instead would show the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToast(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back event is consumed in both branches, so the default back handling does not
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counters and the badge are reloaded each time the activity resumes, not only once at
        // startup.
        refreshIndexCount();
    }

    private void refreshIndexCount() {
        // Fetches the index counters; on success they are stored, rebroadcast and used for the tab
        // badge.
        OkGo.<IndexCount>post("https://api.example/inter/api/index/count")
                .execute(new AesCallBack<IndexCount>(context, false, false) {
                    @Override
                    public void onSuccess(Response<IndexCount> response) {
                        super.onSuccess(response);
                        IndexCount count = response.body();
                        // The face flag is cached in shared preferences under the same key that
                        // MeFragment writes.
                        SharedPrefsUtils.putPref(context, "isface", count.isIsFace());
                        Intent intent = new Intent();
                        intent.setAction("com.lansabex.zdoaandroid.index.count");
                        intent.putExtra("extra_index_count", count);
                        // Receivers registered for this action get the whole counter object in the
                        // extra.
                        sendBroadcast(intent);
                        int approveUnreadCount = count.getMark6();
                        // The badge goes on position 1, the approve tab, using the mark6 counter.
                        bottomBarLayoutHomeMain.setUnreadCount(1, approveUnreadCount);
                    }
                });

    }

    @Override
    public void initData() {
        /**
         * Map page according to home bottom
         */
        HomeFragment homeFragment = HomeFragment.newInstance();
        ApproveFragment approveFragment = ApproveFragment.newInstance();
        ContactsFragment contactsFragment = ContactsFragment.newInstance();
        MeFragment meFragment = MeFragment.newInstance();
        // Adding order fixes positions 0 to 3 for the pager and the bottom bar. The adapter set
        // below reads this list, so the adds must come first.
        fragments.add(homeFragment);
        fragments.add(approveFragment);
        fragments.add(contactsFragment);
        fragments.add(meFragment);

        viewPageMain.setFocusable(false);
        viewPageMain.setAdapter(new MainFragmentAdapter(getSupportFragmentManager()));
        viewPageMain.setNoScroll(true);
        // An offscreen limit of 3 with four pages keeps every tab alive whichever one is shown.
        viewPageMain.setOffscreenPageLimit(3);
        /**
         * Associated viewPage
         */
        bottomBarLayoutHomeMain.setViewPager(viewPageMain);
        bottomBarLayoutHomeMain.setSmoothScroll(false);//禁止滑动

        // Starts on the home tab.
        bottomBarLayoutHomeMain.setCurrentItem(0);

        int statusBarHeight = AppUtils.getStatusBarHeight(context);
        int sdkInt = Build.VERSION.SDK_INT;

        // Sizes the spacer to the status bar height so the content starts below it.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        tvMain.setLayoutParams(l);

        tvMain.setBackgroundColor(getResources().getColor(R.color.status_bar_primary));
        // Devices on API level 23 or lower whose manufacturer string contains the checked text get
        // a separate spacer color.
        if (sdkInt <= Build.VERSION_CODES.M && Build.MANUFACTURER.contains("vivo")) {
            tvMain.setBackgroundColor(getResources().getColor(R.color.status_bar_vivo));
        }

        ActivityHelper.setupStatusBar(context);
        bottomBarLayoutHomeMain.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {

                Logger.logInfo("iii", "" + currentPosition + "////" + previousPosition);
                // Position 2, the contacts tab, gets its own spacer color; every other tab uses
                // the primary color.
                if (currentPosition != 2) {
                    tvMain.setBackgroundColor(getResources().getColor(R.color.status_bar_primary));
                } else {
                    tvMain.setBackgroundColor(getResources().getColor(R.color.status_bar_contacts));
                }
                // Each of the first three tabs broadcasts a refresh action for its page when
                // selected; position 3 sends nothing.
                if (currentPosition == 0) {
                    sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.index"));
                }
                if (currentPosition == 1) {
                    sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.approve.list"));
                }
                if (currentPosition == 2) {
                    sendBroadcast(new Intent("com.lansabex.zdoaandroid.icon"));
                }
            }
        });

        // 检查升级版本
        checkVersion();

        // Subscribes onBroadcastReceived to the approve-list refresh and to network connectivity
        // changes.
        registerActions(new String[]{
                "com.lansabex.zdoaandroid.refresh.approve.list",
                ConnectivityManager.CONNECTIVITY_ACTION
        });
        // Logs the push service connection state.
        Logger.logInfo("jpush", "" + JPushInterface.getConnectionState(context));
    }
}
