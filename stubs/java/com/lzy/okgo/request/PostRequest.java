// Stand-in for OkGo 3 (com.lzy.okgo), not served: own code written from the app's callers.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST of the params: a form (application/x-www-form-urlencoded) whose values are added as
 * already encoded, so '+' goes out as it is; multipart/form-data when files are present.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(HttpUrl target) {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String key : params.urlParamsMap.keySet()) {
                for (String value : params.urlParamsMap.get(key)) {
                    form.addEncoded(key, value);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String key : params.urlParamsMap.keySet()) {
                for (String value : params.urlParamsMap.get(key)) {
                    multipart.addFormDataPart(key, value);
                }
            }
            for (String key : params.fileParamsMap.keySet()) {
                List<HttpParams.FileWrapper> files = params.fileParamsMap.get(key);
                for (HttpParams.FileWrapper file : files) {
                    MediaType type = MediaType.parse(file.contentType == null
                            ? "application/octet-stream" : file.contentType);
                    multipart.addFormDataPart(key, file.fileName, RequestBody.create(type, file.file));
                }
            }
            body = multipart.build();
        }
        return new okhttp3.Request.Builder().url(target).post(body);
    }
}
