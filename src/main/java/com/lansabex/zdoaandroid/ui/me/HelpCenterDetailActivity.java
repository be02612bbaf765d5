/*
 * Shows one help article. It reads the category title, the article title, the full item list and a
 * position from the launching intent, then takes that item's content and renders it in a WebView
 * inside a styled HTML page.
 */
package com.lansabex.zdoaandroid.ui.me;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;

import java.util.List;

import app.common.ActivityHelper;
import app.common.DensityUtil;
import app.common.NavigationBarUtils;

import app.model.HelpItem;

/**
 * 帮助中心详情
 */
public class HelpCenterDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title_help_detail)
    TextView tvTitleHelpDetail;
    @BindView(R.id.webView_help_detail)
    WebView webViewHelpDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center_detail;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("帮助中心（" + getIntent().getStringExtra("extra_classify_title") + ")");
        ActivityHelper.setupStatusBar(context);
        getIntent().getStringExtra("extra_id");
        List<HelpItem> helpItems = (List<HelpItem>)
                getIntent().getSerializableExtra("extra_total_list");
        // extra_position arrives as a string and must parse as an integer within the list's range,
        // or parseInt or get throws.
        int position = Integer.parseInt(getIntent().getStringExtra("extra_position"));
        String helpContent = helpItems.get(position).getContent();
        tvTitleHelpDetail.setText(getIntent().getStringExtra("extra_title"));
        //配置
        WebSettings webSettings = webViewHelpDetail.getSettings();
        // Text is drawn at 85 percent, and caching is off, so the page and linked stylesheets are
        // fetched without the WebView cache.
        webSettings.setTextZoom(85);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setSupportZoom(true);           //设置可以支持缩放
        webSettings.setBuiltInZoomControls(false); //不显示缩放工具
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webViewHelpDetail.setWebViewClient(new WebViewClient());

        // Image width cap: the screen width less DensityUtil.dp2px of 30, passed back through
        // px2dip, becomes the CSS max-width for img.
        int width = DensityUtil.px2dip(context,
                NavigationBarUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 30.0F));

        String css = "<style>img{ max-width:" + width + "px;}body { margin: 0;} </style>";
        // The content is wrapped in a div with the ql-snow and ql-editor classes so the linked
        // Quill stylesheets apply to it. The viewport meta fixes the scale at 1 and disables user
        // zoom.
        String crsContent = "<html><header>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/> " +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>" +
                css +
                "<link href=\"http://service.example/apk/css/quill.bubble.css\" rel=\"stylesheet\"/>" +
                "<link href=\"http://service.example/apk/css/quill.core.css\" rel=\"stylesheet\"/>" +
                "<link href=\"http://service.example/apk/css/quill.snow.css\" rel=\"stylesheet\"/>" +
                "</header><body>" +
                "<div class=\"ql-snow ql-editor\">" +
                helpContent +
                "</div>" +
                "</body></html>";
        // With a null base URL only absolute links resolve, and the stylesheet hrefs are absolute.
        webViewHelpDetail.loadDataWithBaseURL(null, crsContent, "text/html", "UTF-8", null);
    }
}
