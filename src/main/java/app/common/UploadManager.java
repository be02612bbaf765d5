/*
 * Uploads images to Qiniu object storage and reports each result as a public URL. Every upload
 * needs the token held in qiniuToken; the first call fetches it with an OkGo POST, and the
 * instance reuses it from then on. Single uploads take a file path or raw bytes. uploadImageBatch
 * sends files one after another, chaining each completion to the next through successCount and
 * uploadedUrls. One LoadingDialog is shared by all methods, and a failed upload reports an empty
 * URL instead of an error.
 */
package app.common;

import android.content.Context;

import app.model.TokenBean;

import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.widgets.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class UploadManager {

    /**
     * Starts every object key, followed by an underscore.
     */
    String filePrefix;

    /**
     * Null until the first token request succeeds; both upload paths check it to decide whether to
     * fetch first.
     */
    String qiniuToken;

    com.qiniu.android.storage.UploadManager qiniuUploader;

    /**
     * Counts finished uploads in the current batch, failed ones included, and doubles as the index
     * of the next file.
     */
    private int successCount = 0;

    /**
     * Collects batch result URLs in file order, holding "" for failures until the batch ends.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    private final LoadingDialog loadingDialog;

    Context context;

    public UploadManager(Context context, String filePrefix) {
        this.context = context;
        this.filePrefix = filePrefix;
        // With the zdoa.server setting, uploads go to that host (plain http) instead of Qiniu's.
        String server = System.getProperty("zdoa.server");
        // The default uploader lets the SDK choose hosts. With the property set, the fixed zone
        // uses the URI's authority, so a value with host and port gives "host:port".
        qiniuUploader = server == null ? new com.qiniu.android.storage.UploadManager()
                : new com.qiniu.android.storage.UploadManager(new Configuration.Builder()
                        .zone(new FixedZone(new String[]{URI.create(server).getAuthority()}))
                        .useHttps(false).build());
        // isUpload is a static SDK setting, so once any instance is built this way it stays off
        // for every uploader in the process.
        if (server != null) {
            // Nor does the SDK send its upload statistics to Qiniu's log host.
            com.qiniu.android.collect.Config.isUpload = false;
        }

        // 初始化加载对话框实例
        loadingDialog = new LoadingDialog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create();
    }

    // 生成六位长度的随机字符串
    private String randomSuffix() {
        String allChar = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        Random random = new Random();
        StringBuilder character = new StringBuilder();
        // nextInt(62) already yields 0 to 61, one index per character of allChar, so each of the
        // six picks is in range.
        for (int i = 0; i < 6; i++) {
            character.append(allChar.charAt(Math.abs(random.nextInt(62))));
        }
        return character.toString();
    }

    public interface UploadCallback {
        void onResult(String key, JSONObject response, ResponseInfo info);
    }

    // 多次上传，上传完毕后回调
    public interface BatchUploadCallback {
        void onBatchComplete(List<String> uploadedUrls);
    }

    private void uploadFile(String filePath, int randomStr, UploadCallback callback) {
        // An empty path reports at once with an empty URL and null response and info, the same
        // shape as a failure, without touching the network.
        if (filePath.equals("")) {
            if (callback != null)
                callback.onResult("", null, null);
            return;
        }

        // The key is prefix, underscore, current millis, dash, randomStr and ".jpg" whatever the
        // file type, so prefix "avatar" with randomStr 2 gives "avatar_<millis>-2.jpg". The final
        // null leaves the SDK's upload options at their defaults.
        qiniuUploader.put(filePath, filePrefix + "_" + System.currentTimeMillis() + "-" + randomStr + ".jpg", qiniuToken, new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Success maps the key onto the public file base URL. Failure closes the
                        // dialog before the callback receives "", so callers need not dismiss it.
                        if (info.isOK()) {
                            if (callback != null) {//通过回调，把上传地址传出去
                                callback.onResult("http://files.example/" + key, response, info);
                            }
                            Logger.logDebug("qiniu", "Upload Success");
                        } else {//当上传下载失败的时候关闭进度条
                            Logger.logDebug("qiniu", "Upload Fail");
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (callback != null) {
                                callback.onResult("", response, info);
                            }
                        }
                        Logger.logDebug("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                    }
                }, null
        );
    }

    /**
     * randomStr only goes into the object key. Calls made while a token request is still pending
     * each start their own request, because qiniuToken stays null until one succeeds.
     */
    public void uploadImagePath(String filePath, int randomStr, UploadCallback callback) {
        // The upload waits for the token request and starts only from onSuccess. If onSuccess is
        // never called, the callback never runs.
        if (qiniuToken == null) {
            // 先获取上传凭证
            OkGo.<TokenBean>post("https://api.example/inter/common/auth/getToken")
                    .execute(new AesCallBack<TokenBean>(context, false, false) {
                        @Override
                        public void onError(Response<TokenBean> response) {
                            // Failure handling is left to AesCallBack. qiniuToken stays null, so
                            // the next call requests a token again.
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<TokenBean> response) {
                            super.onSuccess(response);
                            // The token is stored before uploading, so later calls on this
                            // instance skip the request.
                            qiniuToken = response.body().getQNYToken();
                            Logger.logInfo("TOKEN", qiniuToken);
                            uploadFile(filePath, randomStr, callback);
                        }
                    });
        } else {
            uploadFile(filePath, randomStr, callback);
        }
    }

    // 上传文件并且显示加载动画，上传完毕后回调
    public void uploadImageWithDialog(String filePath, UploadCallback callback, boolean showProgress) {
        // The dialog opens only when asked and not already showing. It is closed after the
        // caller's callback, on success and on failure alike.
        if (showProgress && loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
        // randomStr is fixed at 0 here, so keys from this path differ only by their millisecond
        // timestamp.
        uploadImagePath(filePath, 0, new UploadManager.UploadCallback() {
            @Override
            public void onResult(String url, JSONObject response, ResponseInfo info) {
                // callback must be non-null, because it is called directly here, unlike inside
                // uploadFile.
                callback.onResult(url, response, info);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void uploadImageBytes(byte[] bytes, UploadCallback callback, boolean showLoading) {
        // Empty data reports an empty URL at once, with no token request or upload.
        if (bytes.length == 0) {
            if (callback != null)
                callback.onResult("", null, null);
            return;
        }

        if (qiniuToken == null) {
            // 先获取上传凭证
            OkGo.<TokenBean>post("https://api.example/inter/common/auth/getToken")
                    .execute(new AesCallBack<TokenBean>(context, false, false) {
                        @Override
                        public void onError(Response<TokenBean> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<TokenBean> response) {
                            super.onSuccess(response);
                            qiniuToken = response.body().getQNYToken();
                            Logger.logInfo("TOKEN", qiniuToken);
                            // Re-entering with qiniuToken set takes the upload branch below, so
                            // the bytes are sent once per successful token request.
                            uploadImageBytes(bytes, callback, showLoading);
                        }
                    });
        } else {

            // The username is read through getPref, so it comes from the user-prefixed key. A
            // missing one gives "", which leaves two underscores in a row in the key.
            String username = String.valueOf(SharedPrefsUtils.getPref(context, "username", ""));
            qiniuUploader.put(bytes, filePrefix + "_" + username + "_" + System.currentTimeMillis() + "_" + randomSuffix() + ".jpg", qiniuToken, new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // Same result mapping as uploadFile: base URL plus key on success; on
                            // failure the dialog is closed and "" is passed on.
                            if (info.isOK()) {

                                if (callback != null) {//通过回调，把上传地址传出去
                                    callback.onResult("http://files.example/" + key, response, info);
                                }
                                Logger.logDebug("qiniu", "Upload Success");
                            } else {//当上传下载失败的时候关闭进度条
                                Logger.logDebug("qiniu", "Upload Fail");
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                if (callback != null)
                                    callback.onResult("", response, info);
                            }
                            Logger.logDebug("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        }
                    }, null
            );
        }
    }

    public void uploadImageBatch(List<String> filePaths, BatchUploadCallback callback, boolean showProgress) {

        // An empty list completes at once with an empty list and never shows the dialog.
        if (filePaths.size() == 0) {
            callback.onBatchComplete(new ArrayList<>());
            return;
        }

        if (showProgress && loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();


        // Both fields are instance state, so starting a second batch on the same instance before
        // the first finishes resets the first one's progress.
        uploadedUrls = new ArrayList<>();
        successCount = 0;

        // Only the first upload starts here. Each later one starts from the previous completion,
        // so files go one at a time in list order.
        uploadImagePath(filePaths.get(0), successCount, new UploadCallback() {
            @Override
            public void onResult(String url, JSONObject response, ResponseInfo info) {
                uploadedUrls.add(url);
                // Failures are counted too, so the batch ends once every file has reported,
                // whether or not it succeeded.
                successCount++;

                if (successCount == filePaths.size()) {
                    // Three files where the second fails give ["u0", "", "u2"], passed on as
                    // ["u0", "u2"], so positions no longer match the input list.
                    uploadedUrls.removeAll(Collections.singletonList("")); // 去除所有上传失败的空地址
                    callback.onBatchComplete(uploadedUrls);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    // this hands the same anonymous callback on, and successCount serves as both
                    // the next index and the key's randomStr.
                    uploadImagePath(filePaths.get(successCount), successCount, this);
                }
            }
        });
    }
}
