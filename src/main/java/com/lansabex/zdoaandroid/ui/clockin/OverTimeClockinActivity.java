/*
 * Runs the overtime clock-in screen. Each resume posts to the server, and the reply decides
 * whether a "cannot clock in" panel or the clock-in panel is shown, which check-in method applies
 * (location, wifi or both) and how the clock-in button looks. The position comes first from values
 * cached in shared preferences and then from a LocationHelper fix, which rewrites the cache,
 * redraws the map and fills in the address text. Tapping clock-in runs checks for the check-in
 * method, asks for camera permission and then opens the face activity. cardType, cardMode,
 * location and addressList are set by the server reply and location code and read by the click
 * handlers.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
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
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.clockin.adapter.OvertimeClockinAdapter;
import com.lansabex.zdoaandroid.ui.me.face.FaceIntoOtherActivity;
import com.lansabex.zdoaandroid.widgets.LoadingDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import app.attendance.model.CardRecordResult;
import app.attendance.model.LocationInfo;
import app.common.AppUtils;
import app.common.DensityUtil;
import app.common.LocationHelper;
import app.common.NavigationBarUtils;
import app.common.PermissionUtils;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;
import app.common.WifiUtils;
import app.common.ClickUtils;
import com.bumptech.glide.Glide;
import app.common.StatusBarUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class OverTimeClockinActivity extends BaseActivity {

    @BindView(R.id.cardview)
    CardView cardView;
    @BindView(R.id.cardview_list)
    CardView cardViewList;
    @BindView(R.id.title_left_rl_tsp)
    RelativeLayout titleLeftRlTsp;
    @BindView(R.id.title_right_img_tsp)
    ImageView titleRightImgTsp;
    @BindView(R.id.title_textview_tsp)
    TextView titleTextviewTsp;
    @BindView(R.id.tv_data_clockin)
    TextView tvDataClockin;
    @BindView(R.id.tv_address_clickin)
    TextView tvAddressClickin;
    @BindView(R.id.tv_able_location_clockin)
    TextView tvAbleLocationClockin;
    @BindView(R.id.tv_work_out_location_clockin)
    TextView tvWorkOutLocationClockin;
    @BindView(R.id.mapView_clockin)
    MapView mapViewClockin;
    @BindView(R.id.scollview)
    NestedScrollView scollview;
    @BindView(R.id.tv_time_clockin)
    TextView tvTimeClockin;
    @BindView(R.id.img_address_location)
    ImageView imgAddressLocation;
    @BindView(R.id.img_location_clockin)
    ImageView imgLocationClockin;
    @BindView(R.id.tv_location_address_clickin)
    TextView tvLocationAddressClickin;
    @BindView(R.id.ll_location_wifi_address)
    LinearLayout llLocationWifiAddress;
    @BindView(R.id.ll_location_clockin)
    LinearLayout llLocationClockin;
    @BindView(R.id.ll_unable_clockin)
    LinearLayout llUnableClockin;
    @BindView(R.id.tv_empty_unable)
    TextView tvEmptyUnable;
    @BindView(R.id.recycler_location)
    RecyclerView recyclerLocation;

    /**
     * The first connectivity broadcast after registration is skipped, so only later network
     * changes reload the server data.
     */
    boolean isFirstConnect = true;
    /**
     * Replaced on every drawLocationOverlay call.
     */
    private BitmapDescriptor locationIcon;
    /**
     * Last known position. It is set from the cache, a location fix or the map-refresh broadcast,
     * and it stays null until one of them arrives. It is passed to the face activity as an extra.
     */
    private LocationInfo location;
    private BaiduMap baiduMap;//百度地图控制类
    private LoadingDialog loadingDialog;
    /**
     * Check-in method from the server reply. "1", "2", "3" and "4" are the only values with
     * branches; other values skip every per-type branch.
     */
    private String cardType;
    /**
     * Server mode code compared against string literals. It is dereferenced without a null check
     * in several methods, so it must be set by a reply before they run.
     */
    private String cardMode;
    private int isCardRecord;//是否能打卡 1能打卡 0不能打卡
    private String outCard;// 是否外勤打卡(1开启外勤打卡 0关闭外勤打卡)
    /**
     * Drives the one-second clock ticker started in initData; its callbacks are removed in
     * onDestroy.
     */
    private Handler uiHandler = new Handler();
    private long displayTime = 0;
    /**
     * Wifi entries from the last server reply, null until the first successful response. It is
     * shown by showWifiListDialog and sent to the face activity.
     */
    private ArrayList<CardRecordResult.AddressItem> addressList;
    private OvertimeClockinAdapter adapter;
    /**
     * Backing list of the adapter. It is always refilled in place rather than replaced, so the
     * adapter keeps pointing at the live data.
     */
    private List<CardRecordResult.OverTimeCard> overTimeCards = new ArrayList<>();
    /**
     * This and outCardCamera are only filled when the reply has outCard "1". They are forwarded to
     * WorkOutsideClockinActivity.
     */
    private String outCardRemark = "";
    private String outCardCamera = "";
    /**
     * Set by the updateUI broadcast and consumed by the next successful load, which scrolls the
     * page once and clears it.
     */
    private boolean needRefresh = false;

    /**
     * Only the GPS provider is checked, so network-only location being on still counts as disabled
     * here.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * RxPermissions emits a single Boolean that is true only when both location permissions are
     * granted.
     */
    private void requestLocationPermission() {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> onLocationPermissionResult(granted));
    }

    /**
     * Posts to the validation endpoint and routes the reply either to the unable panel or to
     * showClockinInfo. It is called from onResume and on connectivity changes.
     */
    private void loadClockinData() {
        String url = "https://api.example/inter/api/checkIn/validateOverWork";
        // Throttled by URL, so an onResume and a connectivity broadcast arriving close together
        // cause one request, not two.
        if (ClickUtils.isFastClick(url)) return;

        OkGo.<CardRecordResult>post(url)
                .execute(new AesCallBack<CardRecordResult>(context, false) {
                    @Override
                    public void onSuccess(Response<CardRecordResult> response) {
                        super.onSuccess(response);
                        CardRecordResult result = response.body();
                        tvDataClockin.setText(result.getDateWeek());
                        addressList = (ArrayList<CardRecordResult.AddressItem>) result.getAddressList();

                        isCardRecord = result.getIsCardRecord();
                        cardMode = result.getCardMode();
                        // Example: isCardRecord 0 with mode "77" or "33" shows the unable panel
                        // with two different messages. 0 with "3", or 1 with any mode, shows
                        // clock-in info. 0 with any other mode leaves the views as they were.
                        if (isCardRecord == 0 && cardMode.equals("77")) {
                            llUnableClockin.setVisibility(View.VISIBLE);
                            tvEmptyUnable.setText("暂未配置相关考勤班次\n请联系管理员进行配置");
                            llLocationClockin.setVisibility(View.GONE);
                            cardViewList.setVisibility(View.GONE);
                            // Stretches the unable panel to fill the screen below the header.
                            adjustUnableLayout();
                        } else if (isCardRecord == 0 && cardMode.equals("33")) {
                            llUnableClockin.setVisibility(View.VISIBLE);
                            tvEmptyUnable.setText("暂未提交加班申请\n请申请后进行打卡");
                            llLocationClockin.setVisibility(View.GONE);
                            cardViewList.setVisibility(View.GONE);
                            adjustUnableLayout();
                        } else if (isCardRecord == 0 && cardMode.equals("3")) {
                            //显示可打卡信息！
                            showClockinInfo(result);
                        } else if (isCardRecord == 1) {
                            //显示可打卡信息！
                            showClockinInfo(result);
                        }
                        if (needRefresh) {
                            // Posted so the scroll runs after the new content has been laid out.
                            // fling(0) halts any ongoing fling before the smooth scroll. The
                            // target of one screen height is clamped by the scroll view, so it
                            // reaches the bottom on shorter pages.
                            scollview.post(new Runnable() {
                                @Override
                                public void run() {
                                    scollview.fling(0);
                                    scollview.smoothScrollTo(0, NavigationBarUtils.getScreenHeightWithoutNav(context));
                                }
                            });
                            // Cleared so each updateUI broadcast causes only one scroll.
                            needRefresh = false;
                        }
                    }
                });
    }

    /**
     * Sets cardType, starts a fresh location fix and then configures panels, button state, the
     * outside-work link and the overtime list from the reply. The fix callback may arrive after
     * the rest has run.
     */
    private void showClockinInfo(CardRecordResult result) {
        cardType = result.getCardType();

        String adcode = (String) SharedPrefsUtils.getPref(context, "adcode", "");
        String city = (String) SharedPrefsUtils.getPref(context, "city", "");
        String district = (String) SharedPrefsUtils.getPref(context, "district", "");
        String des = (String) SharedPrefsUtils.getPref(context, "des", "");
        // The cached float goes through its string form, so 31.2f becomes 31.2 rather than
        // 31.200000762939453.
        double lat = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lat", 0f)));
        double lng = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lng", 0f)));
        long time = (Long) SharedPrefsUtils.getPref(context, "time", 0L);
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCity(city);
        locationInfo.setDistrict(district);
        locationInfo.setLocationDescribe(des);
        locationInfo.setLatitude(lat);
        locationInfo.setLongitude(lng);
        locationInfo.setAdcode(adcode);
        locationInfo.setTime(time);

        // The callback only acts when the fix has a non-empty adcode. It caches city, district,
        // des, lat, lng and time, then hands a new LocationInfo to updateLocation. The city falls
        // back to the province when the city is null.
        LocationHelper.getInstance().locateWithPermission(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(BDLocation location) {
                if (!TextUtils.isEmpty(location.getAdCode())) {
                    SharedPrefsUtils.putPref(context, "city", location.getCity() == null ? location.getProvince() : location.getCity());
                    SharedPrefsUtils.putPref(context, "district", location.getDistrict() == null ? "" : location.getDistrict());
                    SharedPrefsUtils.putPref(context, "des", location.getLocationDescribe() == null ? "" : location.getLocationDescribe());
                    // The double is narrowed through its string form to float precision, e.g.
                    // 31.23456789 is stored as 31.234568f.
                    SharedPrefsUtils.putPref(context, "lat", Float.parseFloat(String.valueOf(location.getLatitude())));
                    SharedPrefsUtils.putPref(context, "lng", Float.parseFloat(String.valueOf(location.getLongitude())));
                    SharedPrefsUtils.putPref(context, "time", System.currentTimeMillis());

                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setCity(location.getCity() == null ? location.getProvince() : location.getCity());
                    locationInfo.setDistrict(location.getDistrict() == null ? "" : location.getDistrict());
                    locationInfo.setLocationDescribe(location.getLocationDescribe() == null ? "" : location.getLocationDescribe());
                    locationInfo.setLatitude(location.getLatitude());
                    locationInfo.setLongitude(location.getLongitude());
                    locationInfo.setAdcode(location.getAdCode());
                    locationInfo.setTime(System.currentTimeMillis());
                    updateLocation(locationInfo);
                }
            }
        });

        //根据打卡类型展示可打卡信息
        if (!TextUtils.isEmpty(cardType) && cardType.equals("1")) {
            //外勤打卡
            //展示打卡文本
            llLocationClockin.setVisibility(View.VISIBLE);
            // Location-only type: the wifi row is hidden and the location icon is shown. The
            // address text is filled in later by updateLocation.
            llLocationWifiAddress.setVisibility(View.GONE);
            imgAddressLocation.setVisibility(View.VISIBLE);
            llUnableClockin.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cardType) && cardType.equals("2")) {
            //wifi打卡
            llLocationClockin.setVisibility(View.VISIBLE);
            // Wifi-only type: the address row turns into the wifi-list link once updateLocation
            // runs.
            llLocationWifiAddress.setVisibility(View.GONE);
            llUnableClockin.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cardType) && (cardType.equals("3") || cardType.equals("4"))) {
            //外勤下wifi打卡  wifi+外勤打卡
            //展示打卡文本
            llLocationClockin.setVisibility(View.VISIBLE);
            // Combined types: the address row becomes the wifi-list link, and the located address
            // goes into tvLocationAddressClickin instead.
            llLocationWifiAddress.setVisibility(View.VISIBLE);
            imgAddressLocation.setVisibility(View.GONE);
            tvAddressClickin.setText("点击查看可打卡wifi");
            llUnableClockin.setVisibility(View.GONE);
            // A new listener replaces any earlier one on each reply, so repeated loads do not
            // stack handlers.
            tvAddressClickin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) return;
                    showWifiListDialog();
                }
            });
        }
        // Mode "3" greys out and disables the button. Any other mode enables it, with a red
        // background for "6" and a light-blue one for "8". Other modes keep whatever background
        // the button already had.
        if (cardMode.equals("3")) {
            tvAbleLocationClockin.setBackground(getResources().getDrawable(R.drawable.gray_radius_5));
            tvAbleLocationClockin.setEnabled(false);
        } else {
            tvAbleLocationClockin.setEnabled(true);
            if (cardMode.equals("6")) {
                tvAbleLocationClockin.setBackground(getResources().getDrawable(R.drawable.red_radius_5));
            } else if (cardMode.equals("8")) {
                tvAbleLocationClockin.setBackground(getResources().getDrawable(R.drawable.bluelight_radius_5));
            }
        }

        outCard = result.getOutCard();
        // Only "0" and "1" change anything. Any other value, or an empty one, leaves the link's
        // visibility and the stored remark and camera values untouched.
        if (!TextUtils.isEmpty(outCard) && outCard.equals("0")) {
            tvWorkOutLocationClockin.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(outCard) && outCard.equals("1")) {
            tvWorkOutLocationClockin.setVisibility(View.VISIBLE);
            outCardRemark = result.getOutCardRemark();
            outCardCamera = result.getOutCardCamera();
        }

        List<CardRecordResult.OverTimeCard> overTimeCard = result.getOverTimeCards();
        // An empty or missing list returns early and keeps the previously shown list and card
        // visibility.
        if (overTimeCard == null || overTimeCard.size() == 0) {
            return;
        }
        cardViewList.setVisibility(View.VISIBLE);
        // Cleared and refilled in place because the adapter holds this same list instance.
        overTimeCards.clear();
        overTimeCards.addAll(overTimeCard);
        adapter.notifyDataSetChanged();
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it.
     */
    private void createLoadingDialog(Activity activity, String msg) {
        loadingDialog = new LoadingDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create();
    }

    /**
     * Redraws the map at the new point, recenters it and stores the info as the current location
     * before picking the text for the card type. The text branches read the stored field, so that
     * assignment must come first.
     */
    private void updateLocation(LocationInfo info) {
        double latitude = info.getLatitude();
        double longitude = info.getLongitude();
        drawLocationOverlay(latitude, longitude);
        moveMapTo(latitude, longitude);// 移动视图
        location = info;

        if (!TextUtils.isEmpty(cardType) && cardType.equals("1")) {
            //外勤打卡
            //展示打卡文本
            if (!TextUtils.isEmpty(location.getAdcode())) {
                tvAddressClickin.setText("签到地址：" + location.getCity() + location.getDistrict() + location.getLocationDescribe());
            } else {
                // This exact string is compared in onViewClicked to block clock-in, so both places
                // must change together.
                tvAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
            }
        } else if (!TextUtils.isEmpty(cardType) && cardType.equals("2")) {
            //wifi打卡
            imgAddressLocation.setVisibility(View.GONE);
            // Wifi-only type shows the list link instead of an address, whatever the located
            // position is.
            tvAddressClickin.setText("点击查看可打卡wifi");
            tvAddressClickin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) return;
                    showWifiListDialog();
                }
            });
        } else if (!TextUtils.isEmpty(cardType) && cardType.equals("3")) {
            //展示可打卡信息！
            //外勤下wifi打卡
            //展示打卡文本
            if (!TextUtils.isEmpty(location.getAdcode())) {
                tvLocationAddressClickin.setText("签到地址：" + location.getCity()
                        + location.getDistrict() + location.getLocationDescribe());
            } else {
                tvLocationAddressClickin.setText("定位失败，也可使用wifi打卡");
            }
        } else if (!TextUtils.isEmpty(cardType) && cardType.equals("4")) {
            //wifi+外勤打卡
            if (!TextUtils.isEmpty(location.getAdcode())) {
                tvLocationAddressClickin.setText("签到地址：" + location.getCity() + location.getDistrict() + location.getLocationDescribe());
            } else {
                // Same literal that onViewClicked matches for type "4" to block clock-in.
                tvLocationAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
            }
        }
    }

    /**
     * Returns true after showing a toast when clock-in must be blocked, and false to go ahead.
     * Double.MIN_VALUE serves as the "no coordinate" marker. Because && binds tighter than ||,
     * type "1" blocks when (location exists with a missing coordinate) or GPS is off; a null
     * location alone does not block it.
     */
    private boolean checkClockinCondition() {
        switch (cardType) {
            case "1":
                //外勤
                if (location != null && (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)
                        || !isGpsEnabled()) {
                    ToastUtils.showToast(context, "请前往设置开启定位权限");
                    return true;
                }
                break;
            case "2":
                //wifi
                if (!WifiUtils.isWifiConnected(context)) {
                    ToastUtils.showToast(context, "请先连接可打卡wifi");
                    return true;
                } else if (addressList != null && addressList.size() == 0) {
                    ToastUtils.showToast(context, "暂无可打卡wifi");
                    return true;
                }
                break;
            case "3":
                //外勤下wifi打卡
                if (!WifiUtils.isWifiConnected(context) && location != null && (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)) {
                    ToastUtils.showToast(context, "请先连接可打卡wifi，或前往设置开启定位权限");
                    return true;
                } else if (location != null && (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) && addressList.size() == 0) {
                    ToastUtils.showToast(context, "暂无可打卡WiFi，请前往设置开启定位权限");
                    return true;
                }

                break;
            case "4":
                //wifi+外勤打卡
                if (location != null && (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)
                        || !isGpsEnabled()) {
                    ToastUtils.showToast(context, "请前往设置开启定位权限");
                    return true;
                } else if (!WifiUtils.isWifiConnected(context)) {
                    ToastUtils.showToast(context, "请先连接可打卡wifi");
                    return true;
                } else if (addressList != null && addressList.size() == 0) {
                    ToastUtils.showToast(context, "暂无可打卡wifi");
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * On grant, shows the loading dialog and tries the cached position first. If the cache has an
     * adcode, that position is used at once; otherwise a new fix is requested. A denial only shows
     * a toast.
     */
    private void onLocationPermissionResult(Boolean granted) {
        if (granted) {
            showLoading();

            String city = (String) SharedPrefsUtils.getPref(context, "city", "");
            String district = (String) SharedPrefsUtils.getPref(context, "district", "");
            String des = (String) SharedPrefsUtils.getPref(context, "des", "");
            // Same float-to-string-to-double conversion as in showClockinInfo.
            double lat = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lat", 0f)));
            double lng = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lng", 0f)));
            long time = (Long) SharedPrefsUtils.getPref(context, "time", 0L);

            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setCity(city);
            locationInfo.setDistrict(district);
            locationInfo.setLocationDescribe(des);
            locationInfo.setLatitude(lat);
            locationInfo.setLongitude(lng);
            String adcode = (String) SharedPrefsUtils.getPref(context, "adcode", "");
            locationInfo.setAdcode(adcode);
            locationInfo.setTime(time);

            // The cache path reads the "adcode" key, which this class never writes itself.
            if (!TextUtils.isEmpty(locationInfo.getAdcode())) {
                dismissLoading();
                double latitude = locationInfo.getLatitude();
                double longitude = locationInfo.getLongitude();
                location = locationInfo;
                drawLocationOverlay(latitude, longitude);
                moveMapTo(latitude, longitude);// 移动视图

                // Type "2" has no branch here, so its wifi link text stays as it was.
                if (cardType.equals("1")) {
                    //外勤打卡
                    //展示打卡文本
                    if (!TextUtils.isEmpty(location.getAdcode())) {
                        tvAddressClickin.setText("签到地址：" + location.getCity() + location.getDistrict() + location.getLocationDescribe());
                    } else {
                        tvAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
                    }
                } else if (cardType.equals("3")) {
                    //展示可打卡信息！
                    //外勤下wifi打卡
                    //展示打卡文本
                    if (!TextUtils.isEmpty(location.getAdcode())) {
                        tvLocationAddressClickin.setText("签到地址：" + location.getCity()
                                + location.getDistrict() + location.getLocationDescribe());
                    } else {
                        tvLocationAddressClickin.setText("定位失败，也可使用wifi打卡");
                    }

                } else if (cardType.equals("4")) {
                    //wifi+外勤打卡
                    if (!TextUtils.isEmpty(location.getAdcode())) {
                        tvLocationAddressClickin.setText("签到地址：" + location.getCity() + location.getDistrict() + location.getLocationDescribe());
                    } else {
                        tvLocationAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
                    }
                }
            } else {
                // Every callback dismisses the loading dialog and moves the map to the fix, even
                // when the fix has no adcode. In that case the location field is not replaced, so
                // the text below reflects the previously stored location.
                LocationHelper.getInstance().locateWithPermission(context, new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocation(BDLocation location) {
                        dismissLoading();
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();

                        if (!TextUtils.isEmpty(location.getAdCode())) {
                            SharedPrefsUtils.putPref(context, "city", location.getCity() == null ? location.getProvince() : location.getCity());
                            SharedPrefsUtils.putPref(context, "district", location.getDistrict() == null ? "" : location.getDistrict());
                            SharedPrefsUtils.putPref(context, "des", location.getLocationDescribe() == null ? "" : location.getLocationDescribe());
                            SharedPrefsUtils.putPref(context, "lat", Float.parseFloat(String.valueOf(location.getLatitude())));
                            SharedPrefsUtils.putPref(context, "lng", Float.parseFloat(String.valueOf(location.getLongitude())));
                            SharedPrefsUtils.putPref(context, "time", System.currentTimeMillis());

                            LocationInfo locationInfo = new LocationInfo();
                            locationInfo.setCity(location.getCity() == null ? location.getProvince() : location.getCity());
                            locationInfo.setDistrict(location.getDistrict() == null ? "" : location.getDistrict());
                            locationInfo.setLocationDescribe(location.getLocationDescribe() == null ? "" : location.getLocationDescribe());
                            locationInfo.setLatitude(location.getLatitude());
                            locationInfo.setLongitude(location.getLongitude());
                            locationInfo.setAdcode(location.getAdCode());
                            locationInfo.setTime(System.currentTimeMillis());


                            OverTimeClockinActivity.this.location = locationInfo;
                        }

                        drawLocationOverlay(latitude, longitude);
                        moveMapTo(latitude, longitude);// 移动视图

                        LocationInfo current = OverTimeClockinActivity.this.location;
                        // Guards against a null location before the branches read from it.
                        if (current == null) current = new LocationInfo();
                        if (cardType.equals("1")) {
                            //外勤打卡
                            //展示打卡文本
                            if (!TextUtils.isEmpty(current.getAdcode())) {
                                tvAddressClickin.setText("签到地址：" + current.getCity() + current.getDistrict() + current.getLocationDescribe());
                            } else {
                                tvAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
                            }
                        } else if (cardType.equals("3")) {
                            //展示可打卡信息！
                            //外勤下wifi打卡
                            //展示打卡文本
                            if (!TextUtils.isEmpty(current.getAdcode())) {
                                tvLocationAddressClickin.setText("签到地址：" + current.getCity()
                                        + current.getDistrict() + current.getLocationDescribe());
                            } else {
                                tvLocationAddressClickin.setText("定位失败，也可使用wifi打卡");
                            }

                        } else if (cardType.equals("4")) {
                            //wifi+外勤打卡
                            if (!TextUtils.isEmpty(current.getAdcode())) {
                                tvLocationAddressClickin.setText("签到地址：" + current.getCity() + current.getDistrict() + current.getLocationDescribe());
                            } else {
                                tvLocationAddressClickin.setText("定位失败，请重新定位或检查是否开启定位服务");
                            }
                        }
                    }
                });
            }
        } else {
            ToastUtils.showToast(context, "请打开定位权限");
        }
    }

    /**
     * Invoked from PermissionUtils once the camera permission is granted.
     */
    private void onCameraPermissionGranted() {
        goToFaceClockin();
    }

    // 在地图上绘制打卡范围和定位标记
    private void drawLocationOverlay(double latitude, double longitude) {
        // Clearing first keeps only one circle and one marker on the map.
        baiduMap.clear();
        // Every type except wifi-only ("2") gets a 50-metre range circle around the point;
        // wifi-only gets just the marker.
        if (!TextUtils.isEmpty(cardType) && !cardType.equals("2")) {
            CircleOptions options = new CircleOptions();
            options.center(new LatLng(latitude, longitude));
            options.fillColor(0xA0B2BBFF);
            options.radius(50);
            options.stroke(new Stroke(2, 0xA0B2BBFF));
            CircleOptions circleOptions = new CircleOptions().center(new LatLng(latitude, longitude)).fillColor(0xA0B2BBFF).radius(50)
                    .stroke(new Stroke(2, 0xA0B2BBFF));
            baiduMap.addOverlay(circleOptions);
        }
        LatLng point = new LatLng(latitude, longitude);
        locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
        // The icon is offset 25 pixels on the y axis from the point.
        MarkerOptions markerOptions = new MarkerOptions().position(point).icon(locationIcon).yOffset(25);
        baiduMap.addOverlay(markerOptions);
    }

    /**
     * Example: a real height of 2340px, 150dp at density 3 (450px) and a 72px status bar give a
     * panel height of 1818px. The cast needs the panel's parent to be a FrameLayout.
     */
    private void adjustUnableLayout() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llUnableClockin.getLayoutParams();
        layoutParams.width = NavigationBarUtils.getScreenWidth(context);
        layoutParams.height = NavigationBarUtils.getScreenRealHeight(context) - DensityUtil.dp2px(context, 150.0F)
                - NavigationBarUtils.getStatusBarHeight(context);
        llUnableClockin.setLayoutParams(layoutParams);
    }

    private void moveMapTo(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        // Always zooms to level 18, whatever zoom the user had set.
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(18.0F)
                .build());
        baiduMap.setMapStatus(update);
    }

    /**
     * Runs checkClockinCondition again because it is also reached from the permission callbacks,
     * which skip the click-time checks. "extra_activity" tells the face activity which flow
     * started it.
     */
    private void goToFaceClockin() {
        if (checkClockinCondition()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, FaceIntoOtherActivity.class);
        intent.putExtra("extra_activity", "overtimeclockin");
        intent.putExtra("extra_card_type", cardType);
        intent.putExtra("extra_location", location);
        intent.putExtra("extra_wifi_list", addressList);
        intent.putExtra("extra_card_type", cardType);
        startActivity(intent);
    }

    /**
     * Builds a new dialog on every call and lists only the names from addressList, which must
     * already be loaded.
     */
    private void showWifiListDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wifi_list, null);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(true);
        ImageView imgClose = view.findViewById(R.id.img_close);
        RecyclerView recyclerWifi = view.findViewById(R.id.recycler_wifi);
        recyclerWifi.setLayoutManager(new LinearLayoutManager(context));
        recyclerWifi.setHasFixedSize(true);
        recyclerWifi.setNestedScrollingEnabled(false);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < addressList.size(); i++) {
            names.add(addressList.get(i).getAddName());
        }
        // Uses the inner adapter, which gives rows alternating backgrounds.
        recyclerWifi.setAdapter(new AddressNameAdapter(R.layout.item_address_name, names));
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 关闭定位进度条
    public void dismissLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 开启定位进度条
    public void showLoading() {
        Context c = context;
        // Throttled to one call per 300 ms. A finishing activity is skipped, since showing a
        // dialog on a closing window fails.
        if (ClickUtils.isFastClick(c, 300L)) return;
        // The cast assumes context is this activity.
        if (!((Activity) c).isFinishing()) {
            Dialog dialog = loadingDialog;
            if (dialog != null && !dialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Only the argument's emptiness is checked; the request is always for CAMERA. Exceptions from
     * PermissionUtils are ignored, which leaves the user on this screen.
     */
    public void requestCameraPermission(final String permission) {
        if (permission != null && !permission.isEmpty()) {
            try {
                PermissionUtils.requestPermissions(this, "示例应用将申请获取您的相机权限，用于考勤、拍照等服务，拒绝或取消授权不影响使用其他服务",
                        new String[]{Manifest.permission.CAMERA}, () -> onCameraPermissionGranted());
            } catch (Exception ignored) {
            }
        }
    }

    @OnClick({R.id.title_left_rl_tsp, R.id.title_right_img_tsp,
            R.id.tv_able_location_clockin, R.id.tv_work_out_location_clockin,
            R.id.img_location_clockin})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Throttled per view id, so a double tap on one control runs once.
        if (ClickUtils.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.title_left_rl_tsp:
                finish();
                break;
            case R.id.img_location_clockin:
                requestLocationPermission();
                break;
            case R.id.title_right_img_tsp:
                intent.setClass(context, ClockinRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_able_location_clockin:
                // Checks before the camera request differ by type. Type "1" matches the failure
                // text set by the location code. Type "3" has no check here and relies on
                // goToFaceClockin.
                if (cardType.equals("1")) {
                    if (tvAddressClickin.getText().toString().equals("定位失败，请重新定位或检查是否开启定位服务")) {
                        ToastUtils.showToast(context, "请前往设置开启定位权限");
                        return;
                    }
                    requestCameraPermission(Manifest.permission.CAMERA);
                } else if (cardType.equals("2")) {
                    if (!WifiUtils.isWifiConnected(context)) {
                        ToastUtils.showToast(context, "请先连接可打卡wifi");
                        return;
                    }
                    //wifi打卡
                    requestCameraPermission(Manifest.permission.CAMERA);
                } else if (cardType.equals("3")) {
                    requestCameraPermission(Manifest.permission.CAMERA);
                } else if (cardType.equals("4")) {
                    if (!WifiUtils.isWifiConnected(context)) {
                        ToastUtils.showToast(context, "请先连接可打卡wifi");
                        return;
                    }
                    // The wifi check runs before the location-text check, so a user with neither
                    // sees the wifi toast first.
                    if (tvLocationAddressClickin.getText().toString().equals("定位失败，请重新定位或检查是否开启定位服务")) {
                        ToastUtils.showToast(context, "请前往设置开启定位权限");
                        return;
                    }
                    requestCameraPermission(Manifest.permission.CAMERA);
                }

                break;
            case R.id.tv_work_out_location_clockin:
                intent.setClass(context, WorkOutsideClockinActivity.class);
                String cardStatus = "";
                // cardStatus is "7" for isCardRecord 0 with mode "77", and for mode "3" with
                // isCardRecord 0 or 1. Every other case sends an empty string. Example:
                // isCardRecord 1 with mode "6" sends "".
                if (isCardRecord == 0 && cardMode.equals("77")) {
                    cardStatus = "7";
                } else if (isCardRecord == 0 && cardMode.equals("3")) {
                    if (cardMode.equals("3")) {
                        cardStatus = "7";
                    }
                } else if (isCardRecord == 1 && cardMode.equals("3")) {
                    cardStatus = "7";
                }
                intent.putExtra("extra_out_card_remark", outCardRemark);
                intent.putExtra("extra_out_card_camera", outCardCamera);
                intent.putExtra("extra_card_status", cardStatus);
                intent.putExtra("extra_activity", "overtimeworkout");
                intent.putExtra("extra_card_type", cardType);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        // Handles three registered actions: updateUI arms the scroll for the next load,
        // connectivity changes reload data, and refresh.map updates the position from a JSON
        // extra.
        super.onBroadcastReceived(context, intent);
        if ("com.lansabex.zdoaandroid.updateUI".equals(intent.getAction())) {
            needRefresh = true;
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            if (isFirstConnect) {
                isFirstConnect = false;
                return;
            }
            loadClockinData();
        } else if ("com.lansabex.zdoaandroid.refresh.map".equals(intent.getAction())) {
            // The JSON is parsed into a LocationInfo. When both the new and current locations
            // exist and the descriptions match, nothing is redrawn or stored. Otherwise the map is
            // redrawn only if a current location existed, and the field is replaced even when
            // nothing was drawn.
            String loc = intent.getStringExtra("loc");
            LocationInfo info = new Gson().fromJson(loc, LocationInfo.class);
            if (info != null && location != null) {
                if (info.getLocationDescribe().equals(location.getLocationDescribe())) {
                    return;
                }
                updateLocation(info);
            }
            location = info;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1002 starts the location permission request and locating over
        // again.
        if (requestCode == 1002) {
            requestLocationPermission();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_over_time_clockin;
    }

    /**
     * Sets up the header, clock ticker, overtime list, map controller, broadcast actions and
     * loading dialog. baiduMap, adapter and loadingDialog are created here and used by the later
     * methods.
     */
    @Override
    public void initData() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.bg_home));
        titleTextviewTsp.setText("加班打卡");
        titleRightImgTsp.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(getResources().getDrawable(R.drawable.clockin_record))
                .into(titleRightImgTsp);
        titleRightImgTsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ClockinRecordActivity.class);
                startActivity(intent);
            }
        });

        // Periodic locating is started here and stopped in onDestroy.
        LocationHelper.getInstance().startPeriodicLocation(context);

        // The runnable posts itself again each second. It shows the current time plus one second,
        // e.g. 10:00:00.2 is displayed as 10:00:01. The first tick comes after one second.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                displayTime = System.currentTimeMillis() + 1000;
                tvTimeClockin.setText(AppUtils.formatTime(displayTime, "HH:mm:ss"));
                uiHandler.postDelayed(this, 1000);
            }
        }, 1000);

        tvWorkOutLocationClockin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvWorkOutLocationClockin.getPaint().setAntiAlias(true);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerLocation.setLayoutManager(manager);
        recyclerLocation.setHasFixedSize(true);
        recyclerLocation.setNestedScrollingEnabled(false);

        // Shares overTimeCards with showClockinInfo, which refills it.
        adapter = new OvertimeClockinAdapter(R.layout.item_overtime, overTimeCards);
        recyclerLocation.setAdapter(adapter);

        //获取地图控制器
        baiduMap = mapViewClockin.getMap();
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 隐藏地图原有的比例尺和缩放按钮
        View child = mapViewClockin.getChildAt(1);
        // The map view's second child is hidden only when it is an ImageView or ZoomControls; the
        // built-in scale and zoom controls are then turned off separately.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapViewClockin.showScaleControl(false);
        mapViewClockin.showZoomControls(false);

        // These are the same three actions that onBroadcastReceived handles.
        registerActions(new String[]{"com.lansabex.zdoaandroid.updateUI", "android.net.conn.CONNECTIVITY_CHANGE",
                "com.lansabex.zdoaandroid.refresh.map"});
        // Until this line runs, showLoading and dismissLoading do nothing because the dialog is
        // null.
        createLoadingDialog(this, "正在定位中...");
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 任一权限被授予即进入人脸打卡，否则重新申请相机权限
        boolean hasPermissionGranted = false;
        for (int i = 0; i < permissions.length; i++) {
            // Any one granted entry is enough to go on. If none was granted, the camera permission
            // is requested again.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                hasPermissionGranted = true;
            }
        }
        // An interrupted request delivers empty arrays, so the loop finds no grant and the camera
        // permission is requested again.
        if (!hasPermissionGranted) {
            requestCameraPermission(Manifest.permission.CAMERA);
        } else {
            goToFaceClockin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, e.g. when coming back from the face or outside-work
        // screen, so the button state follows the latest reply.
        loadClockinData();
        mapViewClockin.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapViewClockin.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ticker is stopped first so no callback touches views during teardown. Periodic
        // locating is stopped last, after super.onDestroy.
        uiHandler.removeCallbacksAndMessages(null);
        baiduMap.setMyLocationEnabled(false);
        mapViewClockin.onDestroy();
        mapViewClockin = null;
        super.onDestroy();
        LocationHelper.getInstance().stopPeriodic();
    }

    /**
     * Lists wifi names in the dialog. Rows at odd layout positions get one background color and
     * even rows the other.
     */
    class AddressNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AddressNameAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @SuppressLint("ResourceType")
        @Override
        protected void convert(BaseViewHolder helper, String item) {

            TextView tvAddressName = helper.getView(R.id.tv_address_name);
            if (helper.getLayoutPosition() % 2 != 0) {
                tvAddressName.setBackgroundColor(getResources().getColor(R.color.bg_address_same));

            } else {
                tvAddressName.setBackgroundColor(getResources().getColor(R.color.line_divide));
            }
            tvAddressName.setText(item);

        }

    }
}
