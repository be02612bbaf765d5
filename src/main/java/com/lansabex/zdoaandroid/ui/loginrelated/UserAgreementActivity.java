/*
 * Shows the user service agreement page in a WebView, with the back button and title. initData
 * sets the JavaScript, viewport, storage, zoom and no-cache options, starts loading the page, and
 * installs a client that keeps followed links inside the same WebView.
 */
package com.lansabex.zdoaandroid.ui.loginrelated;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {
    @BindView(R.id.webView_user)
    WebView webViewUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("用户服务协议");
        WebSettings webSettings = webViewUser.getSettings();
        //与js交互
        webSettings.setJavaScriptEnabled(true);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // Lets the page load content-provider URLs inside the WebView.
        webSettings.setAllowContentAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //启用或者禁用DOM Storage API。默认值为false。
        webSettings.setDomStorageEnabled(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置是否可下缩放控制工具
        webSettings.setBuiltInZoomControls(false);
        //是否显示缩放控制条
        webSettings.setDisplayZoomControls(false);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Because of LOAD_NO_CACHE above, this load fetches from the network rather than from any
        // cached copy.
        webViewUser.loadUrl("https://oa.example/public/m/protocol.html");
        //设置Web视图
        webViewUser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to handle the URL itself, so loading it
                // here keeps followed links in this view.
                view.loadUrl(url);
                return true;
            }
        });
    }

}
