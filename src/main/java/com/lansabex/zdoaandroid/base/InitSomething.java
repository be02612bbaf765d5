package com.lansabex.zdoaandroid.base;

import a3.a_2;
import a3.c_2;

import android.app.Application;
import android.content.Context;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import r2.b_2;

public class InitSomething {
    /**
     * 15 * 1000 = 15000 ms. The same value is used for all three builder timeouts below.
     */
    private int timeout = 15 * 1000;
    private Context context;

    public InitSomething(Context context) {
        this.context = context;
    }

    public void initOkGo(Application application) {
        // Both start empty. They become the global headers and params below.
        a_2 headers = new a_2();
        c_2 params = new c_2();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        z2.a_2 logInterceptor = new z2.a_2("OkGo");
        //log打印级别，决定了log显示的详细程度
        logInterceptor.i(z2.a_2.a_3.BODY);
        logInterceptor.h(Level.INFO);

        //禁用系统代理
        builder.proxy(Proxy.NO_PROXY);
        // This is a system property for the whole process, not only for this builder.
        System.setProperty("http.keepAlive", "false");

        //超时时间设置
        builder.h(timeout, TimeUnit.MILLISECONDS);
        builder.k(timeout, TimeUnit.MILLISECONDS);
        builder.c(timeout, TimeUnit.MILLISECONDS);

        // builder.b() is called here, so every builder setting has to be made before this line.
        p2.a_2.k().n(application)
                .r(builder.b())
                .p(b_2.NO_CACHE)               //全局统一缓存模式
                .q(-1)                   //全局统一缓存时间
                .s(0)                 //全局统一超时重连次数
                .a(headers)                  //全局公共头
                .b(params);
    }
}
