/*
 * Lets the user write a daily, weekly or monthly work report, pick its receivers and optionally
 * attach one picture, then posts the report to the server. initData reads the report type from the
 * launching intent, relabels the form, caps and counts each text field, and sets up the receiver
 * grid. Receivers are appended from a broadcast, and a picture comes back from the camera or album
 * in onActivityResult, where it is compressed and kept in picPath and picFile. Submitting
 * validates the fields, builds the receiver array and uploads the picture if there is one.
 * submitReport runs only after that upload succeeds, and it closes the screen when the server
 * answers 200.
 */
package com.lansabex.zdoaandroid.ui.mylog;

import com.lzy.okgo.model.Response;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.ZoomimageActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.lansabex.zdoaandroid.ui.contacts.SectionContactsLevelActivity;
import com.lansabex.zdoaandroid.ui.mylog.adapter.LogReceiverAdapter;
import com.lansabex.zdoaandroid.utils.EmojiFilter;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.common.ActivityHelper;
import app.common.AppUtils;
import app.common.GlideImageLoader;
import app.common.ImageUtils;
import app.common.Logger;
import app.common.ToastUtils;
import app.common.UploadManager;
import app.dialog.ListPickerDialog;

import com.lzy.okgo.request.PostRequest;

import com.huantansheng.easyphotos.EasyPhotos;

