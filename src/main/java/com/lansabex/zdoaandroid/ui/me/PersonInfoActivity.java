/*
 * Shows the signed-in user's profile and lets them change their avatar. initData fills every text
 * and the avatar from values in shared preferences, with no network call. The avatar change runs
 * as a chain of callbacks. It starts with a permission request and a picker dialog, which opens
 * the camera or the album under request code 101. onActivityResult compresses the first picked
 * photo and sends it to a square UCrop crop. The crop result is uploaded through UploadManager,
 * and its URL is posted to updateInfo, whose success loads the new image into the header view.
 * Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.lansabex.zdoaandroid.ui.me;

import com.lzy.okgo.model.Response;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ActivityHelper;
import app.common.GlideImageLoader;
import app.common.ImageUtils;
import app.common.PermissionUtils;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;
import app.common.UploadManager;

import app.dialog.InputDialog;
import app.dialog.ListPickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yalantis.ucrop.UCrop;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import app.common.ClickUtils;

import com.lzy.okgo.OkGo;

import com.huantansheng.easyphotos.EasyPhotos;

import com.lzy.okgo.request.PostRequest;

/**
 * 个人信息界面
 */
public class PersonInfoActivity extends BaseActivity {
    @BindView(R.id.img_header_person)
    RoundedImageView imgHeaderPerson;//头像
    @BindView(R.id.ll_img_header_person)
    LinearLayout llImgHeaderPerson;
    @BindView(R.id.tv_name_person)
    TextView tvNamePerson;//人名
    @BindView(R.id.tv_mobile_person)
    TextView tvMobilePerson;//手机
    @BindView(R.id.tv_company_person)
    TextView tvCompanyPerson;//公司
    @BindView(R.id.tv_section_person)
    TextView tvSectionPerson;//部门
    @BindView(R.id.tv_pos_person)
    TextView tvPosPerson;//岗位
    @BindView(R.id.tv_over_work_hours)
    TextView tvOverWorkHours;
    @BindView(R.id.tv_vacation_days)
    TextView tvVacationDays;
    @BindView(R.id.tv_less_vacation_days)
    TextView tvLessVacationDays;
    @BindView(R.id.tv_less_off_workhours)
    TextView tvLessOffWorkhours;
    @BindView(R.id.tv_total_vacation_days)
    TextView tvTotalVacationDays;

    private String userName;
    private InputDialog progressDialog;
    /**
     * Replaced with the latest photo picker result each time request 101 returns OK.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Holds the uploaded avatar URL, or an empty string after a failed upload.
     */
    private String avatarUrl = "";

