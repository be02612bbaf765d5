/*
 * Runs the first-run guide. On initData it shows a policy dialog that cannot be cancelled, with
 * web content, over a four-page image banner. The start button appears only on the last page.
 * Tapping it stores the guide_showed preference, notifies the application, returns RESULT_OK and
 * finishes, and SplashActivity relies on that result to move on to login. The Back key is
 * swallowed, so the guide is left only through the start button or the dialog's exit button.
 */
package com.lansabex.zdoaandroid.ui.splash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ZDApp;
import com.lansabex.zdoaandroid.base.BaseActivity;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.common.ActivityHelper;
import app.common.NavigationBarUtils;
import app.common.SharedPrefsUtils;

import app.common.ClickUtils;

import com.bumptech.glide.Glide;

public class AppGuideActivity extends BaseActivity {

    @BindView(R.id.tv_start_guide)
    TextView tvStartGuide;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * Drawable ids in page order. onPageSelected compares the position against this list's size to
     * find the last page.
     */
    private List<Integer> guidePages;
    private WebView webView;


    /**
     * It takes a View so it can be passed as a method reference to setOnClickListener. It closes
     * the whole application through ZDApp.
     */
    private static void exitApp(View v) {
        ZDApp.getInstance().exitApp();
    }

    /**
     * The View parameter is unused and only matches the click listener shape.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void showPolicyDialog() {
        View contentView = View.inflate(context, R.layout.dialog_policy_content, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancelling is switched off on the builder and the dialog, and outside touches are
        // ignored, so the two buttons are the only way to close the dialog.
        builder.setCancelable(false);
        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        webView = contentView.findViewById(R.id.webview_policy);
        // The cast requires the WebView's parent in dialog_policy_content to be a LinearLayout,
        // otherwise a ClassCastException is thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // The height is a fixed share of the usable screen height. For example, 1902 px × 234 /
        // 634 = 702 px, with any fraction truncated by the int cast.
        layoutParams.height = (int) (NavigationBarUtils.getScreenHeightWithoutNav(context) * 234.0 / 634.0);
        webView.setLayoutParams(layoutParams);
        Button btnExit = contentView.findViewById(R.id.dialog_policy_exit_button);
        Button btnAgree = contentView.findViewById(R.id.dialog_policy_agree_button);

        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//关闭内置的缩放控件
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        webSettings.setDomStorageEnabled(true);//设置可以使用localStorage

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl("https://app.example/manage/system/policy/info");

        // Agreeing only closes the dialog and stores nothing, so the dialog appears every time
        // this activity starts.
        btnAgree.setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });

        btnExit.setOnClickListener(AppGuideActivity::exitApp);

        dialog.show();

        // Window attributes are adjusted after show(), once the dialog window exists. The width is
        // 80% of the screen, for example 1080 px becomes 864 px, and the transparent background
        // lets the content layout's own shape show.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (NavigationBarUtils.getScreenWidth(context) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_guide;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the guide cannot be dismissed without finishing it.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        // The policy dialog is requested before the banner is filled, so it sits on top of the
        // guide pages.
        ActivityHelper.setupStatusBar(context);

        // 用户使用条款
        showPolicyDialog();

        convenientBanner.setCurrentItem(0, false);
        convenientBanner.setPointViewVisible(false);

        guidePages = new ArrayList<>();
        guidePages.add(R.drawable.image_guide_1);
        guidePages.add(R.drawable.image_guide_2);
        guidePages.add(R.drawable.image_guide_3);
        guidePages.add(R.drawable.image_guide_4);

        // Each page inflates item_guid_page_holder and is wrapped in a LocalImageHolderView. The
        // two indicator drawables mark the selected and unselected pages, centred horizontally.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView, context);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_guid_page_holder;
            }
        }, guidePages).setPointViewVisible(true).setPageIndicator(new int[]{R.drawable.shape_indicator_selected, R.drawable.shape_indicator_unselected}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // 翻页监听器
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four pages the last index is 3. The listener is set again each time page 3
                // is reached, and any other page hides the button.
                if (position == guidePages.size() - 1) {
                    tvStartGuide.setVisibility(View.VISIBLE);
                    tvStartGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // isFastClick drops rapid repeat taps so the preference write,
                            // setResult and finish do not run twice.
                            if (ClickUtils.isFastClick(v)) {
                                return;
                            }

                            // The stored value equals the key because SplashActivity checks for
                            // exactly "guide_showed".
                            SharedPrefsUtils.putPref(context, "guide_showed", "guide_showed");
                            ((ZDApp) getApplication()).onGuideFinished();

                            // SplashActivity's onActivityResult only proceeds to login when it
                            // sees RESULT_OK for request code 1.
                            AppGuideActivity.this.setResult(RESULT_OK);
                            AppGuideActivity.this.finish();
                        }
                    });
                } else {
                    tvStartGuide.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * A banner page holder. initView finds the page image and stretches it with FIT_XY to fill the
     * page, and updateUI loads the page's drawable id with Glide using the context passed in.
     */
    public static class LocalImageHolderView extends Holder<Integer> {
        private ImageView imageView;
        private Context context;

        public LocalImageHolderView(View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.image_guide);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(Integer data) {
            Glide.with(context).load(data).into(imageView);
        }
    }
}
