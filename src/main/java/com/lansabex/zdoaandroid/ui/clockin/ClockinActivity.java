/*
 * Drives an attendance clock-in screen: it shows a ticking clock, fetches the user's clock-in
 * status over HTTP and uses the response to choose which panel is visible (location, wifi, both,
 * or none) and how the clock-in buttons look. The status response also fills one shared CardDetail
 * list that backs two adapters, and it sets cardType, cardMode, isCardRecord and addressList,
 * which the click handlers and precondition checks read later. Location comes from cached
 * preferences, a fresh LocationHelper fix or a map-refresh broadcast, and it is drawn on a Baidu
 * map as a circle and marker. A clock-in click passes wifi and location checks, then a camera
 * permission request, then checkClockinPreconditions, and only then starts the face activity with
 * the card type, location and wifi list. The click handlers assume a status response has already
 * arrived, because cardType and cardMode stay null until one does.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.clockin.adapter.ClockinAdapter;
import com.lansabex.zdoaandroid.ui.me.face.FaceIntoOtherActivity;
import com.lansabex.zdoaandroid.widgets.LoadingDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import app.common.ClickUtils;
import app.common.AppUtils;
import app.common.LocationHelper;
import app.common.Logger;
import app.common.NavigationBarUtils;
import app.common.PermissionUtils;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;
import app.common.WifiUtils;
import app.dialog.ClockRecordDialog;
import app.dialog.ClockRuleDialog;
import com.lzy.okgo.OkGo;
import com.bumptech.glide.Glide;
import app.attendance.model.AttendanceData;
import app.attendance.model.CardDetail;
import app.attendance.model.CardRecordResult;
import app.attendance.model.DutyInfo;
import app.attendance.model.LocationInfo;
import com.lzy.okgo.model.Response;
import app.common.StatusBarUtils;

/**
 * The lifecycle drives the flow: initData builds the views, map, adapters, ticker and broadcast
 * registrations, onResume reloads status and resumes the map, and onPause and onDestroy forward to
 * the MapView and stop periodic location.
 */
public class ClockinActivity extends BaseActivity {

    @BindView(R.id.title_left_rl_tsp)
    RelativeLayout titleLeftRlTsp;
    @BindView(R.id.title_textview_tsp)
    TextView titleTextviewTsp;
    @BindView(R.id.title_right_img_tsp)
    ImageView titleRightImgTsp;
    /**
     * Receives the date-and-weekday string from every status response.
     */
    @BindView(R.id.anthor_recyclabeview_tv_ruleheadsearch_emmee_left)
    TextView tvDataClockin;
    /**
     * Rewritten once per second by the ticker posted in initData, formatted as HH:mm:ss.
     */
    @BindView(R.id.anthor_recyclabeview_tv_ruletail_emmee_left)
    TextView tvTimeClockin;
    /**
     * Clock-in button of the wifi-only panel; applyCardMode sets its background and enabled state
     * from cardMode, in step with tvAbleLocationClockin.
     */
    @BindView(R.id.tv_ablesignleft_tsplocation)
    TextView tvAbleClockin;
    @BindView(R.id.tv_workout_tsplocation)
    TextView tvWorkOutClockin;
    /**
     * Clock-in button of the location panel; it is always styled and enabled together with
     * tvAbleClockin.
     */
    @BindView(R.id.tv_ablesignrightlot_tsplocation)
    TextView tvAbleLocationClockin;
    @BindView(R.id.tv_workoutlot_tsplocation)
    TextView tvWorkOutLocationClockin;
    @BindView(R.id.img_ablesign_tsplocation)
    ImageView imgLocationClockin;
    @BindView(R.id.img_address_tsplocation)
    ImageView imgAddressLocation;
    /**
     * Shows the resolved address for card type 1; for types 3 and 4 it becomes a tappable prompt
     * that opens the address list dialog.
     */
    @BindView(R.id.tv_address_tsplocation)
    TextView tvAddressClickin;
    /**
     * Address line for card types 3 and 4. onViewClicked compares its exact text with a failure
     * message, so that message must match the one written here.
     */
    @BindView(R.id.tv_addresslot_tsplocation)
    TextView tvLocationAddressClickin;
    /**
     * Visible only for card types 3 and 4; it holds the extra address row used when location and
     * wifi are combined.
     */
    @BindView(R.id.ll_locationwifiaddress_tsplocation)
    LinearLayout llLocationWifiAddress;
    @BindView(R.id.mapview_tsplocation)
    MapView mapViewClockin;
    @BindView(R.id.recyclerview_locationwifi_tsplocation)
    RecyclerView recyclerLocation;
    @BindView(R.id.tv_checkwifi_tsplocation)
    TextView tvCheckWifi;
    @BindView(R.id.recyclerview_tsplocation)
    RecyclerView recyclerWifiClockin;
    @BindView(R.id.ll_ablelocation_tsplocation)
    LinearLayout llLocationClockin;
    @BindView(R.id.ll_able_tsplocation)
    LinearLayout llWifiClockin;
    /**
     * Shown alone when isCardRecord is 0 and cardMode is "77"; the two other panels are hidden in
     * that case.
     */
    @BindView(R.id.ll_unable_tsplocation)
    LinearLayout llUnableClockin;
    /**
     * Scrolled by the status callback after an updateUI broadcast has set pendingScroll.
     */
    @BindView(R.id.scoll_view)
    NestedScrollView scollview;
    @BindView(R.id.rl_card_tsplocation)
    RelativeLayout rlCardLocation;
    @BindView(R.id.rl_cardwifi_tsplocation)
    RelativeLayout rlCardWifi;

    // 定位
    private ClockinAdapter locationAdapter;
    // 定位wifi
    private ClockinAdapter wifiAdapter;
    /**
     * Last known location. applyCardMode builds it from preferences or a fresh fix, a map-refresh
     * broadcast can replace it, and it is sent to the face activity as an extra.
     */
    private LocationInfo currentLocation;
    /**
     * The first connectivity broadcast after registration is skipped, so only later network
     * changes trigger a status reload.
     */
    boolean ignoreFirstConnectivity = true;
    /**
     * Handler on the thread that creates the activity; it runs the one-second clock ticker.
     */
    private Handler handler = new Handler();
    private long lastTimeMillis = 0;
    /**
     * One list backs both locationAdapter and wifiAdapter, so each status response clears and
     * refills it in place and then notifies both adapters.
     */
    private List<CardDetail> dataList = new ArrayList<>();
    /**
     * Replaced by every status response; it supplies the names in the address dialog, feeds the
     * empty-list checks in checkClockinPreconditions, and is passed to the face activity.
     */
    private ArrayList<CardRecordResult.AddressItem> addressList = new ArrayList<>();
    private String outCard;
    private LoadingDialog loadingDialog;
    /**
     * Compared against 0 and 1 together with cardMode to choose the panel layout and the status
     * handed to the outside clock-in screen.
     */
    private int isCardRecord;
    private String cardMode;
    private String cardType;
    private String lastStatusText = "";
    private String lastRemarkText = "";
    /**
     * These two are refreshed only when outCard is "1"; otherwise they keep their previous values,
     * which are still forwarded to WorkOutsideClockinActivity.
     */
    private String outCardRemark = "";
    private String outCardCamera = "";
    /**
     * Recreated from the resource on every drawLocationCircle call.
     */
    private BitmapDescriptor markerIcon;
    private BaiduMap baiduMap;
    /**
     * Set by the updateUI broadcast and cleared by the next status response after it schedules one
     * scroll.
     */
    private boolean pendingScroll = false;


