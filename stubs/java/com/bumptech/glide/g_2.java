// Adapter: obfuscated name of Glide 3's com.bumptech.glide.Glide (served glide 3.7.0). with(..) hands on to the real
// Glide; the request chain is carried by small wrappers (RequestManager, DrawableTypeRequest, BitmapTypeRequest)
// under the obfuscated member names.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.load.g;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public final class g_2 {
    private g_2() {
    }

    public static Rm b(Context context) {
        return new Rm(Glide.with(context));
    }

    public static Rm a(Activity activity) {
        return new Rm(Glide.with(activity));
    }

    public static Rm a(FragmentActivity activity) {
        return new Rm(Glide.with(activity));
    }

    /** Glide's RequestManager. */
    public static final class Rm {
        private final RequestManager manager;

        Rm(RequestManager manager) {
            this.manager = manager;
        }

        public Dtr a(String string) {
            return new Dtr(manager.load(string));
        }

        public Dtr a(Uri uri) {
            return new Dtr(manager.load(uri));
        }

        public Dtr a(File file) {
            return new Dtr(manager.load(file));
        }

        public Dtr a(Integer resourceId) {
            return new Dtr(manager.load(resourceId));
        }
    }

    /** Glide's DrawableTypeRequest and the DrawableRequestBuilder its options return. */
    public static final class Dtr {
        private final DrawableTypeRequest<?> request;
        private DrawableRequestBuilder<?> builder;

        Dtr(DrawableTypeRequest<?> request) {
            this.request = request;
            this.builder = request;
        }

        public Target<?> a(ImageView view) {
            return builder.into(view);
        }

        public Dtr a(int resourceId) {
            builder = builder.placeholder(resourceId);
            return this;
        }

        public Dtr a(Drawable drawable) {
            builder = builder.placeholder(drawable);
            return this;
        }

        public Dtr a(g<Bitmap>[] transformations) {
            builder = builder.bitmapTransform(transformations);
            return this;
        }

        public Dtr a(BitmapTransformation transformation) {
            builder = builder.transform(transformation);
            return this;
        }

        public Dtr a(int width, int height) {
            builder = builder.override(width, height);
            return this;
        }

        public Dtr a() {
            builder = builder.centerCrop();
            return this;
        }

        public Dtr b() {
            builder = builder.fitCenter();
            return this;
        }

        public Dtr d() {
            builder = builder.dontAnimate();
            return this;
        }

        /**
         * Starts from the untouched type request, so placeholder, size or transform calls made on
         * this wrapper before j() are dropped. In Glide, asBitmap is reached only on the
         * DrawableTypeRequest, before such options.
         */
        public Btr j() {
            return new Btr(request.asBitmap());
        }
    }

    /** Glide's BitmapTypeRequest. */
    public static final class Btr {
        private final BitmapTypeRequest<?> request;

        Btr(BitmapTypeRequest<?> request) {
            this.request = request;
        }

        public <Y extends Target<Bitmap>> Y a(Y target) {
            return request.into(target);
        }

        public FutureTarget<Bitmap> c(int width, int height) {
            return request.into(width, height);
        }
    }
}
