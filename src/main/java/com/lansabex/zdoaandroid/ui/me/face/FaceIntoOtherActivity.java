/*
 * Runs the second half of face check-in and face enrollment on top of the face-detection screen it
 * extends. When the base class hands over a captured bitmap, saveFaceImage uploads it, replaces
 * base64Str with the returned URL and calls handleCheckType. For enrollment, handleCheckType shows
 * a confirm prompt whose button posts the face. For check-in, it checks the Wi-Fi and location
 * preconditions, resolves a location (cached in shared preferences or freshly requested) and posts
 * to one of four check-in endpoints. The intent extras read in onCreate and onNewIntent (action,
 * card type, location, Wi-Fi list, remark, picture) are shared fields that the later steps read,
 * and retry relaunches the activity with the same extras. For card types "2" and "4", a Wi-Fi
 * network callback records a Network that initHttpClient uses to send the global OkGo client's
 * traffic over Wi-Fi.
 */
package com.lansabex.zdoaandroid.ui.me.face;

import com.lzy.okgo.model.Response;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.face.platform.utils.BitmapUtils;
import com.baidu.location.BDLocation;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.widgets.LoadingDialog;
import com.lzy.okgo.request.base.Request;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import app.common.ActivityHelper;
import app.common.AppUtils;
import app.common.DebouncedClickListener;
import app.common.DensityUtil;
import app.common.LocationHelper;
import app.common.Logger;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;
import app.common.UploadManager;
import app.common.WifiUtils;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import com.lzy.okgo.OkGo;

import app.attendance.model.CardRecordResult;
import app.attendance.model.LocationInfo;

/**
 * The screen and the form state it carries come from the intent; the detection UI and fields such
 * as base64Str, btnAgain and mIsCompletion are inherited from FaceDetectActivity.
 */
public class FaceIntoOtherActivity extends FaceDetectActivity {
    /**
     * Holds the activity itself, so anonymous callbacks can pass it where their own this would be
     * the callback object.
     */
    private Context context = this;
    /**
     * Selects the flow: "facediscern" and "already" enroll a face, while "clockin", "workout",
     * "overtimeclockin" and "overtimeworkout" submit a check-in. onCreate overwrites this empty
     * default with the intent extra.
     */
    private String action = "";
    /**
     * Chooses which address parameters a clock-in sends: "1" and "3" use the location, "2" uses
     * the Wi-Fi name, and "4" uses the location after rebinding the client to Wi-Fi.
     * handleCheckType forces it to "1" for the workout actions.
     */
    private String cardType;
    private String addName;
    private String remark;
    /**
     * Sent as "pic" by the out-card requests. It is separate from base64Str, which holds the
     * uploaded face image URL.
     */
    private String image;
    /**
     * Starts as the intent's location, then dispatchCheckIn replaces it with the freshly resolved
     * one, which submitClockIn and submitOvertimeClockIn read.
     */
    private LocationInfo location;
    /**
     * The first entry's name is the fallback Wi-Fi name when the current SSID cannot be read.
     */
    private ArrayList<CardRecordResult.AddressItem> wifiList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Set by the Wi-Fi callback's onAvailable and cleared by its onLost; initHttpClient reads it
     * to pick the socket factory and DNS.
     */
    private Network network;
    private ConnectivityManager.NetworkCallback wifiCallback;
    BroadcastReceiver networkReceiver;
    /**
     * Cleared by the first connectivity broadcast the receiver gets.
     */
    private boolean connectivityPending = true;

