package com.melvidor.care.util.toolbox;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs an image with RSBlur at the largest radius RenderScript allows.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int MAX_RADIUS = 25;
    private final Context mContext;

    public BlurTransformation(Context context) {
        super(context);
        mContext = context.getApplicationContext();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // RSBlur writes into the bitmap it gets, so it gets a mutable copy, not Glide's source.
        Bitmap copy = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        return RSBlur.blur(mContext, copy, MAX_RADIUS);
    }

    @Override
    public String getId() {
        return getClass().getName() + MAX_RADIUS;
    }
}
