/*
 * Wraps each OkGo request so that its URL parameters are sent as one encrypted "params" value with
 * an Authorization header built from the stored token. A loading dialog covers each request and is
 * closed in onSuccess, onError and onFinish. convertResponse reads the JSON envelope and returns
 * its "result" parsed as the subclass's type argument. Every other status becomes an
 * IllegalStateException after the configured toast, and a 401 also clears the token and reopens
 * the login screen.
 */
package com.lansabex.zdoaandroid.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.common.AesEncryptor;
import app.common.Logger;
import app.common.SharedPrefsUtils;
import app.common.ToastUtils;

import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.ui.loginrelated.LoginActivity;
import com.lansabex.zdoaandroid.widgets.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.common.ClickUtils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AesCallBack<T> extends AbsCallback<T> {


    /**
     * Must be an Activity: the constructors cast it to build the dialog, and showLoadingDialog
     * casts it again.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Only the four-argument constructor changes this, and it silences the 602 toast alone.
     */
    private boolean showErrorToast = true;
    private boolean showSuccessToast;

    public AesCallBack(Context context, boolean showSuccessToast) {
        this.context = context;
        this.showSuccessToast = showSuccessToast;
        createLoadingDialog((Activity) context, "加载中...");
    }

    public AesCallBack(Context context) {
        this.context = context;
        showSuccessToast = true;
        createLoadingDialog((Activity) context, "加载中...");
    }

    /**
     * When showLoadingDialog is false, loadingDialog stays null and the show and dismiss helpers
     * do nothing.
     */
    public AesCallBack(Context context, boolean showSuccessToast, boolean showLoadingDialog) {
        this.context = context;
        this.showSuccessToast = showSuccessToast;
        if (showLoadingDialog) {
            createLoadingDialog((Activity) context, "加载中...");
        }
    }

    public AesCallBack(Context context, boolean showSuccessToast, boolean showErrorToast, boolean showLoadingDialog) {
        this.context = context;
        this.showErrorToast = showErrorToast;
        this.showSuccessToast = showSuccessToast;
        if (showLoadingDialog) {
            createLoadingDialog((Activity) context, "加载中...");
        }
    }

    private void createLoadingDialog(Activity context, String msg) {
        loadingDialog = new LoadingDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create();
    }

    public static void redirectToLogin(Context context) {
        // The static flag stops several failing requests from each opening the login screen; only
        // a call that finds it false clears the token and finishes the other activities.
        if (!LoginActivity.isActive) {
            LoginActivity.isActive = true;
            SharedPrefsUtils.putPref(context, "token", "");
            Logger.logInfo("401","401");
            ZDApp.getInstance().finishAllActivities();
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        dismissLoadingDialog();
        Logger.logInfo("onError:", response.code() + "");
        // Code -1 gets a network toast; other non-200 codes show nothing here.
        if (response.code() != 200) {
            if (response.code() == -1) {
                ToastUtils.showToast(context, "网络开小差啦~");
            } else {
                response.code();
            }
        }


    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        if (context == null) {
            return;
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Adds the auth header, moves the url params into one encrypted "params" value and shows the loading dialog.
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // A null context returns before headers, encryption and dialog; otherwise the tag lets
        // BaseActivity.onDestroy cancel this request.
        if (context == null)
            return;
        else {
            request.tag(context);
        }
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        HttpHeaders requestHeaders;
        // With no common headers, as OkGoInitializer leaves them, each request gets Authorization
        // "Authen-" plus the stored token, or an empty value when none is stored; otherwise the
        // common headers are copied in.
        if (headers.headersMap.size() == 0) {
            requestHeaders = new HttpHeaders();
            String token = String.valueOf(SharedPrefsUtils.getPref(context, "token", ""));
            requestHeaders.put("Authorization", TextUtils.isEmpty(token) ? "" : "Authen-" + token);
        } else {
            requestHeaders = headers;
        }

        request.getHeaders().put(requestHeaders);
        JSONObject jsonObject = new JSONObject();
        String lastParamValue = null;
        // Only the first value of each key is kept, so key a with values [1, 2] becomes "a":"1" in
        // the JSON.
        LinkedHashMap<String, List<String>> map = request.getParams().urlParamsMap;

        for (String key : map.keySet()) {
            try {
                lastParamValue = map.get(key).get(0);
                jsonObject.put(key, lastParamValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The plain params are removed so that only the encrypted "params" entry is sent.
        request.getParams().urlParamsMap.clear();
        // For these two endpoints (matched by path, whatever the host), the value encrypted is
        // lastParamValue: the first value of the last key. It is null when there were no params.
        if (request.getBaseUrl().endsWith("/inter/api/approve/add")||request.getBaseUrl().endsWith("/inter/api/report/add")) {
            // Example: with params id=7 then body=X, only X is encrypted here, while other
            // endpoints encrypt {"id":"7","body":"X"}.
            request.getParams().put("params", AesEncryptor.encrypt(lastParamValue), new boolean[0]); //统一加密
        } else {
            request.getParams().put("params", AesEncryptor.encrypt(String.valueOf(jsonObject)), new boolean[0]); //统一加密
        }

        Logger.logInfo("data",String.valueOf(jsonObject));
        Logger.logInfo("encryptdata", AesEncryptor.encrypt(String.valueOf(jsonObject)));
        Logger.logInfo("response(Void)url:", request.getUrl() + "");
        LinkedHashMap<String, List<HttpParams.FileWrapper>> fileParams = request.getParams().fileParamsMap;
        Iterator<String> it = fileParams.keySet().iterator();

        Logger.logInfo("file:KEY-VALUE", new Gson().toJson(fileParams));
        while (it.hasNext()) {
            String key = it.next();
            List<HttpParams.FileWrapper> file = fileParams.get(key);
            HttpParams.FileWrapper uploadFile = file.get(0);
            Logger.logInfo("file KEY:", key + ",file VALUE:" + uploadFile.toString());
            request.getParams().put(key, uploadFile);
        }

        super.onStart(request);
        // By now the URL params hold only the encrypted "params" entry.
        Logger.logInfo("param:", new Gson().toJson(request.getParams().urlParamsMap));
        // The dialog is shown after super.onStart(request) runs.
        showLoadingDialog();
    }

    /**
     * Reads the "status" of the response and converts its "result" to T, throwing for any other status.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(Response response) throws JSONException, IOException {
        if (response.code() == 200) {
            // A response body can be read only once, so the whole envelope is parsed here.
            JSONObject responseJson = new JSONObject(response.body().string());

            // T comes from the subclass's generic superclass, so new AesCallBack<User>(ctx){...}
            // parses result as User; without a type argument, the generic superclass of HashMap is
            // used instead.
            Type genType = getClass().getGenericSuperclass();
            Type type = HashMap.class.getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }


            // A missing status reads as 0 and falls through to the last branch, which shows a
            // toast and throws.
            int statusCode = responseJson.optInt("status", 0);
            String message = responseJson.optString("message", "");
            Logger.logInfo("message:", message);
            Logger.logInfo("result:", responseJson.optString("result"));


            // Every status but 200 throws; 400 shows a fixed text, 605, 607 and 608 show no toast,
            // and 602 follows showErrorToast.
            if (statusCode == 200) {
                if (showSuccessToast)
                    ToastUtils.showToast(context, message);
                // optString gives an empty string for a missing result, and Gson returns null for
                // that.
                return new Gson().fromJson(responseJson.optString("result"), type);
            } else if (statusCode == 400) {
                ToastUtils.showToast(context, "系统错误");
                throw new IllegalStateException("系统错误");

            } else if (statusCode == 401) {
                ToastUtils.showToast(context, message);
                redirectToLogin(context);
                throw new IllegalStateException(message);
            } else if (statusCode == 601) {
                ToastUtils.showToast(context, message);
                throw new IllegalStateException("601:验证失败");
            } else if (statusCode == 602) {
                if (showErrorToast)
                    ToastUtils.showToast(context, message);
                throw new IllegalStateException("602:" + message);
            } else if (statusCode == 603) {
                ToastUtils.showToast(context, message);
                throw new IllegalStateException("系统错误");

            } else if (statusCode == 605) {
                throw new IllegalStateException(message);
            } else if (statusCode == 606 || statusCode == 201) {
                ToastUtils.showToast(context, message);
                throw new IllegalStateException(message);
            } else if (statusCode == 607) {
                throw new IllegalStateException(message);
            } else if (statusCode == 608) {
                throw new IllegalStateException(message);
            } else {
                ToastUtils.showToast(context, message);
                throw new IllegalStateException(message);
            }

        } else if (response.code() == 401) {
            // An HTTP 401, unlike status 401 inside a 200 body, shows a fixed message before
            // redirecting.
            ToastUtils.showToast(context, "您的身份信息已失效,请重新登录");
            redirectToLogin(context);
            throw new IllegalStateException("您的身份信息已失效,请重新登录");
        } else {
            throw new IllegalStateException("请求失败:" + response.code());
        }


    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        // When ClickUtils.isFastClick returns true for the 300 ms window, no dialog is shown for
        // this request.
        if (ClickUtils.isFastClick(context, 300L)) {
            return;
        }
        // Skipped when the activity is finishing or the dialog is already up.
        if (loadingDialog != null && !((Activity) context).isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the dialog at the end of every request, whatever the outcome;
        // dismissLoadingDialog ignores a dialog that is not showing.
        dismissLoadingDialog();
    }

}
