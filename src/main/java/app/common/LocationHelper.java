/*
 * Runs location fixes through the SDK's LocationClient from a process-wide singleton.
 * startLocationClient requests fine and coarse location permission, toasts if it is denied, and
 * then runs a one-shot high-accuracy fix either way. The fix is stored in the static lastLocation
 * and passed to a callback. startPeriodicLocation repeats that fix every 10 seconds on a Handler,
 * saving place details, coordinates and time to shared preferences and broadcasting them as JSON.
 * stopPeriodic cancels that loop. locateWithPermission adds one extra permission request before
 * the same fix.
 */
package app.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import app.attendance.model.LocationInfo;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

public class LocationHelper {
    /**
     * 定时定位用的 Handler
     */
    private final Handler handler = new Handler();

    private LocationHelper() {
    }

    /**
     * Holder-class idiom: the instance is created on the first call, and class initialization
     * guarantees only one.
     */
    public static LocationHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holds the most recent fix from any startLocationClient call and stays null until the first
     * one arrives.
     */
    public static BDLocation lastLocation;

    private static class SingletonHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();
    }

    public interface LocationCallback {

        void onLocation(BDLocation location);
    }

    private static void warnIfLocationDenied(Context context, Boolean granted) {
        if (!granted) {
            // 没有权限,给予提示
            ToastUtils.showToast(context, "没有位置权限,可能无法打卡！请到设置中打开位置权限");
        }
    }

    private static void warnIfLocationDeniedForLocate(Context context, Boolean granted) {
        if (!granted) {
            // 没有权限,给予提示
            ToastUtils.showToast(context, "没有位置权限,可能无法打卡！请到设置中打开位置权限");
        }
    }

    public void stopPeriodic() {
        // Removes every pending callback and message. That stops the periodic loop, because the
        // next run is never posted.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public void startPeriodicLocation(Context context) {
        // The first run waits 1 second and each run re-posts itself 10 seconds later. Calling this
        // twice without stopPeriodic runs two interleaved loops.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Each tick makes a fresh permission request and a new client. The re-post
                        // below happens right away, not after the fix arrives.
                        getInstance().startLocationClient(context,
                                bdLocation -> {
                                    LocationInfo info = new LocationInfo();
                                    // A fix without an adcode is ignored entirely, so nothing is
                                    // stored or broadcast. A null city falls back to the province.
                                    if (!TextUtils.isEmpty(bdLocation.getAdCode())) {
                                        SharedPrefsUtils.putPref(context, "adcode", bdLocation.getAdCode());
                                        SharedPrefsUtils.putPref(context, "city", bdLocation.getCity() == null ? bdLocation.getProvince() : bdLocation.getCity());
                                        SharedPrefsUtils.putPref(context, "district", bdLocation.getDistrict() == null ? "" : bdLocation.getDistrict());
                                        SharedPrefsUtils.putPref(context, "des", bdLocation.getLocationDescribe() == null ? "" : bdLocation.getLocationDescribe());
                                        // Latitude and longitude are narrowed to float for
                                        // storage, while the broadcast LocationInfo keeps the
                                        // double values.
                                        SharedPrefsUtils.putPref(context, "lat", Float.parseFloat(String.valueOf(bdLocation.getLatitude())));
                                        SharedPrefsUtils.putPref(context, "lng", Float.parseFloat(String.valueOf(bdLocation.getLongitude())));
                                        SharedPrefsUtils.putPref(context, "time", System.currentTimeMillis());

                                        info.setCity(bdLocation.getCity() == null ? bdLocation.getProvince() : bdLocation.getCity());
                                        info.setDistrict(bdLocation.getDistrict() == null ? "" : bdLocation.getDistrict());
                                        info.setLocationDescribe(bdLocation.getLocationDescribe() == null ? "" : bdLocation.getLocationDescribe());
                                        info.setLatitude(bdLocation.getLatitude());
                                        info.setLongitude(bdLocation.getLongitude());
                                        info.setAdcode(bdLocation.getAdCode());
                                        info.setTime(System.currentTimeMillis());
                                        // Receivers get the same fields as the stored preferences,
                                        // serialized with Gson under the loc extra.
                                        context.sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.map").putExtra("loc", new Gson().toJson(info)));
                                        Logger.logInfo("kiki", "定位成功");
                                    }
                                });
                        handler.postDelayed(this, 10000);//10 second delay
                    }
                }, 1000);

    }

    public void locateWithPermission(Context context, LocationCallback callback) {
        // This result only drives the warning toast. startLocationClient runs immediately and
        // makes its own request.
        RxPermissions.getInstance(context).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> LocationHelper.warnIfLocationDenied(context, granted));
        startLocationClient(context, callback);
    }

    public void startLocationClient(Context context, LocationCallback callback) {

        // The fix is attempted whether or not permission was granted; a denial only adds the
        // toast.
        RxPermissions.getInstance(context).request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted1 -> {
            LocationHelper.warnIfLocationDeniedForLocate(context, granted1);
        try {
            // Each call creates its own client, which its listener stops after the first fix.
            final LocationClient locationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();

            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
//设置定位模式为高精度

            option.setIsNeedLocationPoiList(true);
//需要POI列表

            option.setOpenGnss(true);
//使用卫星定位

            option.setCoorType("bd09ll");
//返回百度经纬度坐标

            option.setScanSpan(0);
//间隔为0，即仅定位一次

            option.setIsNeedAddress(true);
//需要地址信息

            option.setIsNeedLocationDescribe(true);
//需要位置描述

            option.setOpenAutoNotifyMode();
//开启自动回调

            option.setIsNeedAltitude(true);
//需要海拔高度

            option.setIgnoreKillProcess(false);
//stop时不保留定位进程

            locationClient.setLocOption(option);

//注册监听函数
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("onReceiveLocation: ").append(bdLocation.getAdCode()).append(" ")
                            .append(bdLocation.getLongitude()).append(" ")
                            .append(bdLocation.getLatitude()).append(" ")
                            .append(bdLocation.getLocationDescribe()).append(" ")
                            .append(bdLocation.getAltitude());
                    // The fix is stored and the client stopped before the callback runs, which
                    // ends this one-shot request.
                    lastLocation = bdLocation;
                    locationClient.stop();
                    locationClient.stopIndoorMode();
                    callback.onLocation(bdLocation);
                }
            });
            // Indoor mode is switched on before start and off again in the listener.
            // requestLocation asks for a fix right after start.
            locationClient.startIndoorMode();
            locationClient.start();
            locationClient.requestLocation();
        } catch (Exception ignore) {
        }
                });

    }

}