    /**
     * Builds a new dialog on every call and lists the names from the current addressList; an empty
     * list gives an empty dialog. Only the close icon dismisses it explicitly, though
     * setCancelable(true) also lets the back key close it.
     */
    private void showAddressListDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView1 = LayoutInflater.from(context).inflate(R.layout.pop_addresslist_tsp, null);
        dialog.setContentView(mView1);
        dialog.show();
        dialog.setCancelable(true);

        ImageView img_close = mView1.findViewById(R.id.img_close_addresslist);
        RecyclerView recycler_address = mView1.findViewById(R.id.recyclerview_clockinaddresslist);

        recycler_address.setLayoutManager(new LinearLayoutManager(context));
        recycler_address.setHasFixedSize(true);
        recycler_address.setNestedScrollingEnabled(false);

        // Extracts only the names, so the dialog rows show text and nothing else from each
        // AddressItem.
        List<String> addnames = new ArrayList<>();
        for (int i = 0; i < addressList.size(); i++) {
            addnames.add(addressList.get(i).getAddName());
        }

        ClockinAddressAdapter adapters = new ClockinAddressAdapter(R.layout.item_addresslist_tsplocation, addnames);
        recycler_address.setAdapter(adapters);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Renders one address name per row with alternating row backgrounds.
     */
    class ClockinAddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ClockinAddressAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @SuppressLint("ResourceType")
        @Override
        protected void convert(BaseViewHolder viewHolder, String bean) {
            TextView tv_address = viewHolder.getView(R.id.tv_addressname_addresslocation);

            // Rows at odd positions are white and rows at even positions use black_eight; for
            // example, positions 0, 1 and 2 come out black_eight, white, black_eight.
            if (viewHolder.getLayoutPosition() % 2 != 0) {
                tv_address.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                tv_address.setBackgroundColor(getResources().getColor(R.color.black_eight));
            }

            tv_address.setText(bean);
        }
    }

    /**
     * 判断是否开启GPS定位
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    /**
     * Fetches the clock-in history and shows it in a ClockRecordDialog; an empty list produces a
     * toast instead.
     */
    private void showCardRecords() {

        OkGo.<List<DutyInfo>>get("https://api.example/inter/api/checkIn/getCardRecords")
                .execute(new AesCallBack<List<DutyInfo>>(context, false) {
                    @Override
                    public void onSuccess(Response<List<DutyInfo>> response) {
                        super.onSuccess(response);
                        // The response can arrive after the screen has closed, so UI work stops if
                        // the activity is already destroyed.
                        if (context == null || isDestroyed()) {
                            return;
                        }

                        List<DutyInfo> records = response.body();
                        if (records.size() == 0) {
                            ToastUtils.showToast(context, "暂无打卡记录");
                            return;
                        }

                        // 获取所有打卡记录
                        new ClockRecordDialog(context, "打卡记录", records).show();

                    }
                });

    }

    /**
     * Fetches the duty time rules and shows them in a ClockRuleDialog, or a toast when the
     * returned list is empty.
     */
    private void showDutyRules() {
        OkGo.<AttendanceData>get("https://api.example/inter/api/checkIn/getDutyTimes")
                .execute(new AesCallBack<AttendanceData>(context, false) {
                    @Override
                    public void onSuccess(Response<AttendanceData> response) {
                        super.onSuccess(response);
                        if (context == null || isDestroyed()) {
                            return;
                        }

                        // 获取所有打卡规则
                        List<AttendanceData.DutyClassTime> records = response.body().getDutyClassTimes();
                        if (records.size() == 0) {
                            ToastUtils.showToast(context, "暂无打卡规则");
                            return;
                        }

                        new ClockRuleDialog(context, "打卡规则", records).show();
                    }
                });
    }

    /**
     * RxPermissions emits a single boolean that is true only when both location permissions are
     * granted; onLocationPermissionResult handles both outcomes.
     */
    private void requestLocationPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> onLocationPermissionResult(granted));
    }

    /**
     * Reloads the status and rebuilds the screen from it. It is called from onResume, from the
     * ticker, and after connectivity changes. ClickUtils, keyed on the request URL, drops a call
     * that follows another too closely, so these sources cannot stack requests.
     */
    private void loadClockinStatus() {
        if (ClickUtils.isFastClick("https://api.example/inter/api/checkIn/validateStatus")) {
            return;
        }
        Logger.logInfo("base-----", "jiekou--start");
        OkGo.<CardRecordResult>get("https://api.example/inter/api/checkIn/validateStatus")
                .execute(new AesCallBack<CardRecordResult>(context, false) {
                    @Override
                    public void onSuccess(Response<CardRecordResult> response) {
                        super.onSuccess(response);
                        if (context == null || isDestroyed()) {
                            return;
                        }

                        Logger.logInfo("base-----", "jiekou--success");
                        CardRecordResult result = response.body();
                        tvDataClockin.setText(result.getDateWeek());

                        // 地址列表
                        addressList = (ArrayList<CardRecordResult.AddressItem>) result.getAddressList();

                        isCardRecord = result.getIsCardRecord();
                        cardMode = result.getCardMode();
                        // Three outcomes. isCardRecord 0 with mode "77" shows only the unable
                        // panel. isCardRecord 0 with mode "3", or isCardRecord 1, goes through
                        // applyCardMode. Any other combination leaves the panels as the previous
                        // response set them.
                        if (isCardRecord == 0 && cardMode.equals("77")) { // 不允许打卡
                            llUnableClockin.setVisibility(View.VISIBLE);
                            llWifiClockin.setVisibility(View.GONE);
                            llLocationClockin.setVisibility(View.GONE);
                        } else if (isCardRecord == 0 && cardMode.equals("3")) {
                            applyCardMode(result);
                        } else if (isCardRecord == 1) {
                            Logger.logDebug("base------", "location----start");
                            applyCardMode(result);
                        }

                        outCard = result.getOutCard();
                        // 是否显示外勤打卡提醒文字 //0不显示，1显示
                        if (!TextUtils.isEmpty(outCard) && outCard.equals("0")) {
                            tvWorkOutLocationClockin.setVisibility(View.GONE);
                            tvWorkOutClockin.setVisibility(View.GONE);
                        } else if (!TextUtils.isEmpty(outCard) && outCard.equals("1")) {
                            tvWorkOutLocationClockin.setVisibility(View.VISIBLE);
                            tvWorkOutClockin.setVisibility(View.VISIBLE);
                            outCardRemark = result.getOutCardRemark();
                            outCardCamera = result.getOutCardCamera();
                        }

                        // classNum 1, 2 or 3 produces that many rows, and row n takes the numbered
                        // start and end fields n from dutyMessageVo. For example, classNum 2 gives
                        // rows built from fields 1 and 2. Any other value leaves dataList empty
                        // after the clear.
                        int classNum = result.getClassNum();// 上下班卡数区分1，2，3
                        dataList.clear();
                        if (classNum == 1) { // 1个班级
                            CardDetail detail1 = new CardDetail();
                            detail1.setTitleStart("上班打卡");
                            detail1.setTitleEnd("下班打卡");

                            detail1.setStartCardTime(result.getDutyMessageVo().getStartCardTime1());
                            detail1.setStartCardResult(result.getDutyMessageVo().getStartCardResult1());
                            detail1.setStartCardId(result.getDutyMessageVo().getStartRecordId1());

                            detail1.setEndCardTime(result.getDutyMessageVo().getEndCardTime1());
                            detail1.setEndCardResult(result.getDutyMessageVo().getEndCardResult1());
                            detail1.setEndCardId(result.getDutyMessageVo().getEndRecordId1());

                            dataList.add(detail1);

                            locationAdapter.notifyDataSetChanged();
                            wifiAdapter.notifyDataSetChanged();
                        } else if (classNum == 2) { // 2个班级
                            // The index selects which numbered getter set fills each row; every
                            // row gets the same titles.
                            for (int i = 0; i < 2; i++) {
                                if (i == 0) {
                                    CardDetail detail1 = new CardDetail();
                                    detail1.setTitleStart("上班打卡");
                                    detail1.setTitleEnd("下班打卡");

                                    detail1.setStartCardTime(result.getDutyMessageVo().getStartCardTime1());
                                    detail1.setStartCardResult(result.getDutyMessageVo().getStartCardResult1());
                                    detail1.setStartCardId(result.getDutyMessageVo().getStartRecordId1());

                                    detail1.setEndCardTime(result.getDutyMessageVo().getEndCardTime1());
                                    detail1.setEndCardResult(result.getDutyMessageVo().getEndCardResult1());
                                    detail1.setEndCardId(result.getDutyMessageVo().getEndRecordId1());

                                    dataList.add(detail1);
                                } else if (i == 1) {
                                    CardDetail detail1 = new CardDetail();
                                    detail1.setTitleStart("上班打卡");
                                    detail1.setTitleEnd("下班打卡");

                                    detail1.setStartCardTime(result.getDutyMessageVo().getStartCardTime2());
                                    detail1.setStartCardResult(result.getDutyMessageVo().getStartCardResult2());
                                    detail1.setStartCardId(result.getDutyMessageVo().getStartRecordId2());

                                    detail1.setEndCardTime(result.getDutyMessageVo().getEndCardTime2());
                                    detail1.setEndCardResult(result.getDutyMessageVo().getEndCardResult2());
                                    detail1.setEndCardId(result.getDutyMessageVo().getEndRecordId2());

                                    dataList.add(detail1);
                                }
                            }

                            locationAdapter.notifyDataSetChanged();
                            wifiAdapter.notifyDataSetChanged();
                        } else if (classNum == 3) { // 3个班级
                            for (int i = 0; i < 3; i++) {
                                if (i == 0) {
                                    CardDetail detail1 = new CardDetail();
                                    detail1.setTitleStart("上班打卡");
                                    detail1.setTitleEnd("下班打卡");

                                    detail1.setStartCardTime(result.getDutyMessageVo().getStartCardTime1());
                                    detail1.setStartCardResult(result.getDutyMessageVo().getStartCardResult1());
                                    detail1.setStartCardId(result.getDutyMessageVo().getStartRecordId1());

                                    detail1.setEndCardTime(result.getDutyMessageVo().getEndCardTime1());
                                    detail1.setEndCardResult(result.getDutyMessageVo().getEndCardResult1());
                                    detail1.setEndCardId(result.getDutyMessageVo().getEndRecordId1());

                                    dataList.add(detail1);
                                } else if (i == 1) {
                                    CardDetail detail1 = new CardDetail();
                                    detail1.setTitleStart("上班打卡");
                                    detail1.setTitleEnd("下班打卡");

                                    detail1.setStartCardTime(result.getDutyMessageVo().getStartCardTime2());
                                    detail1.setStartCardResult(result.getDutyMessageVo().getStartCardResult2());
                                    detail1.setStartCardId(result.getDutyMessageVo().getStartRecordId2());

                                    detail1.setEndCardTime(result.getDutyMessageVo().getEndCardTime2());
                                    detail1.setEndCardResult(result.getDutyMessageVo().getEndCardResult2());
                                    detail1.setEndCardId(result.getDutyMessageVo().getEndRecordId2());

                                    dataList.add(detail1);
                                } else if (i == 2) {
                                    CardDetail detail1 = new CardDetail();
                                    detail1.setTitleStart("上班打卡");
                                    detail1.setTitleEnd("下班打卡");

                                    detail1.setStartCardTime(result.getDutyMessageVo().getStartCardTime3());
                                    detail1.setStartCardResult(result.getDutyMessageVo().getStartCardResult3());
                                    detail1.setStartCardId(result.getDutyMessageVo().getStartRecordId3());

                                    detail1.setEndCardTime(result.getDutyMessageVo().getEndCardTime3());
                                    detail1.setEndCardResult(result.getDutyMessageVo().getEndCardResult3());
                                    detail1.setEndCardId(result.getDutyMessageVo().getEndRecordId3());

                                    dataList.add(detail1);
                                }
                            }

                            locationAdapter.notifyDataSetChanged();
                            wifiAdapter.notifyDataSetChanged();
                        }

                        // Posting defers the scroll until after the adapters' layout pass. The
                        // flag is reset at once, so each updateUI broadcast causes at most one
                        // scroll.
                        if (pendingScroll) {
                            scollview.post(() -> scrollToTop());
                            pendingScroll = false;
                        }
                    }

                    // fling(0) halts any fling in progress, then the view smooth-scrolls to a
                    // vertical offset equal to the screen height without the navigation bar.
                    private void scrollToTop() {
                        //改变滚动位置
                        scollview.fling(0);
                        scollview.smoothScrollTo(0, NavigationBarUtils.getScreenHeightWithoutNav(context));
                    }
                });
    }

    /**
     * Applies one status response to the screen in three steps. It loads or refreshes the location
     * (skipped for card type "2"), sets panel visibility by cardType, then sets the button style
     * and enabled state by cardMode. cardMode must be non-null, because the last step calls equals
     * on it.
     */
    private void applyCardMode(CardRecordResult result) {
        cardType = result.getCardType();

        if (!cardType.equals("2")) {
            // 读取缓存的定位信息
            String adcode = (String) SharedPrefsUtils.getPref(context, "adcode", "");
            String city = (String) SharedPrefsUtils.getPref(context, "city", "");
            String district = (String) SharedPrefsUtils.getPref(context, "district", "");
            String des = (String) SharedPrefsUtils.getPref(context, "des", "");
            // The coordinate is stored as a float and goes through String before becoming a
            // double, so 39.915f becomes exactly 39.915 instead of the value with trailing
            // float-rounding digits that a direct widening cast would give.
            double lat = Double.parseDouble(String.valueOf((float) SharedPrefsUtils.getPref(context, "lat", 0f)));
            double lng = Double.parseDouble(String.valueOf((float) SharedPrefsUtils.getPref(context, "lng", 0f)));
            long time = (long) SharedPrefsUtils.getPref(context, "time", 0L);


            // adcode为空的时候才去定位
            currentLocation = new LocationInfo();
            currentLocation.setCity(city);
            currentLocation.setDistrict(district);
            currentLocation.setLocationDescribe(des);
            currentLocation.setLatitude(lat);
            currentLocation.setLongitude(lng);
            currentLocation.setTime(time);
            currentLocation.setAdcode(adcode);

            // A cached adcode is trusted as is, without a new fix; a fresh location is requested
            // only when nothing has been cached yet.
            if (!TextUtils.isEmpty(currentLocation.getAdcode())) {
                updateAddressText(currentLocation);
            } else {
                LocationHelper.getInstance().locateWithPermission(context, new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocation(BDLocation bdLocation) {
                        // Only a fix with a non-empty adcode is cached and shown; a fix without
                        // one leaves currentLocation and the address text unchanged.
                        if (!TextUtils.isEmpty(bdLocation.getAdCode())) {
                            // 保存定位信息全局变量
                            SharedPrefsUtils.putPref(context, "adcode", bdLocation.getAdCode());
                            // When the SDK returns no city, the province is stored in its place,
                            // so the address text still starts with a place name.
                            SharedPrefsUtils.putPref(context, "city", (bdLocation.getCity() == null) ? bdLocation.getProvince() : bdLocation.getCity());
                            SharedPrefsUtils.putPref(context, "district", (bdLocation.getDistrict() == null) ? "" : bdLocation.getDistrict());
                            SharedPrefsUtils.putPref(context, "des", (bdLocation.getLocationDescribe() == null) ? "" : bdLocation.getLocationDescribe());
                            // Storing as float keeps about seven significant digits, so
                            // 39.9151234567 is cached as roughly 39.91512, and later reads return
                            // that reduced precision.
                            SharedPrefsUtils.putPref(context, "lat", Float.parseFloat(String.valueOf(bdLocation.getLatitude())));
                            SharedPrefsUtils.putPref(context, "lng", Float.parseFloat(String.valueOf(bdLocation.getLongitude())));
                            SharedPrefsUtils.putPref(context, "time", System.currentTimeMillis());

                            LocationInfo locationInfo = new LocationInfo();
                            locationInfo.setCity((bdLocation.getCity() == null) ? bdLocation.getProvince() : bdLocation.getCity());
                            locationInfo.setDistrict((bdLocation.getDistrict() == null) ? "" : bdLocation.getDistrict());
                            locationInfo.setLocationDescribe((bdLocation.getLocationDescribe() != null) ? bdLocation.getLocationDescribe() : "");
                            locationInfo.setLatitude(bdLocation.getLatitude());
                            locationInfo.setLongitude(bdLocation.getLongitude());
                            locationInfo.setTime(System.currentTimeMillis());
                            locationInfo.setAdcode(bdLocation.getAdCode());
                            currentLocation = locationInfo;

                            updateAddressText(currentLocation);
                        }
                    }
                });
            }
        }

        // Card types other than 1 to 4, or an empty cardType, leave every panel's visibility as it
        // was.
        if (!TextUtils.isEmpty(cardType) && cardType.equals("1")) { // 定位考勤
            llLocationClockin.setVisibility(View.VISIBLE);
            llWifiClockin.setVisibility(View.GONE);
            llLocationWifiAddress.setVisibility(View.GONE);
            imgAddressLocation.setVisibility(View.VISIBLE);
            llUnableClockin.setVisibility(View.GONE);

            rlCardWifi.setVisibility(View.GONE);
            rlCardLocation.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(cardType) && cardType.equals("2")) { // wifi考勤
            llLocationClockin.setVisibility(View.GONE);
            llWifiClockin.setVisibility(View.VISIBLE);
            llLocationWifiAddress.setVisibility(View.GONE);
            llUnableClockin.setVisibility(View.GONE);
            rlCardWifi.setVisibility(View.VISIBLE);
            rlCardLocation.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cardType) && (cardType.equals("3") || cardType.equals("4"))) { // 定位+wifi
            llLocationClockin.setVisibility(View.VISIBLE);
            llLocationWifiAddress.setVisibility(View.VISIBLE);
            imgAddressLocation.setVisibility(View.GONE);
            tvAddressClickin.setText("点击查看可打卡wifi");
            llWifiClockin.setVisibility(View.GONE);
            llUnableClockin.setVisibility(View.GONE);
            rlCardWifi.setVisibility(View.GONE);
            rlCardLocation.setVisibility(View.VISIBLE);
            // This replaces any earlier listener on the view, so repeated status responses do not
            // stack click handlers. The fast-click check stops a double tap from opening two
            // dialogs.
            tvAddressClickin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) return;
                    showAddressListDialog();
                }
            });
        }


        // Mode "3" disables both buttons. Every other mode enables them, and modes 0, 1, 2, 4, 5
        // and 6 each pick their own background. An unlisted mode keeps whatever background the
        // buttons already had.
        if (cardMode.equals("3")) { // 不可打卡
            tvAbleClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_no));
            tvAbleLocationClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_no));
            tvAbleClockin.setEnabled(false);
            tvAbleLocationClockin.setEnabled(false);

        } else { // 可打卡
            tvAbleClockin.setEnabled(true);
            tvAbleLocationClockin.setEnabled(true);
            if (cardMode.equals("0")) {
                tvAbleClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_texts));
                tvAbleLocationClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_texts));
            } else if (cardMode.equals("1")) {
                tvAbleClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_yuyin));
                tvAbleLocationClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_yuyin));
            } else if (cardMode.equals("2")) {
                tvAbleClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can));
                tvAbleLocationClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can));
            } else if (cardMode.equals("4")) {
                tvAbleClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_remarks));
                tvAbleLocationClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_remarks));
            } else if (cardMode.equals("5")) {
                tvAbleClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_requireimg));
                tvAbleLocationClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_requireimg));
            } else if (cardMode.equals("6")) {
                tvAbleClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_requiretext));
                tvAbleLocationClockin.setBackground(getResources().getDrawable(R.mipmap.bg_can_requiretext));
            }
        }
    }

    /**
     * Back press can cancel the dialog but a touch outside cannot. It is created once in initData
     * and then reused by showLoadingDialog and hideLoadingDialog.
     */
    private void createLoadingDialog(Activity activity, String msg) {

        loadingDialog = new LoadingDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create();
    }

    /**
     * Always redraws the circle and recentres the map on the given coordinates, then writes the
     * address text that belongs to the current cardType. Type "2" changes no text. For example,
     * city "A", district "B" and description "C" give the prefix followed by "ABC".
     */
    private void updateAddressText(LocationInfo locationInfo) {
        double lat = locationInfo.getLatitude(), lng = locationInfo.getLongitude();
        drawLocationCircle(lat, lng);
        moveMapTo(lat, lng);

        if (!TextUtils.isEmpty(cardType) && cardType.equals("1")) {
            if (!TextUtils.isEmpty(locationInfo.getAdcode())) {
                tvAddressClickin.setText("签到地址：" + locationInfo.getCity() + locationInfo.getDistrict() + locationInfo.getLocationDescribe());
            } else {
                // onViewClicked compares against this exact string to refuse clock-in for type 1,
                // so it must be edited in both places together.
                tvAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
            }
        } else if (!TextUtils.isEmpty(cardType) && cardType.equals("2")) {
        } else if (!TextUtils.isEmpty(cardType) && cardType.equals("3")) {
            if (!TextUtils.isEmpty(locationInfo.getAdcode())) {
                tvLocationAddressClickin.setText("签到地址：" + locationInfo.getCity() + locationInfo.getDistrict() + locationInfo.getLocationDescribe());
            } else {
                // Type 3 uses a different failure message that points to wifi, and the location
                // button does not check for it.
                tvLocationAddressClickin.setText("定位失败，也可使用wifi打卡");
            }
        } else if (!TextUtils.isEmpty(cardType) && cardType.equals("4")) {
            if (!TextUtils.isEmpty(locationInfo.getAdcode())) {
                tvLocationAddressClickin.setText("签到地址：" + locationInfo.getCity() + locationInfo.getDistrict() + locationInfo.getLocationDescribe());
            } else {
                tvLocationAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
            }
        }
    }

    // 统一校验前置条件
    private boolean checkClockinPreconditions() {
        // Returns true after showing a toast when clock-in must be blocked, and false to continue.
        // cardType must already be set, because a switch on a null String throws; an unlisted type
        // passes all checks.
        switch (cardType) {
            case "1": // 定位
                // Blocks when there is no location, when either coordinate equals
                // Double.MIN_VALUE, or when the GPS provider is off.
                if (currentLocation == null || currentLocation.getLatitude() == Double.MIN_VALUE || currentLocation.getLongitude() == Double.MIN_VALUE || !isGpsEnabled()) {
                    ToastUtils.showToast(context, "请前往设置开启定位权限");
                    return true;
                }
                break;
            case "2": // wifi
                if (!WifiUtils.isWifiConnected(context)) {
                    ToastUtils.showToast(context, "请先连接可打卡wifi");
                    return true;
                }
                // A null addressList passes this check; only a non-null empty list blocks.
                if(addressList != null && addressList.size() == 0){
                    ToastUtils.showToast(context, "暂无可打卡wifi");
                    return true;
                }
                break;
            case "3": // 定位+wifi
                // Blocks only when wifi is down and a coordinate equals Double.MIN_VALUE. A null
                // currentLocation passes both type 3 checks.
                if (!WifiUtils.isWifiConnected(context) && currentLocation != null && (currentLocation.getLatitude() == Double.MIN_VALUE || currentLocation.getLongitude() == Double.MIN_VALUE)) {
                    ToastUtils.showToast(context, "请先连接可打卡wifi，或前往设置开启定位权限");
                    return true;
                }
                if (currentLocation != null && (currentLocation.getLatitude() == Double.MIN_VALUE || currentLocation.getLongitude() == Double.MIN_VALUE) && addressList.size() == 0) {
                    ToastUtils.showToast(context, "暂无可打卡WiFi，请前往设置开启定位权限");
                    return true;
                }
                break;
            // Type 4 requires everything type 1 requires and then everything type 2 requires,
            // checked in that order, so the first failing check decides the toast.
            case "4":
                if (currentLocation == null || currentLocation.getLatitude() == Double.MIN_VALUE || currentLocation.getLongitude() == Double.MIN_VALUE || !isGpsEnabled()) {
                    ToastUtils.showToast(context, "请前往设置开启定位权限");
                    return true;
                }
                if (!WifiUtils.isWifiConnected(context)) {
                    ToastUtils.showToast(context, "请先连接可打卡wifi");
                    return true;
                }
                if(addressList != null &&addressList.size() == 0){
                    ToastUtils.showToast(context, "暂无可打卡wifi");
                    return true;
                }
                break;
        }
        return false;
    }


    /**
     * On grant it shows the loading dialog, requests a fresh fix, and hides the dialog in the
     * callback. The UI update reads currentLocation, which applyCardMode has already set for types
     * 1, 3 and 4.
     */
    private void onLocationPermissionResult(Boolean granted) {
        if (granted) {
            showLoadingDialog();

            String adcode = (String) SharedPrefsUtils.getPref(context, "adcode", "");
            String city = (String) SharedPrefsUtils.getPref(context, "city", "");
            String district = (String) SharedPrefsUtils.getPref(context, "district", "");
            String des = (String) SharedPrefsUtils.getPref(context, "des", "");
            double lat = Double.parseDouble(String.valueOf((float) SharedPrefsUtils.getPref(context, "lat", 0f)));
            double lng = Double.parseDouble(String.valueOf((float) SharedPrefsUtils.getPref(context, "lng", 0f)));
            long time = (long) SharedPrefsUtils.getPref(context, "time", 0L);

            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setCity(city);
            locationInfo.setDistrict(district);
            locationInfo.setLocationDescribe(des);
            locationInfo.setLatitude(lat);
            locationInfo.setLongitude(lng);
            locationInfo.setAdcode(adcode);
            locationInfo.setTime(time);

            // When the fix has no adcode, the cache and currentLocation stay unchanged; the map
            // still moves to the new coordinates while the text comes from the earlier
            // currentLocation.
            LocationHelper.getInstance().locateWithPermission(context, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(BDLocation bdLocation) {
                    hideLoadingDialog();
                    double lat = bdLocation.getLatitude();
                    double lng = bdLocation.getLongitude();
                    if (!TextUtils.isEmpty(bdLocation.getAdCode())) {
                        // 保存定位信息全局变量
                        SharedPrefsUtils.putPref(context, "adcode", bdLocation.getAdCode());
                        SharedPrefsUtils.putPref(context, "city", (bdLocation.getCity() == null) ? bdLocation.getProvince() : bdLocation.getCity());
                        SharedPrefsUtils.putPref(context, "district", (bdLocation.getDistrict() == null) ? "" : bdLocation.getDistrict());
                        SharedPrefsUtils.putPref(context, "des", (bdLocation.getLocationDescribe() == null) ? "" : bdLocation.getLocationDescribe());
                        SharedPrefsUtils.putPref(context, "lat", Float.parseFloat(String.valueOf(bdLocation.getLatitude())));
                        SharedPrefsUtils.putPref(context, "lng", Float.parseFloat(String.valueOf(bdLocation.getLongitude())));
                        SharedPrefsUtils.putPref(context, "time", System.currentTimeMillis());

                        LocationInfo locationInfo = new LocationInfo();
                        locationInfo.setCity((bdLocation.getCity() == null) ? bdLocation.getProvince() : bdLocation.getCity());
                        locationInfo.setDistrict((bdLocation.getDistrict() == null) ? "" : bdLocation.getDistrict());
                        locationInfo.setLocationDescribe((bdLocation.getLocationDescribe() != null) ? bdLocation.getLocationDescribe() : "");
                        locationInfo.setLatitude(bdLocation.getLatitude());
                        locationInfo.setLongitude(bdLocation.getLongitude());
                        locationInfo.setAdcode(bdLocation.getAdCode());
                        locationInfo.setTime(System.currentTimeMillis());
                        currentLocation = locationInfo;
                    }

                    // The map follows the raw coordinates of the fix whether or not an adcode came
                    // back.
                    drawLocationCircle(lat, lng);
                    moveMapTo(lat, lng);

                    if (cardType.equals("1")) {
                        if (!TextUtils.isEmpty(currentLocation.getAdcode())) {
                            tvAddressClickin.setText("签到地址：" + currentLocation.getCity() + currentLocation.getDistrict() + currentLocation.getLocationDescribe());
                        } else {
                            tvAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
                        }

                    } else if (cardType.equals("3")) {
                        if (!TextUtils.isEmpty(currentLocation.getAdcode())) {
                            tvLocationAddressClickin.setText("签到地址：" + currentLocation.getCity() + currentLocation.getDistrict() + currentLocation.getLocationDescribe());
                        } else {
                            tvLocationAddressClickin.setText("定位失败，也可使用wifi打卡");
                        }
                    } else if (cardType.equals("4")) {
                        if (!TextUtils.isEmpty(currentLocation.getAdcode())) {
                            tvLocationAddressClickin.setText("签到地址：" + currentLocation.getCity() + currentLocation.getDistrict() + currentLocation.getLocationDescribe());
                        } else {
                            tvLocationAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
                        }
                    }
                }
            });
        } else {
            ToastUtils.showToast(context, "请打开定位权限");
        }
    }

    /**
     * baiduMap.clear() removes every overlay first, so exactly one circle and one marker remain
     * after each call. The circle has radius 50 in the map's units and the same colour for fill
     * and 2-pixel stroke; the 0xA0 alpha byte, 160 of 255, makes it translucent.
     */
    private void drawLocationCircle(double lat, double lng) {
        baiduMap.clear();
        // 画圆
        com.baidu.mapapi.map.CircleOptions circleOptions = new com.baidu.mapapi.map.CircleOptions();
        circleOptions.center(new com.baidu.mapapi.model.LatLng(lat, lng));
        circleOptions.fillColor(0xA0B2BBFF);
        circleOptions.radius(50);
        com.baidu.mapapi.map.Stroke stroke = new com.baidu.mapapi.map.Stroke(2, 0xA0B2BBFF);
        circleOptions.stroke(stroke);
        CircleOptions options = new CircleOptions()
                .center(new com.baidu.mapapi.model.LatLng(lat, lng))
                .fillColor(0xA0B2BBFF)
                .radius(50)
                .stroke(new com.baidu.mapapi.map.Stroke(2, 0xA0B2BBFF));
        baiduMap.addOverlay(options);

        // 设置定点 red location
        LatLng point = new LatLng(lat, lng);
        // The marker uses the clockin_location image, offset vertically by 25 from the point.
        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.clockin_location);
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(markerIcon)
                .yOffset(25);
        baiduMap.addOverlay(option);
    }

    /**
     * Centres the map on the coordinates at zoom 18 in one status update, without animation.
     */
    private void moveMapTo(double lat, double lng) {
        // 在地图控件中心显示红点
        LatLng newLatLng = new LatLng(lat, lng);
        MapStatus mapStatus = new MapStatus.Builder().target(newLatLng).zoom(18f).build();
        MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapUpdate);
    }

    /**
     * ButterKnife routes the listed ids here. A per-id fast-click check drops repeated taps, and
     * then the switch dispatches on the id. A fresh Intent and a default cardStatus of "0" are
     * prepared for the cases that open another screen.
     */
    @OnClick({R.id.title_left_rl_tsp, R.id.title_right_img_tsp, R.id.tv_checkwifi_tsplocation,
            R.id.tv_ablesignleft_tsplocation, R.id.tv_workout_tsplocation, R.id.tv_ablesignrightlot_tsplocation,
            R.id.tv_workoutlot_tsplocation, R.id.img_ablesign_tsplocation, R.id.tv_remarks_clockinrule_tspleft,
            R.id.tv_remarks_clockinruleleft_tsplocation, R.id.tv_remarks_clockinrulerightdata_tspleft,
            R.id.tv_remarks_clockinruleleftdata_tsplocation})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view.getId())) return;

        Intent intent = new Intent();
        // 外勤打卡传递的打卡状态
        String cardStatus = "0";
        switch (view.getId()) {
            case R.id.title_left_rl_tsp:
                finish();
                break;
            case R.id.tv_noOpen_location_clockin: // 打卡规则
            case R.id.tv_noOpen_all_clockin:
                showDutyRules();
                break;
            case R.id.tv_noOpen_wifi_location_clockin: // 打卡记录
            case R.id.tv_noOpen_wifi_clockin:
                showCardRecords();
                break;
            case R.id.title_right_img_tsp: //跳转签到记录界面
                intent.setClass(context, ClockinRecordActivity.class);
                startActivity(intent);
                break;
            // Wifi types 2 and 4 need a connected wifi before the camera request; after the grant,
            // startFaceActivity still runs the full precondition check.
            case R.id.tv_able_clockin:
                if (!TextUtils.isEmpty(cardType) && (cardType.equals("2") || cardType.equals("4"))) {
                    // 判断是否连接wifi
                    if (!WifiUtils.isWifiConnected(context)) {
                        ToastUtils.showToast(context, "请先连接可打卡wifi");
                        return;
                    }
                }
                requestCameraPermission(Manifest.permission.CAMERA);
                break;
            // Works out the status sent to the outside clock-in screen. "77" or mode "3" gives
            // "7". With isCardRecord 1, modes 0, 1, 2, 4, 5 and 6 pass through unchanged and any
            // other mode gives "". Any other isCardRecord value gives "". For example,
            // isCardRecord 1 with mode "5" sends "5".
            case R.id.tv_work_out_clockin:
                intent.setClass(context, WorkOutsideClockinActivity.class);
                if (isCardRecord == 0 && cardMode.equals("77")) { // 不允许打卡
                    cardStatus = "7";
                } else if (isCardRecord == 0 && cardMode.equals("3")) {
                    if (cardMode.equals("3")) { // 不可打卡
                        cardStatus = "7";
                    } else {
                        if (cardMode.equals("0")) {
                            cardStatus = "0";
                        } else if (cardMode.equals("1")) {
                            cardStatus = "1";
                        } else if (cardMode.equals("2")) {
                            cardStatus = "2";
                        } else if (cardMode.equals("4")) {
                            cardStatus = "4";
                        } else if (cardMode.equals("5")) {
                            cardStatus = "5";
                        } else if (cardMode.equals("6")) {
                            cardStatus = "6";
                        } else {
                            cardStatus = "";
                        }
                    }

                } else if (isCardRecord == 1) {
                    if (cardMode.equals("3")) { // 不可打卡
                        cardStatus = "7";
                    } else {
                        if (cardMode.equals("0")) {
                            cardStatus = "0";
                        } else if (cardMode.equals("1")) {
                            cardStatus = "1";
                        } else if (cardMode.equals("2")) {
                            cardStatus = "2";
                        } else if (cardMode.equals("4")) {
                            cardStatus = "4";
                        } else if (cardMode.equals("5")) {
                            cardStatus = "5";
                        } else if (cardMode.equals("6")) {
                            cardStatus = "6";
                        } else {
                            cardStatus = "";
                        }
                    }
                } else {
                    cardStatus = "";
                }
                // The remark and camera values are whatever the last status response with outCard
                // "1" supplied, or empty strings if none has.
                intent.putExtra("extra_out_card_remark", outCardRemark);
                intent.putExtra("extra_out_card_camera", outCardCamera);
                intent.putExtra("extra_card_status", cardStatus);

                intent.putExtra("extra_card_type", cardType);
                startActivity(intent);
                break;
            // Each type has its own gate before the camera request: type 1 checks the address
            // text, type 2 checks wifi, type 3 goes straight on, and type 4 checks wifi and then
            // the address text. The text checks match the failure strings written by
            // updateAddressText and onLocationPermissionResult exactly.
            case R.id.tv_able_location_clockin:
                if (cardType.equals("1")) { // 定位打卡
                    if (tvAddressClickin.getText().toString().equals("定位失败，请重新定位或检查是否开启定位服务")) {
                        ToastUtils.showToast(context, "请检查定位权限是否开启");
                        return;
                    } else {
                        requestCameraPermission(Manifest.permission.CAMERA);
                    }
                } else if (cardType.equals("2")) { // wifi打卡
                    if (!WifiUtils.isWifiConnected(context)) {
                        ToastUtils.showToast(context, "请先连接可打卡wifi");
                        return;
                    } else {
                        requestCameraPermission(Manifest.permission.CAMERA);
                    }
                } else if (cardType.equals("3")) { // 定位+wifi
                    requestCameraPermission(Manifest.permission.CAMERA);
                } else if (cardType.equals("4")) {
                    if (!WifiUtils.isWifiConnected(context)) {
                        ToastUtils.showToast(context, "请先连接可打卡wifi");
                        return;
                    } else if (tvLocationAddressClickin.getText().toString().equals("定位失败，请重新定位或检查是否开启定位服务")) {
                        ToastUtils.showToast(context, "请检查定位权限是否开启");
                        return;
                    } else {
                        requestCameraPermission(Manifest.permission.CAMERA);
                    }
                }
                break;
            // Same status mapping and extras as the other outside clock-in button, here for the
            // location panel.
            case R.id.tv_work_out_location_clockin:
                intent.setClass(context, WorkOutsideClockinActivity.class);
                if (isCardRecord == 0 && cardMode.equals("77")) { // 不允许打卡
                    cardStatus = "7";
                } else if (isCardRecord == 0 && cardMode.equals("3")) {
                    if (cardMode.equals("3")) { // 不可打卡
                        cardStatus = "7";
                    } else {
                        if (cardMode.equals("0")) {
                            cardStatus = "0";
                        } else if (cardMode.equals("1")) {
                            cardStatus = "1";
                        } else if (cardMode.equals("2")) {
                            cardStatus = "2";
                        } else if (cardMode.equals("4")) {
                            cardStatus = "4";
                        } else if (cardMode.equals("5")) {
                            cardStatus = "5";
                        } else if (cardMode.equals("6")) {
                            cardStatus = "6";
                        } else {
                            cardStatus = "";
                        }
                    }

                } else if (isCardRecord == 1) {
                    if (cardMode.equals("3")) { // 不可打卡
                        cardStatus = "7";
                    } else {
                        if (cardMode.equals("0")) {
                            cardStatus = "0";
                        } else if (cardMode.equals("1")) {
                            cardStatus = "1";
                        } else if (cardMode.equals("2")) {
                            cardStatus = "2";
                        } else if (cardMode.equals("4")) {
                            cardStatus = "4";
                        } else if (cardMode.equals("5")) {
                            cardStatus = "5";
                        } else if (cardMode.equals("6")) {
                            cardStatus = "6";
                        } else {
                            cardStatus = "";
                        }
                    }
                } else {
                    cardStatus = "";
                }
                intent.putExtra("extra_out_card_remark", outCardRemark);
                intent.putExtra("extra_out_card_camera", outCardCamera);
                intent.putExtra("extra_card_status", cardStatus);

                intent.putExtra("extra_card_type", cardType);
                startActivity(intent);
                break;

            case R.id.img_location_clockin: // 重新定位
                requestLocationPermission();
                break;
            case R.id.tv_check_wifi: // wifi地址列表
                // 点击列表pop 框
                showAddressListDialog();
                break;
        }
    }

    /**
     * The last gate before face capture: it runs after the camera grant and sends the card type,
     * current location and wifi list to FaceIntoOtherActivity. LocationInfo and the ArrayList are
     * passed as extras, so they must be types putExtra accepts.
     */
    private void startFaceActivity() {
        if (checkClockinPreconditions()) return;

        Intent intent = new Intent();
        intent.setClass(context, FaceIntoOtherActivity.class);
        intent.putExtra("extra_activity", "clockin");
        intent.putExtra("extra_card_type", cardType);
        intent.putExtra("extra_location", currentLocation);
        intent.putExtra("extra_wifi_list", addressList);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clockin_tsp;
    }

    /**
     * The order matters. Both adapters must exist before any status response arrives, because the
     * callback notifies them, and the loading dialog is created last so showLoadingDialog has
     * something to show.
     */
    @Override
    public void initData() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue));

        titleTextviewTsp.setText("考勤打卡");
        titleRightImgTsp.setVisibility(View.VISIBLE);
        Glide.with(context).load(getResources().getDrawable(R.mipmap.clockin_record)).into(titleRightImgTsp);

        // Periodic location runs for the whole life of the screen and is stopped in onDestroy.
        LocationHelper.getInstance().startPeriodicLocation(context);

        // 每秒刷新当前时间，整十秒及固定时刻刷新打卡状态
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed() || null == tvTimeClockin) {
                    handler.removeCallbacks(this::run);
                    return;
                }
                lastTimeMillis = System.currentTimeMillis();
                String timeFormat = AppUtils.formatTime(lastTimeMillis, "HH:mm:ss");
                tvTimeClockin.setText(timeFormat);
                if (timeFormat.endsWith("0") || "12:00:00".equals(timeFormat) || "17:30:00".equals(timeFormat)) {
                    loadClockinStatus();
                }

                // Each run schedules the next one 1000 ms later, so the shown seconds follow the
                // actual run times; a late tick can skip a second, and with it an "x0" reload.
                handler.postDelayed(this, 1000);
            }
        }, 1000);

        // 外勤打卡按钮下划线
        tvWorkOutClockin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvWorkOutClockin.getPaint().setAntiAlias(true);
        tvWorkOutLocationClockin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvWorkOutLocationClockin.getPaint().setAntiAlias(true);

        // Nested scrolling is disabled on both lists so they move with the outer NestedScrollView
        // instead of scrolling on their own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerLocation.setLayoutManager(layoutManager);
        recyclerLocation.setHasFixedSize(true);
        recyclerLocation.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManagers = new LinearLayoutManager(context);
        recyclerWifiClockin.setLayoutManager(layoutManagers);
        recyclerWifiClockin.setHasFixedSize(true);
        recyclerWifiClockin.setNestedScrollingEnabled(false);

        // 定位adapter
        locationAdapter = new ClockinAdapter(R.layout.item_clockin_tsp, dataList);
        recyclerLocation.setAdapter(locationAdapter);

        // Both adapters wrap the same dataList instance, so one clear and refill updates both
        // lists.
        wifiAdapter = new ClockinAdapter(R.layout.item_clockin_tsp, dataList);
        recyclerWifiClockin.setAdapter(wifiAdapter);

        // 地图展示地址位置
        // 获取地图 mapView 的实例
        baiduMap = mapViewClockin.getMap();
        // 设置地图可以定位当前位置.
        baiduMap.setMyLocationEnabled(true);

        // Hides the map view's second child when it is an ImageView or ZoomControls; any other
        // child at that index is left visible.
        View child = mapViewClockin.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapViewClockin.showScaleControl(false); //设置是否显示比例尺控件
        mapViewClockin.showZoomControls(false); //设置是否显示缩放控件
        //得到百度地图相关设置管理类
        baiduMap.getUiSettings();

        // Registers for the three actions handled in onBroadcastReceived: the scroll request,
        // network connectivity changes, and map refreshes.
        registerActions(new String[]{"com.lansabex.zdoaandroid.updateUI", ConnectivityManager.CONNECTIVITY_ACTION,
                "com.lansabex.zdoaandroid.refresh.map"});

        createLoadingDialog(this, "正在定位中...");
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // updateUI does not scroll directly; it only flags the next status response to do so.
        if ("com.lansabex.zdoaandroid.updateUI".equals(intent.getAction())) {
            pendingScroll = true;
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (ignoreFirstConnectivity) {
                // 第一次收到广播时跳过
                ignoreFirstConnectivity = false;
                return;
            }
            // 请求考勤接口
            loadClockinStatus();
        } else if ("com.lansabex.zdoaandroid.refresh.map".equals(intent.getAction())) {
            // Gson returns null for a null "loc" extra, and in that case currentLocation itself
            // becomes null at the end of this branch.
            String json = intent.getStringExtra("loc");
            Gson gson = new Gson();
            LocationInfo locationInfo = gson.fromJson(json, LocationInfo.class);
            if(locationInfo != null && currentLocation != null){
                // Only the description is compared. A new fix with the same description but
                // different coordinates does not redraw the map or replace currentLocation, and
                // the new description must be non-null.
                if(locationInfo.getLocationDescribe().equals(currentLocation.getLocationDescribe())){
                    return;
                }
                // 更新定位详细地址
                updateAddressText(locationInfo);
            }

            // When currentLocation was null beforehand, the new location is stored without any
            // text or map update.
            currentLocation = locationInfo;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1002 restarts the location permission flow, whatever the
        // result code is.
        if (requestCode == 1002) {
            requestLocationPermission();
        }
    }

    /**
     * MapView requires its owner to forward onResume, onPause and onDestroy. The location layer is
     * switched off before the view is destroyed, and the view reference is then cleared.
     */
    @Override
    protected void onDestroy() {
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapViewClockin.onDestroy();
        mapViewClockin = null;
        super.onDestroy();

        LocationHelper.getInstance().stopPeriodic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapViewClockin.onPause();
    }

    /**
     * 请求权限
     */
    public void requestCameraPermission(String permission) {
        if(null == permission || permission.isEmpty()) return;
        try {
            PermissionUtils.requestPermissions(context, "示例应用将申请获取您的相机权限，用于考勤、拍照等服务，拒绝或取消授权不影响使用其他服务", new String[]{permission}, () -> startFaceActivity());
        } catch (Exception e) {

        }

    }

    /**
     * Treats the request as granted if any single result is granted. With none granted it asks for
     * the camera again; for example, [CAMERA] with [DENIED] re-requests. It responds this way to
     * every request code.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        // paramArrayOfInt-->授权结果，是否授权
        boolean resultPermission = false;
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            if (paramArrayOfInt[i] == PackageManager.PERMISSION_GRANTED) {
                resultPermission = true;
            }
        }

        if (!resultPermission) {
            // 相机权限
            requestCameraPermission(Manifest.permission.CAMERA);
        } else {
            startFaceActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads status, so the panels reflect changes made in the face
        // or outside clock-in screens.
        loadClockinStatus();

        mapViewClockin.onResume();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Requires context to be an Activity. A ClickUtils check drops a call that comes within 300 ms
     * of the last one, and the dialog is shown only while the activity is not finishing and the
     * dialog is not already showing.
     */
    public void showLoadingDialog() {
        if (ClickUtils.isFastClick(context, 300L)) {
            return;
        }
        if (!((Activity) context).isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

}
