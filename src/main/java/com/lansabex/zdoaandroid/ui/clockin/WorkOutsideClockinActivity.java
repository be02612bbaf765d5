/*
 * Runs the field clock-in screen. It shows a clock that ticks every second, a map centred on the
 * device position, an optional remark and an optional photo. The position comes from the cached
 * preference keys when a non-empty adcode is stored; otherwise LocationHelper asks for a fresh fix
 * and writes the same keys back. A broadcast can also push a new position. On clock-in the screen
 * checks the address and the remark and photo rules passed in the intent, uploads the compressed
 * photo if there is one, and asks for camera permission. When that request calls back,
 * gotoFaceActivity opens the face screen with the address, remark, uploaded URL and location. The
 * map helpers use baiduMap, which is only set in initData.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;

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
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.ui.me.face.FaceIntoOtherActivity;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.common.AppUtils;
import app.common.GlideImageLoader;
import app.common.ImageUtils;
import app.common.LocationHelper;
import app.common.PermissionUtils;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;
import app.common.UploadManager;
import app.common.ActivityHelper;

import app.attendance.model.LocationInfo;

import app.dialog.ListPickerDialog;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import app.common.ClickUtils;

import org.json.JSONObject;

public class WorkOutsideClockinActivity extends BaseActivity {


    /**
     * Drives the clock ticker posted in initData; onDestroy removes all of its callbacks and
     * messages, which stops the ticker.
     */
    private Handler handler = new Handler();
    /**
     * The last value shown by the ticker: the current time plus 1000 ms each tick.
     */
    private long currentTime = 0;
    /**
     * Taken from mapViewWorkout in initData and shared by showLocationOverlay, moveMapTo and the
     * lifecycle methods.
     */
    private BaiduMap baiduMap;
    @BindView(R.id.mapView_workout)
    MapView mapViewWorkout;
    @BindView(R.id.tv_time_workout)
    TextView tvTimeWorkout;
    @BindView(R.id.tv_address_workout)
    TextView tvAddressWorkout;
    @BindView(R.id.img_location_workout)
    ImageView imgLocationWorkout;
    @BindView(R.id.img_pic_workout)
    ImageView imgPicWorkout;
    @BindView(R.id.et_mark_workout)
    EditText etMarkWorkout;
    @BindView(R.id.btn_clockin_workout)
    Button btnClockinWorkout;
    @BindView(R.id.img_det_pic_workout)
    ImageView imgDetPicWorkout;
    /**
     * The latest known position, set from the cache, a fresh fix or a broadcast; it is handed to
     * the face screen as "extra_location" and may still be null then.
     */
    private LocationInfo location;
    /**
     * Local path of the chosen photo; empty means no photo. It is kept across recreation under the
     * "url" key.
     */
    private String photoPath = "";
    /**
     * Remote URL returned by the upload; it stays empty when the upload fails or when no photo was
     * sent.
     */
    private String uploadedImageUrl = "";
    /**
     * Copied from the "extra_card_type" extra in initData and passed through unchanged to the face
     * screen.
     */
    private String cardType = "";
    /**
     * Read from "extra_activity"; gotoFaceActivity only checks it for "overtimeworkout".
     */
    private String activityType;

    @Override
    protected int getLayoutId() {
        return R.layout.workout_clockin;
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        //获取参数
        if ("com.lansabex.zdoaandroid.refresh.map".equals(intent.getAction())) {
            String locGson = intent.getStringExtra("loc");
            Gson gson = new Gson();
            LocationInfo info = gson.fromJson(locGson, LocationInfo.class);
            // When either side is null nothing is redrawn, but execution still reaches the
            // assignment below. So the first broadcast, when no location is known yet, only stores
            // the parsed value.
            if (info != null && location != null) {
                // The same description counts as the same place. Returning here skips the redraw
                // and also leaves this.location as it was.
                if (info.getLocationDescribe().equals(location.getLocationDescribe())) {
                    return;
                } else {

                    double lat = info.getLatitude();
                    double lng = info.getLongitude();
                    //使用新的经纬度进行定位
                    showLocationOverlay(lat, lng);
                    moveMapTo(lat, lng);
                    // A non-empty adcode is the test for a successful fix throughout this class.
                    if (!TextUtils.isEmpty(info.getAdcode())) {
                        //成功定位
                        tvAddressWorkout.setText("签到地址：" + info.getCity() + info.getDistrict() + info.getLocationDescribe());
                    } else {
                        tvAddressWorkout.setText("定位失败，请重新定位或检查是否开启定位服务");
                    }
                }
            }
            // Reached when no location was known, when the parsed info is null, or when the
            // description changed. A broadcast whose JSON parses to null therefore clears the
            // stored location.
            this.location = info;
        }


    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Both openAlbum and openCamera start the picker with 101, so photos from either
            // source arrive here and are handled the same way.
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // These two extras are read but their values are not kept.
                data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);

                // Only the first returned photo is used, even if several are returned.
                photoPath = resultPhotos.get(0).path;
                Glide.with(context).load(photoPath).into(imgPicWorkout);
                // Showing the delete icon marks that a photo is set; tapping it resets the photo.
                imgDetPicWorkout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo path saved by onSaveInstanceState under the same "url" key.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("url");

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the one-second ticker so it no longer touches views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        baiduMap.setMyLocationEnabled(false);
        mapViewWorkout.onDestroy();
        mapViewWorkout = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view must receive the activity's lifecycle calls; onResume and onDestroy forward
        // them in the same way.
        mapViewWorkout.onPause();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // isGranted becomes true if any one result is granted. With empty arrays it stays false,
        // so the permission is requested again.
        boolean isGranted = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                isGranted = true;
            }
        }
        // A denial starts another request cycle through requestCameraPermission; a grant goes
        // straight to the face screen.
        if (!isGranted) {
            //相机权限被拒绝
            requestCameraPermission(99, Manifest.permission.CAMERA);
        } else {
            gotoFaceActivity();
        }
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("url");

        }
        // Shows the restored path in a toast each time state is restored, even when the path is
        // empty.
        ToastUtils.showToast(context, "回收" + photoPath);
        // Skips the image load when no photo was saved or the image view is not bound yet.
        if (photoPath != null && photoPath.length() > 0 && imgPicWorkout != null) {
            Glide.with(this).load(photoPath).into(imgPicWorkout);
            imgDetPicWorkout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the map before any overlay is drawn on it.
        mapViewWorkout.onResume();
        //根据数据结构定义，读取缓存中的结果
        String city = (String) SharedPrefsUtils.getPref(context, "city", "");
        String district = (String) SharedPrefsUtils.getPref(context, "district", "");
        String des = (String) SharedPrefsUtils.getPref(context, "des", "");
        // Latitude and longitude are stored as Float. Going through String avoids widening
        // artefacts: 31.2304f becomes 31.2304 rather than 31.230400085449219.
        double lat = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lat", 0f)));
        double lng = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lng", 0f)));
        // The fix time is only copied into info; nothing here compares it with the current time.
        long validity = (long) SharedPrefsUtils.getPref(context, "time", 0L);
        LocationInfo info = new LocationInfo();
        info.setCity(city);
        info.setDistrict(district);
        info.setLocationDescribe(des);
        info.setLatitude(lat);
        info.setLongitude(lng);
        info.setTime(validity);
        info.setAdcode((String) SharedPrefsUtils.getPref(context, "adcode", ""));
        // A cached adcode means the cached place is reused and no new fix is requested.
        if (!TextUtils.isEmpty(info.getAdcode())) {
            this.location = info;
            double lat2 = info.getLatitude();
            double lng2 = info.getLongitude();
            //使用新的经纬度进行定位
            showLocationOverlay(lat2, lng2);
            moveMapTo(lat2, lng2);
            if (!TextUtils.isEmpty(info.getAdcode())) {
                //成功定位
                tvAddressWorkout.setText("签到地址：" + info.getCity() + info.getDistrict() + info.getLocationDescribe());
            } else {
                tvAddressWorkout.setText("定位失败，请重新定位或检查是否开启定位服务");
            }
            // The my-location layer is switched on only after the overlay and camera move are
            // done.
            baiduMap.setMyLocationEnabled(true);
        } else {
            // No usable cache, so a fresh fix is requested. The callback caches the result only
            // when it has an adcode, so a failed fix is not stored and the next resume tries
            // again.
            LocationHelper.getInstance().locateWithPermission(context,new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(BDLocation location) {

                    if (!TextUtils.isEmpty(location.getAdCode())) {
                        SharedPrefsUtils.putPref(context, "adcode", location.getAdCode());//行政区域码
                        // A null city falls back to the province, so the address line still has a
                        // place name.
                        SharedPrefsUtils.putPref(context, "city", location.getCity() == null ? location.getProvince() : location.getCity());//城市
                        SharedPrefsUtils.putPref(context, "district", location.getDistrict() == null ? "" : location.getDistrict());//区县
                        SharedPrefsUtils.putPref(context, "des", location.getLocationDescribe() == null ? "" : location.getLocationDescribe());//上次的位置详情
                        // Narrowing to Float keeps about seven significant digits, and that
                        // rounded value is what later cache reads return.
                        SharedPrefsUtils.putPref(context, "lat", Float.parseFloat(String.valueOf(location.getLatitude())));//纬度
                        SharedPrefsUtils.putPref(context, "lng", Float.parseFloat(String.valueOf(location.getLongitude())));//经度
                        SharedPrefsUtils.putPref(context, "time", System.currentTimeMillis());//定位时间
                        LocationInfo info = new LocationInfo();
                        info.setCity(location.getCity() == null ? location.getProvince() : location.getCity());
                        info.setDistrict(location.getDistrict() == null ? "" : location.getDistrict());
                        info.setLocationDescribe(location.getLocationDescribe() == null ? "" : location.getLocationDescribe());
                        info.setLatitude(location.getLatitude());
                        info.setLongitude(location.getLongitude());
                        info.setAdcode(location.getAdCode());
                        info.setTime(System.currentTimeMillis());
                        WorkOutsideClockinActivity.this.location = info;
                    }
                    // The map moves to the reported coordinates even when the adcode is empty;
                    // only the address text then shows the failure message.
                    double lat2 = location.getLatitude();
                    double lng2 = location.getLongitude();
                    //使用新的经纬度进行定位
                    showLocationOverlay(lat2, lng2);
                    moveMapTo(lat2, lng2);
                    if (!TextUtils.isEmpty(location.getAdCode())) {
                        //成功定位
                        tvAddressWorkout.setText("签到地址：" + location.getCity() + location.getDistrict() + location.getLocationDescribe());
                    } else {
                        tvAddressWorkout.setText("定位失败，请重新定位或检查是否开启定位服务");
                    }
                    baiduMap.setMyLocationEnabled(true);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the photo path so that onCreate and onRestoreInstanceState can put the preview
        // back.
        outState.putString("url", photoPath);
    }

    @OnClick({R.id.btn_clockin_workout, R.id.img_location_workout, R.id.img_pic_workout, R.id.img_det_pic_workout})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within the ClickUtils interval are ignored.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnClockinWorkout:
                // The failure is detected by comparing the shown address with the exact failure
                // message, so that message must match the one set by the location code.
                if (tvAddressWorkout.getText().toString().equals("定位失败，请重新定位或检查是否开启定位服务")) {
                    ToastUtils.showToast(context, "请检查定位权限是否开启");
                    return;
                }
                // A value of "1" in these extras makes the remark or the photo required.
                String vRemark = getIntent().getStringExtra("extra_out_card_remark");
                String vCamera = getIntent().getStringExtra("extra_out_card_camera");


                if (vRemark.equals("1")) {
                    if (TextUtils.isEmpty(etMarkWorkout.getText().toString())) {
                        ToastUtils.showToast(context, "请填写备注");
                        return;
                    }
                }

                if (vCamera.equals("1")) {
                    if (TextUtils.isEmpty(photoPath)) {
                        ToastUtils.showToast(context, "请上传图片");
                        return;
                    }
                }

                // With no photo, the upload is skipped and the flow goes straight to the
                // permission request, so the face screen gets an empty uploaded image URL.
                if (TextUtils.isEmpty(photoPath)) {
                    requestCameraPermission(99, Manifest.permission.CAMERA);
                } else {

                    // The photo is compressed before upload. The face step only starts after the
                    // callback reports a non-empty URL.
                    File file = ImageUtils.compressImageFile(photoPath);
                    UploadManager manager = new UploadManager(context, "workout");
                    manager.uploadImageWithDialog(file.getPath(), new UploadManager.UploadCallback() {
                        @Override
                        public void onResult(String url, JSONObject jsonObject, ResponseInfo info) {
                            // An empty URL means the upload failed; the user stays here and can
                            // tap again.
                            if (TextUtils.isEmpty(url)) {
                                uploadedImageUrl = "";
                                ToastUtils.showToast(context, "图片上传失败");
                            } else {
                                uploadedImageUrl = url;
                                //跳转人脸
                                requestCameraPermission(99, Manifest.permission.CAMERA);
                            }

                        }
                    }, true);


                }
                break;
            case R.id.imgDetPicWorkout:
                // Clearing the path re-enables the photo picker, because that picker opens only
                // while photoPath is empty.
                photoPath = "";
                Glide.with(context).load(R.mipmap.pic_bg).into(imgPicWorkout);
                imgDetPicWorkout.setVisibility(View.GONE);
                break;
            case R.id.imgLocationWorkout:
                //刷新位置
                String city = (String) SharedPrefsUtils.getPref(context, "city", "");
                String district = (String) SharedPrefsUtils.getPref(context, "district", "");
                String des = (String) SharedPrefsUtils.getPref(context, "des", "");
                double lat = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lat", 0f)));
                double lng = Double.parseDouble(String.valueOf((Float) SharedPrefsUtils.getPref(context, "lng", 0f)));
                long validity = (long) SharedPrefsUtils.getPref(context, "time", 0L);
                LocationInfo info = new LocationInfo();
                info.setCity(city);
                info.setDistrict(district);
                info.setLocationDescribe(des);
                info.setLatitude(lat);
                info.setLongitude(lng);
                info.setTime(validity);
                info.setAdcode((String) SharedPrefsUtils.getPref(context, "adcode", ""));
                if (!TextUtils.isEmpty(info.getAdcode())) {
                    this.location = info;
                    double lat2 = info.getLatitude();
                    double lng2 = info.getLongitude();
                    //使用新的经纬度进行定位
                    showLocationOverlay(lat2, lng2);
                    moveMapTo(lat2, lng2);
                    if (!TextUtils.isEmpty(info.getAdcode())) {
                        //成功定位
                        tvAddressWorkout.setText("签到地址：" + info.getCity() + info.getDistrict() + info.getLocationDescribe());
                    } else {
                        tvAddressWorkout.setText("定位失败，请重新定位或检查是否开启定位服务");
                    }

                } else {
                    // Only reached when no adcode is cached; a successful fix fills the cache, so
                    // later refresh taps reuse it.
                    LocationHelper.getInstance().locateWithPermission(context,new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocation(BDLocation location) {

                            if (!TextUtils.isEmpty(location.getAdCode())) {
                                SharedPrefsUtils.putPref(context, "adcode", location.getAdCode());//行政区域码
                                SharedPrefsUtils.putPref(context, "city", location.getCity() == null ? location.getProvince() : location.getCity());//城市
                                SharedPrefsUtils.putPref(context, "district", location.getDistrict() == null ? "" : location.getDistrict());//区县
                                SharedPrefsUtils.putPref(context, "des", location.getLocationDescribe() == null ? "" : location.getLocationDescribe());//上次的位置详情
                                SharedPrefsUtils.putPref(context, "lat", Float.parseFloat(String.valueOf(location.getLatitude())));//纬度
                                SharedPrefsUtils.putPref(context, "lng", Float.parseFloat(String.valueOf(location.getLongitude())));//经度
                                SharedPrefsUtils.putPref(context, "time", System.currentTimeMillis());//定位时间
                                LocationInfo info = new LocationInfo();
                                info.setCity(location.getCity() == null ? location.getProvince() : location.getCity());
                                info.setDistrict(location.getDistrict() == null ? "" : location.getDistrict());
                                info.setLocationDescribe(location.getLocationDescribe() == null ? "" : location.getLocationDescribe());
                                info.setLatitude(location.getLatitude());
                                info.setLongitude(location.getLongitude());
                                info.setAdcode(location.getAdCode());
                                info.setTime(System.currentTimeMillis());
                                WorkOutsideClockinActivity.this.location = info;
                            }
                            double lat2 = location.getLatitude();
                            double lng2 = location.getLongitude();
                            //使用新的经纬度进行定位
                            showLocationOverlay(lat2, lng2);
                            moveMapTo(lat2, lng2);
                            if (!TextUtils.isEmpty(location.getAdCode())) {
                                //成功定位
                                tvAddressWorkout.setText("签到地址：" + location.getCity() + location.getDistrict() + location.getLocationDescribe());
                            } else {
                                tvAddressWorkout.setText("定位失败，请重新定位或检查是否开启定位服务");
                            }

                        }
                    });
                }
                break;
            case R.id.imgPicWorkout:
                // Once a photo is set, it has to be deleted before a new one can be chosen.
                if (TextUtils.isEmpty(photoPath)) {
                    showPhotoOptionsDialog();
                }
                break;
        }


    }


    @Override
    public void initData() {
        // Registers this screen with ZDApp's list of field clock-in activities.
        ZDApp.getInstance().addOutCardActivity(this);
        ActivityHelper.setupStatusBar(context);
        initBackButton();
        setTitleText("外勤打卡");
        activityType = getIntent().getStringExtra("extra_activity");
        cardType = getIntent().getStringExtra("extra_card_type");
        //每1s刷新一次
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentTime = System.currentTimeMillis() + 1000;
                tvTimeWorkout.setText(AppUtils.formatTime(currentTime, "yyyy-MM-dd HH:mm:ss"));
                handler.postDelayed(this, 1000);
            }
        }, 1000);
        baiduMap = mapViewWorkout.getMap();
        //移除 logo
        View child = mapViewWorkout.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //移除比例尺
        mapViewWorkout.showScaleControl(false);
        //移除缩放按钮
        mapViewWorkout.showZoomControls(false);
        // Status "7" disables the button. "0", "1", "2", "4" and "5" give the confirm, late,
        // early-leave, missed-punch and on-leave labels. Any other value leaves the button enabled
        // with the layout's text.
        String status = getIntent().getStringExtra("extra_card_status");
        if (status.equals("7")) {
            btnClockinWorkout.setEnabled(false);
            btnClockinWorkout.setText("无法打卡");
            btnClockinWorkout.setBackground(getResources().getDrawable(R.drawable.btn_confirm_gray_bg));
        } else {
            btnClockinWorkout.setEnabled(true);
            btnClockinWorkout.setBackground(getResources().getDrawable(R.drawable.btn_login_bg_style));
            if (status.equals("0")) {
                btnClockinWorkout.setText("确认打卡");
            } else if (status.equals("1")) {
                btnClockinWorkout.setText("迟到打卡");
            } else if (status.equals("2")) {
                btnClockinWorkout.setText("早退打卡");
            } else if (status.equals("4")) {
                btnClockinWorkout.setText("漏卡打卡");
            } else if (status.equals("5")) {
                btnClockinWorkout.setText("请假打卡");
            }
        }
        // Subscribes to the refresh-map action that onBroadcastReceived handles.
        registerActions(new String[]{"com.lansabex.zdoaandroid.refresh.map"});

    }

    private void openAlbum() {
        // Uses the same request code 101 as openCamera, so onActivityResult treats album and
        // camera results alike.
        EasyPhotos
                .createAlbum(this, false, GlideImageLoader.getInstance())
                .start(101);
    }

    private void openCamera() {
        // The authority given here has to match the file provider the app declares, or the camera
        // cannot hand back its file.
        EasyPhotos
                .createCamera(this)
                .setFileProviderAuthority("com.lansabex.zdoaandroid.fileprovider")
                .start(101);
    }


    /**
     * 显示定位覆盖物
     */
    private void showLocationOverlay(double lat, double lng) {
        // 清除所有覆盖物
        baiduMap.clear();
        // 添加圆形覆盖物
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(new LatLng(lat, lng));
        circleOptions.fillColor(0xA0B2BBFF);
        circleOptions.radius(50);
        circleOptions.stroke(new Stroke(2, 0xA0B2BBFF));

        // Because the map was cleared first, each call leaves one circle and one marker on the
        // map. The circle radius is 50 in the map SDK's units.
        CircleOptions cirOptions =
                new CircleOptions()
                        .center(new LatLng(lat, lng))
                        .fillColor(0xA0B2BBFF)
                        .radius(50)
                        .stroke(new Stroke(2, 0xA0B2BBFF));
        baiduMap.addOverlay(cirOptions);
        // 添加标记覆盖物
        LatLng latLng = new LatLng(lat, lng);
        BitmapDescriptor bde = BitmapDescriptorFactory
                .fromResource(R.mipmap.big_red);
        // The marker is shifted by a yOffset of 25 and uses the big_red mipmap as its icon.
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(bde)
                .yOffset(25);
        baiduMap.addOverlay(options);
    }

    /**
     * 地图移动到指定经纬度
     */
    private void moveMapTo(double lat, double lng) {
        LatLng ll = new LatLng(lat, lng);
        // Always zooms to 18, whatever zoom the user had before.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(ll).zoom(18.0f).build());
        baiduMap.setMapStatus(u);
    }

    private void gotoFaceActivity() {
        Intent intent = new Intent();
        intent.setClass(context, FaceIntoOtherActivity.class);
        // Only "overtimeworkout" is passed on as it is; any other value, including null, is sent
        // as "workout".
        if (!TextUtils.isEmpty(activityType) && activityType.equals("overtimeworkout")) {
            intent.putExtra("extra_activity", "overtimeworkout");
        } else {
            intent.putExtra("extra_activity", "workout");
        }
        intent.putExtra("extra_card_type", cardType);
        // The address is passed as the shown text, including its label prefix, or the failure
        // message.
        intent.putExtra("extra_add_name", tvAddressWorkout.getText().toString());
        intent.putExtra("extra_remark", etMarkWorkout.getText().toString());
        intent.putExtra("extra_img", uploadedImageUrl);
        intent.putExtra("extra_location", location);
        startActivity(intent);
    }

    /**
     * 请求相机权限
     */
    public void requestCameraPermission(int requestCode, String permission) {

        // A null or empty permission makes this call do nothing. The callback given to
        // PermissionUtils opens the face screen, and an exception thrown by the request ends the
        // attempt with no feedback.
        if (permission != null && !permission.isEmpty()) {
            try {
                PermissionUtils.requestPermissions(this, "示例办公将申请获取您的相机权限，用于考勤、拍照等服务，拒绝或取消授权不影响使用其他服务", new String[]{permission
                }, () -> {
                    gotoFaceActivity();
                });


            } catch (Exception e) {

            }
        }
    }


    public void showPhotoOptionsDialog() {
        // The list holds only the take-photo entry, so the one item that can be tapped is position
        // 0, which opens the camera.
        List<String> origin = new ArrayList<>();
        origin.add("拍照");
        ListPickerDialog dialog2 = new ListPickerDialog(this, R.style.ActionSheetDialogStyle, origin);
        // Shows the dialog only while the activity is not finishing.
        if (!isFinishing()) {
            dialog2.show();
        }
        // The click callback is set after show().
        dialog2.setItemClickCallback(new ListPickerDialog.OnItemClickCallback() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openAlbum();
                        break;
                    default:
                        break;


                }
            }
        });
    }
}
