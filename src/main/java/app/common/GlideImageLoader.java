package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import image.ImageLoader;

import java.util.concurrent.ExecutionException;

/**
 * 图片加载接口的实现
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * Lazily created single shared instance. The constructor is private, so getInstance is the
     * only way to get one.
     */
    private static GlideImageLoader instance = null;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String path, ImageView image) {
        l.c_2.t(context)
                .t(path)
                .y(z.c_2.h())
                .n(image);
    }

    @Override
    public Bitmap loadBitmap(Context context, String path, int w, int h) throws InterruptedException, ExecutionException {
        // get() waits for the result, so the calling thread blocks until the w by h bitmap is
        // ready.
        return (Bitmap) l.c_2.t(context).g().u(path).x(w, h).get();
    }

    @Override
    public void loadGif(Context context, String path, ImageView image){
        l.c_2.t(context).g().u(path).n(image);
    }

    @Override
    public void loadAsBitmap(Context context, String path, ImageView image){
        l.c_2.t(context).m().u(path).y(z.c_2.h()).n(image);
    }
}
