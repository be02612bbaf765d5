/*
 * Shows one zoomable image as a single page of an image pager. newInstance stores the URL in the
 * arguments, and onCreate reads it back. onCreateView binds the PhotoView and queues a circular
 * reveal. onActivityCreated then loads the image with Glide and makes a tap close the host
 * activity. The view must be bound in onCreateView before onActivityCreated touches it.
 */
package com.lansabex.zdoaandroid.ui.approve;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.lansabex.zdoaandroid.R;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

/**
 * description：图片放大
 */

public class PictureslideFragment extends Fragment {

    /**
     * Filled from the "url" argument in onCreate and loaded into the view in onActivityCreated.
     */
    private String imageUrl;
    @BindView(R.id.photoView_picture_slide)
    PhotoView photoViewPictureSlide;
    private PhotoViewAttacher photoViewAttacher;

    /**
     * 根据参数初始化对应的Fragment
     */
    public static PictureslideFragment newInstance(String url) {
        // Passing the URL through the arguments bundle lets it survive fragment recreation, which
        // a constructor parameter would not.
        PictureslideFragment fragment = new PictureslideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The attacher wraps the bound view, so onCreateView must already have run.
        photoViewAttacher = new PhotoViewAttacher(photoViewPictureSlide);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default_load_pic)
                .error(R.mipmap.icon_default_load_pic);

        // The same icon is shown while the image loads and again if the load fails.
        Glide.with(getActivity())
                .load(imageUrl)
                .apply(options)
                .into(photoViewPictureSlide);
        photoViewAttacher.update();
        photoViewPictureSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity can be gone by the time the tap arrives, and this check avoids
                // calling finish on null. The close plays zoom_exit with no enter animation.
                if (getActivity() != null) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.zoom_exit);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, a fixed default URL is used instead.
        imageUrl = getArguments() != null ? getArguments().getString("url")
                : "http://www.zhagame.com/wp-content/uploads/2016/01/JarvanIV_6.jpg";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictureslide, container, false);
        ButterKnife.bind(this, view);
        // enable turns on the PhotoView's zoom handling before the reveal starts.
        photoViewPictureSlide.enable();
        // Posted so that the bounds read below come from a finished layout rather than zeros.
        photoViewPictureSlide.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                // The center comes from the view's bounds. For example, left 0, right 1080, top 0
                // and bottom 1920 give cx 540 and cy 960. The radius is then sqrt(540² + 960²),
                // about 1101, so the reveal grows from 0 to about 1101 px.
                int cx = (photoViewPictureSlide.getLeft() + photoViewPictureSlide.getRight()) / 2;
                int cy = (photoViewPictureSlide.getTop() + photoViewPictureSlide.getBottom()) / 2;
                float finalRadius = (float) Math.sqrt(cx * cx + cy * cy);
                Animator anim = ViewAnimationUtils.createCircularReveal(photoViewPictureSlide, cx, cy, 0, finalRadius);
                // 设置一个插值器
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setDuration(600);
                // Runs for 600 ms and speeds up as it goes.
                anim.start();
            }
        });
        return view;
    }


}