    /**
     * 更新用户信息
     *
     * @param icon 头像
     * @param name 用户名
     */
    private void updateUserInfo(final String icon, final String name) {
        // Both parameters are always sent; the caller passes an empty string for the one it does
        // not change.
        PostRequest request = OkGo.post("https://api.example/inter/api/user/updateInfo")
                .tag(this)
                .params("name", name)
                .params("icon", icon);
        request.execute(new AesCallBack<Void>(context, true) {
            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                // Only non-empty values refresh the screen, so uploadAvatar's call with name ""
                // updates the avatar and leaves the name text as it was.
                if (!TextUtils.isEmpty(icon)){
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_avatar_default_small)
                            .error(R.mipmap.ic_avatar_default_small);
                    // Skips the image load when the activity is closing, since the response can
                    // arrive after the user has left.
                    if (!isFinishing()){
                        Glide.with(PersonInfoActivity.this.context).load(icon).apply(options).into(imgHeaderPerson);
                    }
                }
                if(!TextUtils.isEmpty(name)){
                    tvNamePerson.setText(name);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }



    /**
     * The album and the camera share request code 101, so onActivityResult handles both results
     * the same way.
     */
    private void openAlbum() {
        EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance())
                .start(101);
    }

    private void openCamera() {
        // This authority must match the one passed to FileProvider.getUriForFile in
        // onActivityResult.
        EasyPhotos.createCamera(PersonInfoActivity.this)
                .setFileProviderAuthority("com.lansabex.zdoaandroid.fileprovider")
                .start(101);
    }

    /**
     * 上传头像至服务器
     */
    private void uploadAvatar(String path) {
        List<String> photos = new ArrayList<>();
        photos.add(path);

        // Only one path is ever queued, so urlList has at most one URL, and an empty list means
        // the upload failed.
        UploadManager uploadManager = new UploadManager(context, "icon");
        uploadManager.uploadImageBatch(photos, new UploadManager.BatchUploadCallback() {
            @Override
            public void onBatchComplete(List<String> urlList) {
                if (urlList.size() == 0) {
                    avatarUrl = "";
                    ToastUtils.showToast(context, "上传失败");
                } else {
                    avatarUrl = urlList.get(0);
                    updateUserInfo(avatarUrl, "");
                }
            }
        }, true);
    }

    private void startCrop(@NonNull Uri uri) {
        // A fixed name in the cache directory means each crop overwrites the previous crop file.
        String destinationFileName = "SampleCropImage";
        destinationFileName += ".png";


        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // A 1:1 ratio forces a square avatar, and the max size scales down large crops; a
        // 2000x2000 selection comes out at 1080x1080.
        uCrop = uCrop.withAspectRatio(1, 1);
        uCrop = uCrop.withMaxResultSize(1080, 1080);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        //设置UCrop裁剪界面底部控制面板是否显示，true为隐藏控制面板。
        options.setHideBottomControls(true);
        uCrop.withOptions(options);

        // The result comes back to onActivityResult with UCrop.REQUEST_CROP.
        uCrop.start(PersonInfoActivity.this);
    }


    public void showAvatarPicker() {
        // The order of these items matches the switch below: position 0 opens the camera and
        // position 1 opens the album.
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("从手机相册选择");

        ListPickerDialog listPickDialog = new ListPickerDialog(this, R.style.bottom_pop_dialog, items);
        // Showing a dialog on a finishing activity can fail, so the check comes first; the click
        // callback is attached afterwards, before any tap can happen.
        if (!isFinishing()) {
            listPickDialog.show();
        }

        listPickDialog.setItemClickCallback(new ListPickerDialog.OnItemClickCallback() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openAlbum();
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK covers both the picker result and the crop result; a crop error arrives with
        // UCrop.RESULT_ERROR instead and goes to the outer else branch.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 101) {
                //获取返回的图片list
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<String> returnPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                //【可选】查看本次图片是否为原图
                boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);

                selectedPhotos.clear();
                selectedPhotos.addAll(resultPhotos);

                // Only the first selected photo is used, and it is compressed before cropping.
                File compressFile = ImageUtils.compressImageFile(resultPhotos.get(0).path);
                Uri sourceUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sourceUri = FileProvider.getUriForFile(this, "com.lansabex.zdoaandroid.fileprovider", compressFile);
                } else {
                    sourceUri = Uri.fromFile(compressFile);
                }

                if (sourceUri != null) {
                    startCrop(sourceUri);
                }
            } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                // The crop output is a file URI in the cache directory, so its path is a local
                // file path that the uploader can read.
                uploadAvatar(resultUri.getPath());

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            ToastUtils.showToast(context, "裁剪失败");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.ll_img_header_person, R.id.tv_mobile_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_img_header_person:
                // Camera and storage access are requested together because the picker can lead to
                // either source; the picker is opened from the callback.
                PermissionUtils.requestPermissions(this,
                        "示例OA将申请获取您的相机和存储权限，用于考勤、拍照和访问本地文件等服务，拒绝或取消授权不影响使用其他服务",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        () -> {
                            showAvatarPicker();
                        });
                break;
            case R.id.tv_mobile_person:
                // Taps that ClickUtils.isFastClick reports within the 500 ms window are ignored,
                // so a double tap does not open the verification screen twice.
                if (ClickUtils.isFastClick(view, 500L)) {
                    return;
                }
                Intent intent = new Intent(context, VertifyIdentityActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initData() {
        ActivityHelper.setupStatusBar(context);
        initBackButton();
        setTitleText("个人信息");

        // Lets vector drawables from resources be used on older API levels in the views that
        // follow.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // String.valueOf turns whatever type is stored into text; with the default the result is
        // an empty string.
        this.userName = String.valueOf(SharedPrefsUtils.getPref(context, "name", ""));
        tvNamePerson.setText(userName);

        String postname = String.valueOf(SharedPrefsUtils.getPref(context, "postname", ""));
        tvPosPerson.setText(postname);

        String deptname = String.valueOf(SharedPrefsUtils.getPref(context, "deptname", ""));
        tvSectionPerson.setText(deptname);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_avatar_default_small)
                .error(R.mipmap.ic_avatar_default_small);
        // The stored photo URL is loaded with the same default avatar as placeholder and error
        // image, so an empty value shows the default.
        Glide.with(context)
                .load(String.valueOf(SharedPrefsUtils.getPref(context, "photo", "")))
                .apply(options)
                .into(imgHeaderPerson);

        String username = String.valueOf(SharedPrefsUtils.getPref(context, "username", ""));
        tvMobilePerson.setText(username);

        String vacationDays = String.valueOf(SharedPrefsUtils.getPref(context, "vacation_days", ""));
        // Unlike the other keys, this value is cast rather than converted, so the stored value
        // must be a String.
        String totalVacationDays = (String) SharedPrefsUtils.getPref(context, "total_vacation_days", "");
        String lessVacationDays = String.valueOf(SharedPrefsUtils.getPref(context, "less_vacation_days", ""));
        String overWorkHours = String.valueOf(SharedPrefsUtils.getPref(context, "over_workhours", ""));
        String lessOffWorkHours = String.valueOf(SharedPrefsUtils.getPref(context, "less_off_workhours", ""));
        String companyName = String.valueOf(SharedPrefsUtils.getPref(context, "company_name", ""));
        tvCompanyPerson.setText(companyName);

        // Each empty value is shown as zero with its unit, and any other value gets the unit
        // appended: "3" becomes "3小时", and an empty value becomes "0小时".
        if (TextUtils.isEmpty(overWorkHours)) {
            tvOverWorkHours.setText("0小时");
        } else {
            tvOverWorkHours.setText(overWorkHours + "小时");
        }

        if (TextUtils.isEmpty(totalVacationDays)) {
            tvTotalVacationDays.setText("0天");
        } else {
            tvTotalVacationDays.setText(totalVacationDays + "天");
        }

        if (TextUtils.isEmpty(vacationDays)) {
            tvVacationDays.setText("0天");
        } else {
            tvVacationDays.setText(vacationDays + "天");
        }

        if (TextUtils.isEmpty(lessOffWorkHours)) {
            tvLessOffWorkhours.setText("0小时");
        } else {
            tvLessOffWorkhours.setText(lessOffWorkHours + "小时");
        }

        if (TextUtils.isEmpty(lessVacationDays)) {
            tvLessVacationDays.setText("0天");
        } else {
            tvLessVacationDays.setText(lessVacationDays + "天");
        }

    }
}
