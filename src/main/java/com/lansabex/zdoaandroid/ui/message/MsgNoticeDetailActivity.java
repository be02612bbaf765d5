/*
 * Shows one notice. initData configures the WebView, then loadNoticeDetail posts the notice id and
 * the read flag passed in by the list screen. On success the title and a publisher-and-time line
 * go into text views. The notice's HTML body is wrapped in a page that links editor stylesheets
 * and is loaded into the WebView, after which the empty layout is hidden. On failure, showError
 * fills that layout with a message.
 */
package com.lansabex.zdoaandroid.ui.message;

import com.lzy.okgo.model.Response;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;

import app.model.NoticeDetail;

import app.common.ActivityHelper;
import app.common.DensityUtil;
import app.common.NavigationBarUtils;

import com.lzy.okgo.OkGo;

public class MsgNoticeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title_notice_detail)
    TextView tvTitleNoticeDetail;
    @BindView(R.id.tv_author_notice_detail)
    TextView tvAuthorNoticeDetail;
    @BindView(R.id.ll_message_notice)
    LinearLayout llMessageNotice;
    @BindView(R.id.webView_notice_detail)
    WebView webViewNoticeDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_notice_detail;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("公告详情");
        ActivityHelper.setupStatusBar(context);
        WebSettings settings = webViewNoticeDetail.getSettings();
        // Script and DOM storage are on for the notice markup, and wide viewport with overview
        // mode scales the page to the view's width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes each opening fetch page resources again instead of reusing cached
        // copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A plain WebViewClient keeps navigation inside this WebView rather than handing links to
        // another app.
        webViewNoticeDetail.setWebViewClient(new WebViewClient());

        loadNoticeDetail();
    }



    /**
     * Chooses the text shown in the empty layout. When the exception message contains 602, the
     * part after the first colon is shown, so 602:not found gives not found; otherwise code -1
     * gives the network message. A missing exception, or a message with no colon, throws inside
     * the try and falls back to the generic failure text.
     */
    private void showError(Response response) {
        String msg = "";
        try {
        if (response.getException().getMessage().contains("602")) {
            msg = response.getException().getMessage().split(":")[1];
        } else {
            if (response.code() == -1)
                msg = "网络开小差啦~";

        }
        }catch (Exception e ){
            e.printStackTrace();
            msg="加载失败";
        }

        View v = findViewById(R.id.empty_layout);
        v.setVisibility(View.VISIBLE);
        TextView txtMsg = findViewById(R.id.emptyTxt);
        txtMsg.setText(msg);
    }

    private void hideEmptyView() {
        View v = findViewById(R.id.empty_layout);
        v.setVisibility(View.GONE);
    }

    private void loadNoticeDetail() {
        // The read flag from the list screen is sent with the id, defaulting to false when the
        // extra is absent.
        OkGo.<NoticeDetail>post("https://office.example/inter/api/notice/info").params("id", getIntent().getStringExtra("extra_notice_id"), new boolean[]{}).params("messageRead", getIntent().getBooleanExtra("extra_log_msg",false), new boolean[]{})
                .execute(new AesCallBack<NoticeDetail>(context, false, false, true) {
                    @Override
                    public void onError(Response<NoticeDetail> response) {
                        super.onError(response);
                        showError(response);
                    }

                    @Override
                    public void onSuccess(Response<NoticeDetail> response) {
                        super.onSuccess(response);

                        String title = response.body().getTitle();
                        tvTitleNoticeDetail.setText(title);
                        String time = response.body().getCreateTime();
                        String author = response.body().getName();
                        tvAuthorNoticeDetail.setText("发布者：" + author + "       时间：" + time);
                        int screenWidth = NavigationBarUtils.getScreenWidth(context);
                        DensityUtil.px2dip(context, screenWidth - DensityUtil.dp2px(context, 20.0F));
                        // The wrapper caps images at the view width, removes the body margin, and
                        // puts the content inside the editor's container classes so the linked
                        // stylesheets apply to it.
                        String html = "<html><header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/> " +
                                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>" +
                                "<style>img{ max-width:100%;}" +
                                "body {" +
                                " margin: 0;" +
                                "} " +
                                "</style><link href=\"http://office.example/apk/css/quill.bubble.css\" rel=\"stylesheet\"/>" +
                                "<link href=\"http://office.example/apk/css/quill.core.css\" rel=\"stylesheet\"/>" +
                                "<link href=\"http://office.example/apk/css/quill.snow.css\" rel=\"stylesheet\"/>" +
                                "</header><body><div class=\"ql-snow ql-editor\">" + response.body().getContent() + "</div></body></html>";
                        // The page is passed as an inline UTF-8 string rather than loaded from a
                        // URL.
                        webViewNoticeDetail.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        // The empty layout is hidden only on success; on error, showError makes it
                        // visible instead.
                        hideEmptyView();
                    }
                });
    }
}