    /**
     * Checks for null so that error paths can call it even when showLoading never ran.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The type selects the submitter: 1 is the out-card, 2 is the overtime out-card, and 3 goes
     * through dispatchCheckIn, which routes by action. A stored adcode means a cached fix exists
     * and is reused if fresh; otherwise a new fix is requested, cached and used. Any other type
     * submits nothing.
     */
    private void locateAndSubmit(int type) {
        String city = (String) SharedPrefsUtils.getPref(context, "city", "");
        String district = (String) SharedPrefsUtils.getPref(context, "district", "");
        String locationDescribe = (String) SharedPrefsUtils.getPref(context, "des", "");
        // Latitude is stored as a Float. Going through its string form keeps the digits the float
        // prints: 31.23f gives "31.23" and then 31.23, where a direct widening would give
        // 31.229999542236328.
        double latitude = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lat", 0f)));
        double longitude = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lng", 0f)));
        // A stored time of 0 means no fix has been saved yet.
        long time = (Long) SharedPrefsUtils.getPref(context, "time", (long) 0);

        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCity(city);
        locationInfo.setDistrict(district);
        locationInfo.setLocationDescribe(locationDescribe);
        locationInfo.setLatitude(latitude);
        locationInfo.setLongitude(longitude);
        locationInfo.setAdcode((String) SharedPrefsUtils.getPref(context, "adcode", ""));
        locationInfo.setTime(time);


        // A non-empty adcode is the marker that a complete fix was cached by the callback below.
        if (!TextUtils.isEmpty(locationInfo.getAdcode())) {
            try {
                // Both timestamps are formatted and parsed with the same pattern, so each is
                // truncated to whole seconds before they are compared.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date currentTime = sdf.parse(AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                Date locationTime = sdf.parse(AppUtils.formatTime(locationInfo.getTime(), "yyyy-MM-dd HH:mm:ss"));
                // When AppUtils.isWithinOneMinute rejects the cached fix against the current time,
                // the user is asked to relocate and nothing is posted.
                if (!AppUtils.isWithinOneMinute(locationTime, currentTime)) {
                    dismissLoading();
                    ToastUtils.showToast(context, "获取的位置已过时，请重新定位");
                    showRetry();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (type == 1) {
                submitOutCard(locationInfo);
            } else if (type == 2) {
                submitOvertimeOutCard(locationInfo);
            } else if (type == 3) {
                dispatchCheckIn(locationInfo);
            }

        } else {
            // With no cached fix, the result arrives later in onLocation, so submission continues
            // inside the callback.
            LocationHelper.getInstance().locateWithPermission(context, new LocationHelper.LocationCallback() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onLocation(BDLocation bdLocation) {
                    // A fix without an adcode is treated as a failed location, and no preference
                    // is written for it.
                    if (!TextUtils.isEmpty(bdLocation.getAdCode())) {
                        SharedPrefsUtils.putPref(context, "adcode", bdLocation.getAdCode());
                        // City falls back to province when the SDK reports no city.
                        SharedPrefsUtils.putPref(context, "city", bdLocation.getCity() == null ? bdLocation.getProvince() : bdLocation.getCity());
                        SharedPrefsUtils.putPref(context, "district", bdLocation.getDistrict() == null ? "" : bdLocation.getDistrict());
                        SharedPrefsUtils.putPref(context, "des", bdLocation.getLocationDescribe() == null ? "" : bdLocation.getLocationDescribe());
                        // Coordinates are stored as floats, so cached values lose precision beyond
                        // float range; for example, 31.2304567 is stored as about 31.230457.
                        SharedPrefsUtils.putPref(context, "lat", Float.parseFloat(String.valueOf(bdLocation.getLatitude())));
                        SharedPrefsUtils.putPref(context, "lng", Float.parseFloat(String.valueOf(bdLocation.getLongitude())));
                        // The timestamp lets the cached branch reuse this fix on a later call
                        // while it is still fresh.
                        SharedPrefsUtils.putPref(context, "time", System.currentTimeMillis());

                        // Built straight from the SDK result instead of re-read from preferences,
                        // so this submission keeps full double coordinates.
                        LocationInfo locationInfo = new LocationInfo();
                        locationInfo.setCity(bdLocation.getCity() == null ? bdLocation.getProvince() : bdLocation.getCity());
                        locationInfo.setDistrict(bdLocation.getDistrict() == null ? "" : bdLocation.getDistrict());
                        locationInfo.setLocationDescribe(bdLocation.getLocationDescribe() != null ? bdLocation.getLocationDescribe() : "");
                        locationInfo.setLatitude(bdLocation.getLatitude());
                        locationInfo.setLongitude(bdLocation.getLongitude());
                        locationInfo.setAdcode(bdLocation.getAdCode());
                        locationInfo.setTime(System.currentTimeMillis());
                        if (type == 1) {
                            submitOutCard(locationInfo);
                        } else if (type == 2) {
                            submitOvertimeOutCard(locationInfo);
                        } else if (type == 3) {
                            dispatchCheckIn(locationInfo);
                        }
                    } else {
                        dismissLoading();
                        ToastUtils.showToast(context, "请重新定位或检查是否开启定位服务");
                        showRetry();
                    }
                }
            });
        }
    }

    /**
     * Stores the location in the field before routing, because submitClockIn and
     * submitOvertimeClockIn take no argument and read the field. An action that matches none of
     * the four submits nothing.
     */
    private void dispatchCheckIn(LocationInfo locationInfo) {
        location = locationInfo;
        if (!TextUtils.isEmpty(action) && action.equals("clockin")) {
            submitClockIn();
        } else if (!TextUtils.isEmpty(action) && action.equals("workout")) {
            submitOutCard(location);
        } else if (!TextUtils.isEmpty(action) && action.equals("overtimeclockin")) {
            submitOvertimeClockIn();
        } else if (!TextUtils.isEmpty(action) && action.equals("overtimeworkout")) {
            submitOvertimeOutCard(location);
        }
    }

    /**
     * Posts an outside-work check-in with the address, remark, picture and uploaded face URL. On
     * success it closes the out-card and clock screens registered with ZDApp.
     */
    private void submitOutCard(LocationInfo locationInfo) {
        // Marker for a missing location, as produced by concatenating null parts
        String addressStr = "nullnullnull";
        if (locationInfo != null) {
            addressStr = locationInfo.getCity() + locationInfo.getDistrict() + locationInfo.getLocationDescribe();
        }
        // Rejects both a null location and one whose three parts were all null, since either gives
        // the marker string.
        if (addressStr.equals("nullnullnull")) {
            ToastUtils.showToast(context, "请重新定位或检查是否开启定位服务");
            return;
        }
        // A missing remark or picture is sent as an empty string rather than left out.
        Request request = OkGo.post("https://portal.example/inter/api/checkIn/excuteOutCardRecord")
                .params("addName", addressStr)
                .params("remark", TextUtils.isEmpty(remark) ? "" : remark)
                .params("pic", TextUtils.isEmpty(image) ? "" : image);
        // By this point saveFaceImage has replaced base64Str with the uploaded image URL, so the
        // server receives the URL under "baseUrl".
        request.params("baseUrl", base64Str);

        request.execute(new AesCallBack<Void>(context, false, false) {
            @Override
            public void onError(Response<Void> response) {
                super.onError(response);
                // A retry button is offered when the error message contains "602" or the response
                // code is -1; other errors rely on AesCallBack's own handling.
                if (response.getException().getMessage().contains("602")) {
                    showRetry();
                }

                if (response.code() == -1) {
                    showRetry();
                }

            }

            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                // Closes the out-card screens, this activity and the clock screens, so the user
                // returns past the whole check-in flow.
                ZDApp.getInstance().finishOutCardActivities();
                finish();
                ZDApp.getInstance().finishClockActivities();
                ToastUtils.showToast(context, "打卡成功");
            }

            @Override
            public void onFinish() {
                // onFinish runs after either success or error, so the loading dialog is dismissed
                // on both paths.
                super.onFinish();
                dismissLoading();
            }
        });
    }