import app.logmodel.LogDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import com.lzy.okgo.OkGo;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLogActivity extends BaseActivity {

    @BindView(R.id.title_right_textview)
    TextView titleRightTextview;
    @BindView(R.id.et_finished_work_log)
    EditText etFinishedWorkLog;
    @BindView(R.id.et_undone_work_log)
    EditText etUndoneWorkLog;
    @BindView(R.id.et_coordinating_work_log)
    EditText etCoordinatingWorkLog;
    @BindView(R.id.et_mark_log)
    EditText etMarkLog;
    @BindView(R.id.tv_finished_work_log)
    TextView tvFinishedWorkLog;
    @BindView(R.id.tv_undone_work_log)
    TextView tvUndoneWorkLog;
    @BindView(R.id.tv_coordinating_work_log)
    TextView tvCoordinatingWorkLog;
    @BindView(R.id.tv_mark_log)
    TextView tvMarkLog;
    @BindView(R.id.tv_next_finish_work_log)
    TextView tvNextFinishWorkLog;
    @BindView(R.id.et_next_finished_work_log)
    EditText etNextFinishedWorkLog;
    @BindView(R.id.img_pic_new_log)
    ImageView imgPicNewLog;
    @BindView(R.id.tv_name1_work_log)
    TextView tvName1WorkLog;
    @BindView(R.id.tv_name2_work_log)
    TextView tvName2WorkLog;
    @BindView(R.id.tv_name3_work_log)
    TextView tvName3WorkLog;
    @BindView(R.id.ll_next_finish_work_log)
    LinearLayout llNextFinishWorkLog;
    /**
     * 接收人
     */
    private LogReceiverAdapter receiverAdapter;
    /**
     * 点击添加接收人的位置索引
     */
    private int clickedReceiverIndex;
    @BindView(R.id.recycler_add_receiver)
    RecyclerView recyclerAddReceiver;
    @BindView(R.id.img_det_pic_new_log)
    ImageView imgDetPicNewLog;

    /**
     * Photos from the last camera or album result. The list is cleared and refilled on each
     * result, but only the first photo's path is used.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Receivers shown in the grid and sent on submit. The list only grows, through
     * onBroadcastReceived, and null entries are skipped when the request is built.
     */
    private List<LogDetail.LogReceiver> receivers = new ArrayList<>();
    /**
     * 图片路径
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Path of the chosen picture. The empty string means no picture, and the submit, preview and
     * delete paths all test for it.
     */
    private String picPath = "";
    /**
     * Compressed copy of the picture at picPath, used for the preview, the zoom view and the
     * upload. Deleting the picture leaves this set, but nothing reads it while picPath is empty.
     */
    private File picFile;
    /**
     * 日、周、月
     */
    private int reportType;
    /**
     * Picture name put into the request: null when there is no picture, empty after a failed
     * upload, otherwise the name returned by the uploader.
     */
    private String uploadedPicUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_log;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and click handlers through NewLogActivity_ViewBinding, so
        // those fields are non-null once this returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        // Only the receiver-data action registered in initData is handled, and a null list in the
        // extra changes nothing. New receivers are appended without a check, so picking the same
        // person twice gives two entries.
        switch (intent.getAction()) {
            case "com.lansabex.zdoaandroid.receive.data":
                List<LogDetail.LogReceiver> names = (List<LogDetail.LogReceiver>) intent.getSerializableExtra("extra_receiver_name");
                if (names != null) {
                    receivers.addAll(names);
                    receiverAdapter.refreshAddButton();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_title_right, R.id.img_pic_new_log, R.id.img_det_pic_new_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Validation runs in order, and the first failing check shows a toast and returns, so
            // nothing is sent until every check passes. A receiver list of size one is rejected as
            // having no receiver.
            case R.id.tv_title_right://提交
                if (!AppUtils.isFastDoubleClick()) {
                    if (receivers.size() == 1) {
                        ToastUtils.showToast(context, "日志接收人不能为空");
                        return;
                    }
                    // Type 1 needs the first two fields, and any other type needs those two plus
                    // the next-period field. The remark field is never required.
                    if (reportType == 1) {
                        if (TextUtils.isEmpty(etFinishedWorkLog.getText().toString())) {
                            ToastUtils.showToast(context, "今日完成工作不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(etUndoneWorkLog.getText().toString())) {
                            ToastUtils.showToast(context, "未完成工作不能为空");
                            return;
                        }
                    } else if (reportType == 2) {
                        if (TextUtils.isEmpty(etFinishedWorkLog.getText().toString())) {
                            ToastUtils.showToast(context, "本周完成工作不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(etUndoneWorkLog.getText().toString())) {
                            ToastUtils.showToast(context, "本周工作总结不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(etNextFinishedWorkLog.getText().toString())) {
                            ToastUtils.showToast(context, "下周完成工作不能为空");
                            return;
                        }
                    } else  {
                        if (TextUtils.isEmpty(etFinishedWorkLog.getText().toString())) {
                            ToastUtils.showToast(context, "本月完成工作不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(etUndoneWorkLog.getText().toString())) {
                            ToastUtils.showToast(context, "本月工作总结不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(etNextFinishedWorkLog.getText().toString())) {
                            ToastUtils.showToast(context, "下月完成工作不能为空");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(etCoordinatingWorkLog.getText().toString())) {
                        ToastUtils.showToast(context, "需协调工作不能为空");
                        return;
                    }

                    // Each non-null receiver becomes {"userId": id}, so two receivers give
                    // [{"userId":a},{"userId":b}]. A JSONException drops only that one receiver.
                    JSONArray apiUsers = new JSONArray();
                    for (int i = 0; i < receivers.size(); i++) {
                        if (receivers.get(i) != null) {
                            JSONObject jb_receiver = new JSONObject();
                            try {
                                jb_receiver.put("userId", receivers.get(i).getUserId());
                                apiUsers.put(jb_receiver);
                                Logger.logInfo("apiUsers", apiUsers.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    uploadPicAndSubmit(apiUsers);
                }
                break;

            // With no picture this opens the camera/album chooser. Otherwise it shows the
            // compressed file full screen as a one-image list opened at index 0.
            case R.id.img_pic_new_log:
                if (TextUtils.isEmpty(picPath)) {
                    showPicDialog();
                } else {
                    List<File> imageFiles = new ArrayList<>();
                    imageFiles.add(picFile);
                    ApproveAttachments imgList = new ApproveAttachments();
                    imgList.setArrImage(null, imageFiles);
                    Intent intent_img = new Intent();
                    intent_img.setClass(context, ZoomimageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arrImage", imgList);
                    bundle.putInt("j", 0);
                    intent_img.putExtras(bundle);
                    startActivity(intent_img);
                }
                break;
            // Emptying picPath is what keeps the picture out of the next submit. Then the
            // placeholder icon is restored and the delete button is hidden.
            case R.id.img_det_pic_new_log:
                picPath = "";
                Glide.with(context)
                        .load(R.mipmap.icon_new_pic)
                        .into(imgPicNewLog);
                imgDetPicNewLog.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        ActivityHelper.setupStatusBar(context);
        initBackButton();
        // A missing extra gives 0, which falls to the else branch and builds the monthly form.
        // reportType keeps the raw value, so 0 is also what gets submitted.
        int type = getIntent().getIntExtra("extra_classify_log", 0);
        reportType = type;
        if (type == 1) {
            setTitleText("新建日报");
            tvName1WorkLog.setText("今日完成工作");
            tvName2WorkLog.setText("未完成工作");
            // Only this form hides the next-period section, but the field still exists and its
            // text is still sent as nextWork.
            llNextFinishWorkLog.setVisibility(View.GONE);
        } else if (type == 2) {
            setTitleText("新建周报");
            tvName1WorkLog.setText("本周完成工作");
            tvName2WorkLog.setText("本周工作总结");
            tvName3WorkLog.setText("下周完成工作");
        } else {
            setTitleText("新建月报");
            tvName1WorkLog.setText("本月完成工作");
            tvName2WorkLog.setText("本月工作总结");
            tvName3WorkLog.setText("下月完成工作");
        }
        titleRightTextview.setVisibility(View.VISIBLE);
        titleRightTextview.setText("提交");

        // Each watcher updates its own counter TextView, and createCounterWatcher also installs
        // the touch handler on the field.
        etFinishedWorkLog.addTextChangedListener(createCounterWatcher(etFinishedWorkLog, tvFinishedWorkLog));
        etUndoneWorkLog.addTextChangedListener(createCounterWatcher(etUndoneWorkLog, tvUndoneWorkLog));
        etCoordinatingWorkLog.addTextChangedListener(createCounterWatcher(etCoordinatingWorkLog, tvCoordinatingWorkLog));
        etMarkLog.addTextChangedListener(createCounterWatcher(etMarkLog, tvMarkLog));
        etNextFinishedWorkLog.addTextChangedListener(createCounterWatcher(etNextFinishedWorkLog, tvNextFinishWorkLog));
        EmojiFilter emojiFilter = new EmojiFilter(context);
        // setFilters replaces the field's whole filter array with the emoji filter and this length
        // cap. The 1000 limit matches the "/1000" shown by the counter watcher.
        etFinishedWorkLog.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(1000)});
        etUndoneWorkLog.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(1000)});
        etCoordinatingWorkLog.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(1000)});
        etMarkLog.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(1000)});
        etNextFinishedWorkLog.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(1000)});

        //添加接收人
        GridLayoutManager manager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerAddReceiver.setLayoutManager(manager);
        receiverAdapter = new LogReceiverAdapter(R.layout.adapter_log_receiver_item, receivers,2,4);
        recyclerAddReceiver.setAdapter(receiverAdapter);
        receiverAdapter.setOnAddReceiverListener(new LogReceiverAdapter.OnAddReceiverListener() {
            @Override
            public void onAddReceiver(int position) {
                //跳转联系人选择
                clickedReceiverIndex = position;
                Intent intent = new Intent();
                intent.setClass(context, SectionContactsLevelActivity.class);
                intent.putExtra("extra_activity_type", "1");
                intent.putExtra("extra_activity", "log");
                intent.putExtra("extra_activity_first", "first");
                startActivityForResult(intent, 10001);
            }
        });

        // Registers the action that onBroadcastReceived handles.
        registerActions(new String[]{"com.lansabex.zdoaandroid.receive.data"});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // takePhoto and pickFromAlbum both use request code 101, so one branch serves the camera
        // and the album, and only the first returned photo is kept.
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos =
                        data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                List<String> resultPaths =
                        data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                boolean selectedOriginal =
                        data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                selectedPhotos.clear();
                selectedPhotos.addAll(resultPhotos);
                picPath = resultPhotos.get(0).path;
                // The compressed file, not the original path, is what gets previewed and later
                // uploaded.
                picFile = ImageUtils.compressImageFile(picPath);
                Glide.with(context)
                        .load(picFile)
                        .into(imgPicNewLog);
                imgDetPicNewLog.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 跳转相机
     */
    private void takePhoto() {
        // The FileProvider authority is passed to EasyPhotos for the camera capture, and the
        // result arrives in onActivityResult under 101.
        EasyPhotos.createCamera(this)
                .setFileProviderAuthority("com.lansabex.zdoaandroid.fileprovider")
                .start(101);
    }

    /**
     * 跳转相册
     */
    private void pickFromAlbum() {
        // The result arrives under the same request code, 101, as the camera.
        EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance()).start(101);
    }

    /**
     * 输入框有焦点时禁止外层滚动拦截触摸事件
     */
    private boolean onEditTouch(EditText editText, View v, MotionEvent event) {
        // While the field has focus, scrollView is told not to intercept the gesture, so a drag
        // inside the field goes to the field and not to the page. Returning false leaves the touch
        // unconsumed, so the EditText still handles it.
        scrollView.requestDisallowInterceptTouchEvent(editText.hasFocus());
        return false;
    }

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * 输入字数统计
     */
    @SuppressLint("ClickableViewAccessibility")
    public TextWatcher createCounterWatcher(EditText editText, TextView tv) {
        // Setting the touch listener here replaces any earlier one on the field.
        editText.setOnTouchListener((v, event) -> onEditTouch(editText, v, event));
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field, not just the change, so 37 characters shows "37/1000".
                // The LengthFilter set in initData keeps the count at or below 1000.
                String content = editText.getText().toString();
                tv.setText(content.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * 拍照和选择相册对话框
     */
    public void showPicDialog() {
        List<String> tempList = new ArrayList();
        tempList.add("拍照");
        tempList.add("从相册选取");
        // The dialog is shown only while the activity is not finishing, and the item callback is
        // attached right after.
        final ListPickerDialog dialog = new ListPickerDialog(this, R.style.Dialog_Style, tempList);
        if (!isFinishing()) {
            dialog.show();
        }
        dialog.setItemClickCallback(new ListPickerDialog.OnItemClickCallback() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the camera and 1 the album; any other position does nothing.
                switch (position) {

                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        pickFromAlbum();
                        break;
                }
            }
        });
    }


    /**
     * 提交请求
     */
    private void submitReport(JSONArray apiUsers) {
        // Both unfinishWork and statistic carry the second field's text, and nextWork is sent even
        // when the daily form hides it. When uploadedPicUrl is null, JSONObject.put removes the
        // key, so pic is absent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportType", reportType);
            jsonObject.put("finishWork", etFinishedWorkLog.getText().toString());
            jsonObject.put("unfinishWork", etUndoneWorkLog.getText().toString());
            jsonObject.put("nextWork", etNextFinishedWorkLog.getText().toString());
            jsonObject.put("wantHelp", etCoordinatingWorkLog.getText().toString());
            jsonObject.put("statistic", etUndoneWorkLog.getText().toString());
            jsonObject.put("remark", etMarkLog.getText().toString());
            jsonObject.put("apiUsers", apiUsers);
            jsonObject.put("pic", uploadedPicUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole object travels as the string value of a single form parameter named params,
        // and AesCallBack receives the response.
        PostRequest<Void> request = OkGo.<Void>post("https://api.example/inter/api/report/add")
                .params("params", jsonObject.toString());
        request.execute(new AesCallBack<Void>(context) {
            @Override
            public void onSuccess(Response<Void> response) {
                super.onSuccess(response);
                // Only a 200 response dismisses the loading dialog, broadcasts the list-refresh
                // action and closes the screen. Any other code leaves the form open.
                if (response.code() == 200) {
                    dismissLoadingDialog();
                    sendBroadcast(new Intent("com.lansabex.zdoaandroid.refresh.log.list"));
                    finish();
                }
            }
        });
    }

    /**
     * 上传图片并提交数据
     */
    private void uploadPicAndSubmit(JSONArray jsonArray) {
        // Without an attachment the report is posted directly, and no earlier picture link is
        // sent with it.
        if (TextUtils.isEmpty(picPath)) {
            uploadedPicUrl = null;
            submitReport(jsonArray);
        } else {
            // Uploads the compressed file, and the report is posted only from this callback when a
            // name comes back. An empty name stores "" in uploadedPicUrl, shows a failure toast
            // and sends nothing, leaving the form open for another try.
            new UploadManager(context, "log")
                    .uploadImageWithDialog(picFile.getPath(), new UploadManager.UploadCallback() {
                        @Override
                        public void onResult(String name, JSONObject result, ResponseInfo info) {
                            if (TextUtils.isEmpty(name)) {
                                uploadedPicUrl = "";
                                ToastUtils.showToast(context, "图片上传失败");
                            } else {
                                uploadedPicUrl = name;
                                submitReport(jsonArray);
                            }
                        }
                    }, true);
        }
    }
}
