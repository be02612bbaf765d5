/*
 * Full-screen pager of zoomable images, with one PictureslideFragment per URL and a row of dot
 * buttons tracking the current page. initView reads the attachments and start index from the
 * intent, builds the URL list and attaches the adapter. It adds dots unless there is exactly one
 * image. The dots and pager stay in sync both ways: checking a dot moves the pager, and scrolling
 * checks the matching dot while the dot listener is detached.
 */
package com.lansabex.zdoaandroid.ui.approve;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.lansabex.zdoaandroid.widgets.BigPhotoViewPager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 图片放大
 */

public class ZoomimageActivity extends BaseActivity {
    @BindView(R.id.viewPager_zoom_image)
    BigPhotoViewPager viewPagerZoomImage;
    @BindView(R.id.radioGroup_zoom_Image)
    RadioGroup radioGroupZoomImage;

    /**
     * Read from the "arrImage" intent extra.
     */
    private ApproveAttachments attachments;
    /**
     * Built once in loadImageUrls; both the adapter and the dot code read it.
     */
    private ArrayList<String> imageUrls;
    /**
     * Stays null when there is exactly one image, and every use checks that size first.
     */
    private RadioButton[] radioButtons = null;
    /**
     * Kept in a field so that onPageScrolled can detach it and reattach it.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener;
    /**
     * Start page index from the "j" extra, or 0 when the extra is absent.
     */
    private int position;
    private Context activityContext = this;


    /**
     * Uses the image string list when it is non-null and skips empty strings. Only when that list
     * is null does it fall back to the paths of the file list, skipping empty paths. For example,
     * ["a", "", "b"] gives ["a", "b"], so the indices shift past dropped entries.
     */
    private void loadImageUrls() {
        imageUrls = new ArrayList<>();
        if (attachments.getArrImage() != null) {
            for (int i = 0; i < attachments.getArrImage().size(); i++) {
                if (!attachments.getArrImage().get(i).equals("")) {
                    Collections.addAll(imageUrls, attachments.getArrImage().get(i));
                }
            }
        } else {
            for (int i = 0; i < attachments.getArrFile().size(); i++) {
                if (!"".equals(attachments.getArrFile().get(i).getPath())) {
                    Collections.addAll(imageUrls, attachments.getArrFile().get(i).getPath());
                }
            }

        }
    }

    private void initRadioButtons() {
        // One dot per URL, each 50 by 100 pixels with 6-pixel margins on both sides.
        radioButtons = new RadioButton[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            RadioButton radioButton = new RadioButton(activityContext);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(50, 100);
            params.leftMargin = 6;
            params.rightMargin = 6;
            radioButton.setButtonDrawable(R.drawable.selector_zoom_dot);
            radioButton.setLayoutParams(params);
            radioGroupZoomImage.addView(radioButton);
            radioButtons[i] = radioButton;
        }
        // A nonzero start index must be below the URL count, or the array access throws. At index
        // 0, no dot is checked here and the pager stays on page 0.
        if (position != 0) {
            radioButtons[position].setChecked(true);
            viewPagerZoomImage.setCurrentItem(position);
        }
        // The listener is assigned inline so the same instance can be restored after each scroll.
        radioGroupZoomImage.setOnCheckedChangeListener(checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup checkRadioGroup, int checkedId) {
                // Moves the pager to the index of the first checked dot.
                for (int i = 0; i < radioButtons.length; i++) {
                    if (radioButtons[i].isChecked()) {
                        viewPagerZoomImage.setCurrentItem(i);
                        break;
                    }
                }
            }
        });
    }

    private void readIntent() {
        attachments = (ApproveAttachments) getIntent().getSerializableExtra("arrImage");
        position = getIntent().getIntExtra("j", 0);
    }

    @Override
    public int getLayoutId() {
        // The flags are added before the layout id is returned, which makes the status and
        // navigation bars translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_zoomimage;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the zoom_exit animation. false is returned for every key,
        // back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.zoom_exit);
        }
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The order matters: the intent must be read before the URL list is built, and the list
        // must exist before the adapter asks for a count.
        readIntent();
        loadImageUrls();
        ZoomPagerAdapter adapter = new ZoomPagerAdapter(getSupportFragmentManager());
        viewPagerZoomImage.setAdapter(adapter);
        if (imageUrls.size() != 1) {
            initRadioButtons();
        }
        viewPagerZoomImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (imageUrls.size() != 1) {
                    // Detaching the listener first keeps setChecked from firing it and calling
                    // setCurrentItem in the middle of a scroll.
                    radioGroupZoomImage.setOnCheckedChangeListener(null);
                    radioButtons[position].setChecked(true);
                    radioGroupZoomImage.setOnCheckedChangeListener(checkedChangeListener);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Creates pages on demand from imageUrls. Being a state adapter, it may destroy off-screen
     * fragments and keep only their saved state.
     */
    class ZoomPagerAdapter extends FragmentStatePagerAdapter {
        public ZoomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PictureslideFragment.newInstance(imageUrls.get(position));
        }
    }
}