    /**
     * Overtime clock-in. It builds the address from the location field and the Wi-Fi name from the
     * current SSID, then sets parameters by cardType and posts to the overtime endpoint.
     */
    private void submitOvertimeClockIn() {
        String addNameStr = "";
        if (location != null) {
            addNameStr = location.getCity() + location.getDistrict() + location.getLocationDescribe();
        }
        String wifiStr = WifiUtils.getCurrentSsid(this);
        // When the SSID reads as the platform placeholder "<unknown ssid>" and a Wi-Fi list
        // exists, the first listed address name is sent instead.
        if (wifiStr.equals("<unknown ssid>") && wifiList != null && wifiList.size() != 0) {
            wifiStr = wifiList.get(0).getAddName();
        }
        Request request = OkGo.post("https://portal.example/inter/api/checkIn/excOWCard");
        // Type "1" sends the address and coordinates; type "2" sends only the Wi-Fi name with an
        // empty addRange. Types "3" and "4" send the address or its Wi-Fi fallback together with
        // the coordinates.
        if (cardType.equals("1")) {
            request.params("addName", addNameStr);
            request.params("longitude", "" + location.getLongitude())
                    .params("latitude", "" + location.getLatitude());
        } else if (cardType.equals("2")) {
            try {
                // Rebinds the global HTTP client to the Wi-Fi network before posting. A lookup
                // failure is only logged, and the request still goes out.
                initHttpClient();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            request.params("addName", TextUtils.isEmpty(wifiStr) ? "" : wifiStr)
                    .params("addRange", "");
        } else {
            // All three location parts were null, so the Wi-Fi name stands in as the address. For
            // example, with SSID "Office" the parameter addName becomes "Office".
            if (addNameStr.equals("nullnullnull")) {
                addNameStr = wifiStr;
            }
            if (cardType.equals("3")) {
                request.params("addName", addNameStr)
                        .params("longitude", "" + location.getLongitude())
                        .params("latitude", "" + location.getLatitude())
                        .params("addRange", "");
            } else if (cardType.equals("4")) {
                try {
                    initHttpClient();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                request.params("addName", addNameStr)
                        .params("longitude", "" + location.getLongitude())
                        .params("latitude", "" + location.getLatitude())
                        .params("addRange", "");
            }
        }
        // Attaches the uploaded face image URL that saveFaceImage stored.
        request.params("baseUrl", base64Str);
        request.execute(new AesCallBack<Void>(context, false, false) {
            @Override
            public void onError(Response<Void> response) {
                super.onError(response);
                if (response.getException().getMessage().contains("602")) {
                    showRetry();
                }

                if (response.code() == -1) {
                    showRetry();
                }

            }

            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                // Tells other screens listening for the update action to refresh before this flow
                // closes. Unlike submitOutCard, this path does not close the out-card screens.
                sendBroadcast(new Intent("com.lansabex.zdoaandroid.updateUI"));
                finish();
                ZDApp.getInstance().finishClockActivities();
                ToastUtils.showToast(context, "打卡成功");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * Overtime version of submitOutCard, using the same validation and parameters but a different
     * endpoint. It also broadcasts the update action on success.
     */
    private void submitOvertimeOutCard(LocationInfo locationInfo) {
        String addressStr = "nullnullnull";
        if (locationInfo != null) {
            addressStr = locationInfo.getCity() + locationInfo.getDistrict() + locationInfo.getLocationDescribe();
        }
        if (addressStr.equals("nullnullnull")) {
            ToastUtils.showToast(context, "请重新定位或检查是否开启定位服务");
            return;
        }
        Request request = OkGo.post("https://portal.example/inter/api/checkIn/excOutOWCard")
                .params("addName", addressStr.equals("nullnullnull") ? "" : addressStr)
                .params("remark", TextUtils.isEmpty(remark) ? "" : remark)
                .params("pic", TextUtils.isEmpty(image) ? "" : image);
        // The face image URL goes with the record, as in the other check-ins.
        request.params("baseUrl", base64Str);
        request.execute(new AesCallBack<Void>(context, false, false) {
            @Override
            public void onError(Response<Void> response) {
                super.onError(response);
                if (response.getException().getMessage().contains("602")) {
                    showRetry();
                }

                if (response.code() == -1) {
                    showRetry();
                }

            }

            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                // Broadcasts first, then closes the out-card screens, this activity and the clock
                // screens.
                sendBroadcast(new Intent("com.lansabex.zdoaandroid.updateUI"));
                ZDApp.getInstance().finishOutCardActivities();
                finish();
                ZDApp.getInstance().finishClockActivities();
                ToastUtils.showToast(context, "打卡成功");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * Regular clock-in, with the same parameter rules as submitOvertimeClockIn but a different
     * endpoint. For every card type except "2", the location field must be non-null here because
     * its parts are read directly.
     */
    private void submitClockIn() {
        String addressStr = "";
        if (!cardType.equals("2")) {
            addressStr = location.getCity() + location.getDistrict() + location.getLocationDescribe();
        }
        String wifiStr = WifiUtils.getCurrentSsid(this);
        // Same SSID fallback as in the overtime clock-in: the first listed address name replaces
        // the platform placeholder.
        if (wifiStr.equals("<unknown ssid>") && wifiList != null && wifiList.size() != 0) {
            wifiStr = wifiList.get(0).getAddName();
        }
        Request request = OkGo.post("https://portal.example/inter/api/checkIn/excuteCardRecord");
        if (cardType.equals("1")) {
            request.params("addName", addressStr);
            request.params("longitude", "" + location.getLongitude())
                    .params("latitude", "" + location.getLatitude());
        } else if (cardType.equals("2")) {
            try {
                initHttpClient();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            request.params("addName", TextUtils.isEmpty(wifiStr) ? "" : wifiStr)
                    .params("addRange", "");
        } else {
            // The marker string means the location parts were all null, so the Wi-Fi name is sent
            // as the address.
            if (addressStr.equals("nullnullnull")) {
                addressStr = wifiStr;
            }
            if (cardType.equals("3")) {
                request.params("addName", addressStr)
                        .params("longitude", "" + location.getLongitude())
                        .params("latitude", "" + location.getLatitude())
                        .params("addRange", "");
            } else if (cardType.equals("4")) {
                try {
                    initHttpClient();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                request.params("addName", addressStr)
                        .params("longitude", "" + location.getLongitude())
                        .params("latitude", "" + location.getLatitude())
                        .params("addRange", "");
            }
        }
        // Attaches the uploaded face image URL as "baseUrl".
        request.params("baseUrl", base64Str);
        request.execute(new AesCallBack<Void>(context, false, false) {
            @Override
            public void onError(Response<Void> response) {
                super.onError(response);
                if (response.getException().getMessage().contains("602")) {
                    showRetry();
                }

                if (response.code() == -1) {
                    showRetry();
                }

            }

            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                // Asks listening screens to refresh, then closes this activity and the clock
                // screens.
                sendBroadcast(new Intent("com.lansabex.zdoaandroid.updateUI"));
                finish();
                ZDApp.getInstance().finishClockActivities();
                ToastUtils.showToast(context, "打卡成功");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * Posts the uploaded face image URL for enrollment. On success it closes the enrollment or
     * update screens, depending on the action, and opens the success page.
     */
    private void submitFaceEnroll(String imageBse64) {
        OkGo.<Void>post("https://portal.example/inter/api/user/faceset")
                .params("baseUrl", imageBse64)
                .execute(new AesCallBack<Void>(context, false, true) {
                    @Override
                    public void onError(Response<Void> response) {
                        super.onError(response);
                        // Retry is offered on the same conditions as the check-in requests.
                        if (response.getException().getMessage().contains("602")) {
                            showRetry();
                        }

                        if (response.code() == -1) {
                            showRetry();
                        }

                    }

                    @Override
                    public void onSuccess(Response<Void> response) {
                        super.onSuccess(response);
                        // "facediscern" closes the first-enrollment screens and "already" closes
                        // the face-update screens. Any other action gets no toast and the screen
                        // stays open.
                        if (!TextUtils.isEmpty(action) && action.equals("facediscern")) {
                            ToastUtils.showToast(context, "录入人脸成功");
                            finish();
                            ZDApp.getInstance().finishFaceEnrollActivities();
                            startActivity(new Intent(context, FaceIntoSuccessActivity.class));
                        } else if (!TextUtils.isEmpty(action) && action.equals("already")) {
                            ToastUtils.showToast(context, "录入人脸成功");
                            finish();
                            ZDApp.getInstance().finishFaceUpdateActivities();
                            startActivity(new Intent(context, FaceIntoSuccessActivity.class));
                        }

                    }
                });
    }

    /**
     * Asks for Wi-Fi transport without the internet capability, so a Wi-Fi network with no
     * internet access still triggers onAvailable. A new callback replaces any earlier one, so at
     * most one is registered from here.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void registerWifiCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)        // 指定 WiFi 网络
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // 不要求网络能连接互联网
                .build();

        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Records the network so that the next initHttpClient can bind sockets and DNS to
                // it.
                FaceIntoOtherActivity.this.network = network;
                Logger.logInfo("bind network ", network.toString());
            }

            @Override
            public void onLost(Network network) {
                // On loss the callback clears the network and unregisters itself, so nothing more
                // is heard until registerWifiCallback runs again.
                FaceIntoOtherActivity.this.network = null;
                try {
                    connectivityManager.unregisterNetworkCallback(this);
                } catch (SecurityException e) {
                    Logger.logInfo("failed", "Failed to unregister network callback");
                }
            }


            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }
        };

        // Unregistering a callback that onLost already removed throws IllegalArgumentException, so
        // that case is caught and logged.
        if (wifiCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(wifiCallback);
            } catch (IllegalArgumentException e) {
                Logger.logInfo("failed", "Failed to unregister network callback");
            }
        }
        wifiCallback = callback;
        // onAvailable is delivered later on a system callback, not during this call.
        connectivityManager.registerNetworkCallback(request, callback);

    }

    /**
     * Registers the activity in ZDApp's general, clock and face lists, so the success handlers can
     * close it together with related screens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setupStatusBar(context);
        ZDApp.getInstance().addActivity(this);
        ZDApp.getInstance().addClockActivity(this);
        ZDApp.getInstance().addFaceActivity(this);
        // These extras are the same set that onNewIntent reads and that retry and cancel write
        // when relaunching.
        action = getIntent().getStringExtra("extra_activity");
        Logger.logInfo("facecheck", action + "");
        cardType = getIntent().getStringExtra("extra_card_type");
        addName = getIntent().getStringExtra("extra_add_name");
        remark = getIntent().getStringExtra("extra_remark");
        image = getIntent().getStringExtra("extra_img");
        location = (LocationInfo) getIntent().getSerializableExtra("extra_location");
        wifiList = (ArrayList<CardRecordResult.AddressItem>) getIntent().getSerializableExtra("extra_wifi_list");
        if ("2".equals(cardType) || "4".equals(cardType)) {
            // The Wi-Fi network arrives in a later callback, so it is asked for now, before the
            // face is captured and initHttpClient binds the client to it.
            registerWifiCallback();
        }

        // Listens for the platform connectivity-change broadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");


        // Enrollment actions label the retry button "re-enroll"; the check-in actions label it
        // "re-recognize".
        if (action.equals("facediscern") || action.equals("already")) {
            btnAgain.setText("重新录入");
        } else {
            btnAgain.setText("重新识别");
        }

        // Clears connectivityPending on the first connectivity broadcast and ignores any other
        // action.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    if (connectivityPending) {
                        connectivityPending = false;

                    }
                }
            }
        };
        // Registered here and unregistered in onDestroy.
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Releases the receiver and the Wi-Fi callback registered during this instance's life.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // The callback may already have unregistered itself in onLost, which is why
        // IllegalArgumentException is caught.
        if (wifiCallback != null) {
            try {
                ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(wifiCallback);
            } catch (IllegalArgumentException e) {
                Logger.logInfo("failed", "Failed to unregister network callback");
            }
        }
    }

    /**
     * Only the two timeout statuses show the retry button here; other failures leave the screen as
     * the base class left it.
     */
    @Override
    public void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageMap, HashMap<String, ImageInfo> colorMap) {
        super.onDetectCompletion(status, message, base64ImageMap, colorMap);
        if (status != FaceStatusNewEnum.OK || !mIsCompletion) {
            if (status == FaceStatusNewEnum.DetectRemindCodeTimeout
                    || status == FaceStatusNewEnum.FaceLivenessActionCodeTimeout) {
                showRetry();
            }

        }
    }

    /**
     * Replaces the stored intent so that later getIntent calls read the new extras, then reloads
     * the same fields as onCreate. It does not register the Wi-Fi callback again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        action = getIntent().getStringExtra("extra_activity");
        Logger.logInfo("facecheck-----", action + "");
        cardType = getIntent().getStringExtra("extra_card_type");
        addName = getIntent().getStringExtra("extra_add_name");
        remark = getIntent().getStringExtra("extra_remark");
        image = getIntent().getStringExtra("extra_img");
        location = (LocationInfo) getIntent().getSerializableExtra("extra_location");
        wifiList = (ArrayList<CardRecordResult.AddressItem>) getIntent().getSerializableExtra("extra_wifi_list");
    }

    /**
     * Starts from the bytes of the current base64Str and replaces them with a JPEG of the bitmap
     * when one is given. It uploads the result to "face_add" for enrollment or to "face_check"
     * otherwise. On success, base64Str is overwritten with the returned URL, so from then on it
     * holds a URL, not image data.
     */
    @Override
    protected void saveFaceImage(Bitmap bitmap) {
        byte[] imageBytes = Base64Utils.decode(base64Str, 2);
        if (bitmap != null) {
            String imgStr = BitmapUtils.bitmapToJpegBase64(bitmap, 100, 400f);
            imageBytes = Base64Utils.decode(imgStr, 2);
        }
        boolean isEnrollment = !TextUtils.isEmpty(action) && (action.equals("facediscern") || action.equals("already"));
        String preDir = isEnrollment ? "face_add" : "face_check";
        UploadManager uploadManager = new UploadManager(context, preDir);
        uploadManager.uploadImageBytes(imageBytes, (extractUrl, fullRes, uploadResult) -> {
            // An empty URL counts as a failed upload: the user is asked to retry, and
            // handleCheckType is not reached.
            if (TextUtils.isEmpty(extractUrl)) {
                ToastUtils.showToast(FaceIntoOtherActivity.this.context, "请重试");
                showRetry();
            } else {
                base64Str = extractUrl;
                handleCheckType();
            }
        }, true);

    }

    /**
     * Returns true when a blocking problem was found and a toast already explains it; false means
     * proceed. An empty card type, type "2" and unknown types pass. A null location skips the
     * coordinate tests.
     */
    private boolean checkCardPrerequisites() {
        if (TextUtils.isEmpty(cardType)) {
            return false;
        }

        switch (cardType) {
            case "1":
                // Type "1" needs a known coordinate (Double.MIN_VALUE is treated as none) and the
                // GPS provider enabled.
                if ((location != null && (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)) || (!isGpsEnabled())) {
                    ToastUtils.showToast(context, "请前往设置开启定位权限");
                    return true;
                }
                break;
            // Type "3" accepts either Wi-Fi or location. It blocks when Wi-Fi is disconnected and
            // there is no coordinate, or when there is no coordinate and the Wi-Fi list is empty.
            case "3":
                if (!WifiUtils.isWifiConnected(context)) {
                    if (location != null && (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)) {
                        ToastUtils.showToast(context, "请先连接可打卡wifi，或前往设置开启定位权限");
                        return true;
                    }
                }
                if (location != null && (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) && wifiList.size() == 0) {
                    ToastUtils.showToast(context, "暂无可打卡WiFi，请前往设置开启定位权限");
                    return true;
                }
                break;
            // Type "4" needs all of these: a known coordinate, GPS on, Wi-Fi connected and a
            // non-empty Wi-Fi list, checked in that order.
            case "4":
                if ((location != null && (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)) || (!isGpsEnabled())) {
                    ToastUtils.showToast(context, "请前往设置开启定位权限");
                    return true;
                }
                if (!WifiUtils.isWifiConnected(context)) {
                    ToastUtils.showToast(context, "请先连接可打卡wifi");
                    return true;
                }
                if (wifiList != null && wifiList.size() == 0) {
                    ToastUtils.showToast(context, "暂无可打卡wifi");
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Routes after a successful upload. For example, action "workout" with cardType "2" becomes
     * cardType "1", fails over to the final branch, passes the GPS check, and goes through
     * locateAndSubmit(3) and dispatchCheckIn to submitOutCard.
     */
    private void handleCheckType() {
        if (!TextUtils.isEmpty(action) && (action.equals("workout") || action.equals("overtimeworkout"))) {
            cardType = "1";
        }

        // Enrollment only asks for confirmation; the face is posted from the confirm button.
        if (!TextUtils.isEmpty(action) && (action.equals("facediscern") || action.equals("already"))) {
            showConfirmTips();
        } else if (!TextUtils.isEmpty(cardType) && cardType.equals("2")) {
            showLoading();
            if (!TextUtils.isEmpty(action) && action.equals("clockin")) {
                if (!WifiUtils.isWifiConnected(this)) {
                    ToastUtils.showToast(context, "请先连接可打卡wifi");
                    dismissLoading();
                    showRetry();
                    return;
                }
                if (wifiList != null && wifiList.size() == 0) {
                    ToastUtils.showToast(context, "暂无可打卡wifi");
                    dismissLoading();
                    showRetry();
                    return;
                }
                submitClockIn();
            } else if (!TextUtils.isEmpty(action) && action.equals("workout")) {
                locateAndSubmit(1);
            } else if (!TextUtils.isEmpty(action) && action.equals("overtimeclockin")) {
                if (!WifiUtils.isWifiConnected(this)) {
                    ToastUtils.showToast(context, "请先连接可打卡wifi");
                    dismissLoading();
                    showRetry();
                    return;
                }
                if (wifiList != null && wifiList.size() == 0) {
                    ToastUtils.showToast(context, "暂无可打卡wifi");
                    dismissLoading();
                    showRetry();
                    return;
                }
                submitOvertimeClockIn();
            } else if (!TextUtils.isEmpty(action) && action.equals("overtimeworkout")) {
                locateAndSubmit(2);
            }
        } else {
            // All other card types pass the prerequisite check first, then show the dialog and
            // resolve a location before dispatching by action.
            if (checkCardPrerequisites()) {
                showRetry();
                return;
            }
            showLoading();
            locateAndSubmit(3);
        }
    }

    /**
     * Hides the confirm buttons and shows retry. Retry finishes this instance and starts a new one
     * with the same extras, so detection starts over from the beginning.
     */
    private void showRetry() {
        mTipsBottomView.setText("");
        btnAgain.setVisibility(View.VISIBLE);
        llBtnFace.setVisibility(View.GONE);
        btnAgain.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
                Intent intent = new Intent(context, FaceIntoOtherActivity.class);
                intent.putExtra("extra_activity", action);
                intent.putExtra("extra_add_name", addName);
                intent.putExtra("extra_remark", remark);
                intent.putExtra("extra_card_type", cardType);
                intent.putExtra("extra_location", location);
                intent.putExtra("extra_img", image);
                intent.putExtra("extra_wifi_list", wifiList);
                startActivity(intent);
            }
        });
    }

    /**
     * Styles the two lines of the prompt separately. Indices 0 to 8 cover the 8-character first
     * line in dark grey at 16dp; index 8 is the newline, and 9 to 16 cover the 7-character second
     * line in light grey at 14dp. Editing the text means moving these indices.
     */
    private void showConfirmTips() {
        llBtnFace.setVisibility(View.VISIBLE);
        String tips = "恭喜您，采集成功\n确认使用照片？";
        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#505050")), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(context, 16)), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B4B4B4")), 9, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(context, 14)), 9, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTipsBottomView.setText(spannableString);
        btnAgain.setVisibility(View.GONE);
        // Cancel throws the capture away by relaunching with the same extras, just as retry does.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipsBottomView.setText("");
                finish();
                Intent intent = new Intent(context, FaceIntoOtherActivity.class);
                intent.putExtra("extra_activity", action);
                intent.putExtra("extra_add_name", addName);
                intent.putExtra("extra_remark", remark);
                intent.putExtra("extra_card_type", cardType);
                intent.putExtra("extra_location", location);
                intent.putExtra("extra_img", image);
                intent.putExtra("extra_wifi_list", wifiList);
                startActivity(intent);
            }
        });

        // Both enrollment actions post the same uploaded URL; which screens close afterwards is
        // decided in submitFaceEnroll.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipsBottomView.setText("");
                if (!TextUtils.isEmpty(action) && action.equals("facediscern")) {
                    submitFaceEnroll(base64Str);
                } else if (!TextUtils.isEmpty(action) && action.equals("already")) {
                    submitFaceEnroll(base64Str);
                }
            }
        });


    }

    /**
     * Each call builds a new dialog and replaces the reference that dismissLoading uses. Back can
     * cancel it, but a touch outside cannot.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("正在提交...")
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create();
        loadingDialog.show();
    }

    // Rebuilds the HTTP client so requests go over the Wi-Fi network when one is bound
    private void initHttpClient() throws UnknownHostException {
        // The callback registered here reports asynchronously, so the network read just below is
        // whatever an earlier callback stored, or null if none has arrived yet.
        registerWifiCallback();
        // Each request made through the rebuilt client uses 15-second connect, write and read
        // timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // Copied once, so the DNS lambda and socket factory use the same network even if onLost
        // clears the field later.
        final Network boundNetwork = network;
        if (boundNetwork != null) {
            builder.socketFactory(boundNetwork.getSocketFactory());
            builder.dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    // Resolves names through the bound network, so that lookups and connections
                    // both go over Wi-Fi.
                    return Arrays.asList(boundNetwork.getAllByName(hostname));
                }
            });
        } else {
            // With no bound network, the client falls back to the default socket factory and
            // system DNS, which means normal routing.
            builder.socketFactory(SocketFactory.getDefault());
            builder.dns(Dns.SYSTEM);
        }

        // This replaces the client held by OkGo.getInstance(), so every later request made
        // through it uses these settings, not just the current one.
        OkGo.getInstance().setOkHttpClient(builder.build());
    }

    /**
     * Checks only the GPS provider, so a device with network location alone counts as disabled.
     */
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


}
