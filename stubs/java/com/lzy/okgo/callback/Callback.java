// Stand-in for OkGo 3 (com.lzy.okgo), not served: own code written from the app's callers.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * What a request reports to. onStart runs on the main thread before the request is built, so it
 * may still change the request's params, headers and tag. convertResponse runs on a background
 * thread; onSuccess or onError, then onFinish, run on the main thread. A cancelled request
 * reports nothing more.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /**
     * Turns the HTTP answer into the body handed to onSuccess. Whatever it throws goes to onError.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
