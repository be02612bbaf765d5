/*
 * Configures the global OkGo client once. It builds an OkHttpClient with body-level logging, no
 * proxy and equal timeouts, then installs it with no cache, no retries and empty common headers
 * and params.
 */
package com.lansabex.zdoaandroid.base;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.OkGo;

import android.app.Application;
import android.content.Context;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class OkGoInitializer {
    /**
     * Measured in milliseconds: 15 * 1000 = 15000, shared by the read, write and connect timeouts.
     */
    private int timeout = 15 * 1000;
    private Context context;

    public OkGoInitializer(Context context) {
        this.context = context;
    }

    public void initOkGo(Application application) {
        // Left empty on purpose: AesCallBack.onStart builds its own Authorization header only
        // while the common headers are empty.
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        logInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        // Sets the java.util.logging level at which the interceptor writes its output.
        logInterceptor.setColorLevel(Level.INFO);

        //禁用系统代理
        builder.proxy(Proxy.NO_PROXY);
        // This is a JVM-wide system property, so it affects every connection that reads
        // http.keepAlive, not only this client.
        System.setProperty("http.keepAlive", "false");

        //超时时间设置
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);

        // builder.build() is called here, so every builder setting has to be made before this line.
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)                   //全局统一缓存时间
                .setRetryCount(0)                 //全局统一超时重连次数
                .addCommonHeaders(headers)                  //全局公共头
                .addCommonParams(params);
    }
}
