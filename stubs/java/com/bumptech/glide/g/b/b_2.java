// Adapter: obfuscated name of Glide 3's com.bumptech.glide.request.target.BitmapImageViewTarget (served glide 3.7.0).
// Glide calls the real onResourceReady, which hands on to the one typed with the obfuscated GlideAnimation (c_2)
// that the app overrides.
package com.bumptech.glide.g.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class b_2 extends BitmapImageViewTarget {
    public b_2(ImageView view) {
        super(view);
    }

    @Override
    public final void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
        onResourceReady(resource, c_2.wrap(animation));
    }

    public void onResourceReady(Bitmap resource, c_2<? super Bitmap> animation) {
        super.onResourceReady(resource, animation);
    }
}
