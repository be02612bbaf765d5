// Stand-in for PhotoView's PhotoViewAttacher (com.github.chrisbanes.photoview), not served: own code
// written from the app's caller. Zooming itself is the view's (com.bm.library.PhotoView); the
// attacher adds no touch listener, so the view's own click still fires.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    /** After a new image: shows it whole again, unzoomed and centred. */
    public void update() {
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        imageView.setTranslationX(0);
        imageView.setTranslationY(0);
        imageView.invalidate();
    }
}
