/*
 * Adapts Glide to the EasyPhotos ImageEngine interface, so the photo picker loads thumbnails,
 * bitmaps and GIFs through Glide. getInstance creates one shared instance lazily, and the class
 * keeps no other state.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

import java.util.concurrent.ExecutionException;

/**
 * 图片加载接口的实现
 */
public class GlideImageLoader implements ImageEngine {
    private static GlideImageLoader instance = null;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists. The
        // inner test stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String path, ImageView image) {
        Glide.with(context)
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int w, int h) throws InterruptedException, ExecutionException {
        // submit(w, h).get() blocks the calling thread until Glide delivers a w-by-h bitmap. Load
        // failures surface as ExecutionException.
        return Glide.with(context).asBitmap().load(path).submit(w, h).get();
    }

    @Override
    public void loadGifAsBitmap(Context context, String path, ImageView image){
        // asBitmap decodes a single frame of the GIF, so the image shows a still picture instead
        // of the animation.
        Glide.with(context).asBitmap().load(path).into(image);
    }

    @Override
    public void loadGif(Context context, String path, ImageView image){
        Glide.with(context).asGif().load(path).transition(DrawableTransitionOptions.withCrossFade()).into(image);
    }
}
