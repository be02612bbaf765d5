/*
 * Test screen that, on a button click, routes OkGo's HTTP traffic through a Wi-Fi network and
 * shows a GET response's body in a text view. bindToNetwork registers a callback that stores the
 * matching Network in a field once it becomes available. initHttpClient reads that field right
 * after registering, so the Wi-Fi-bound client is used only once onAvailable has run, usually on a
 * later click. onLost and onDestroy unregister the callback and clear it, so the next click
 * registers again.
 */
package com.lansabex.zdoaandroid.ui;

import com.lzy.okgo.model.Response;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import app.common.Logger;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import com.lzy.okgo.OkGo;

import com.lzy.okgo.callback.StringCallback;

public class TestActivity extends BaseActivity {

    @BindView(R.id.button)
    Button button;
    @BindView(R.id.tip)
    TextView tip;

    /**
     * Set and cleared by the network callback, read by initHttpClient and its DNS lookup; null
     * means no Wi-Fi network is bound.
     */
    private Network network;

    /**
     * Non-null while a callback is registered, which guards against registering twice.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters only if onLost has not already done so, since both paths clear the field
        // after unregistering.
        if (networkCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindToNetwork(){
        if (networkCallback != null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Matches Wi-Fi networks without requiring internet capability, so a local-only Wi-Fi
        // network also qualifies.
        NetworkRequest build = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                TestActivity.this.network = network;

                Logger.logInfo("bind network ", network.toString());
            }

            @Override
            public void onLost(Network network) {
                TestActivity.this.network = null;
                networkCallback = null;
                // Unregistering from inside its own callback ends this registration; clearing
                // networkCallback just before lets bindToNetwork register afresh.
                try {
                    connectivityManager.unregisterNetworkCallback(this);
                } catch (SecurityException e) {
                    Logger.logInfo("failed","Failed to unregister network callback");
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }
        };
        connectivityManager.registerNetworkCallback(build, networkCallback);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initHttpClient() throws UnknownHostException {
        bindToNetwork();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);

        // network is checked once here; if it is lost later, the socket factory stays tied to it
        // while the DNS lookup below returns an empty list.
        if(network != null){
            clientBuilder.socketFactory(network.getSocketFactory());
            clientBuilder.dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    // Copies the field to a local so a concurrent onLost cannot null it between
                    // the check and the lookup; hostnames resolve through that network's own DNS.
                    Network current = network;
                    if (current != null && current.getAllByName(hostname) != null) {
                        return Arrays.asList(current.getAllByName(hostname));
                    }
                    return new ArrayList<>();
                }
            });
        }else{
            clientBuilder.socketFactory(SocketFactory.getDefault());
            clientBuilder.dns(Dns.SYSTEM);
        }

        // Replaces the shared client, so all later OkGo requests use these settings.
        OkGo.getInstance().setOkHttpClient(clientBuilder.build());
    }




    @OnClick(R.id.button)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.button:
                try {
                    // Rebuilds and installs the client on every click before the request, so each
                    // request uses whichever network is bound at that moment.
                    initHttpClient();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                // The request runs asynchronously; only onSuccess is overridden, so tip changes
                // only when a response body arrives.
                OkGo.<String>get("http://203.0.113.10:8080/index").execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        tip.setText(response.body());
                    }
                });
                break;
        }
    }


}
