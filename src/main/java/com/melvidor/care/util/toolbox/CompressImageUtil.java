package com.melvidor.care.util.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.Glide;

import io.b.q;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Shrinks images before upload and loads remote images as bitmaps. The work runs when the
 * returned observable is subscribed, on the scheduler the caller picks.
 */
public class CompressImageUtil {
    private static final int JPEG_QUALITY = 85;
    private static final int SLIDE_SIZE = 816;
    private static final int THUMB_SIZE = 384;

    /**
     * Writes the image as a JPEG whose longer side is at most maxSize pixels to outPath. Emits
     * true when the file was written, false when the image could not be read.
     */
    public static q<Boolean> compressImage(final Context context, final Uri imageUri,
            final String outPath, final int maxSize) {
        return q.a(new Callable<q<Boolean>>() {
            @Override
            public q<Boolean> call() throws Exception {
                Bitmap bitmap = decodeScaled(context, imageUri, maxSize);
                if (bitmap == null) {
                    return q.a(false);
                }
                FileOutputStream out = new FileOutputStream(outPath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                } finally {
                    out.close();
                    bitmap.recycle();
                }
                return q.a(true);
            }
        });
    }

    /**
     * Writes the profile slide and thumbnail of an image in the background.
     */
    public static void createSlideAndThumbImageAsync(Context context, Uri imageUri, String slidePath,
            String thumbPath) {
        compressImage(context, imageUri, slidePath, SLIDE_SIZE)
                .c(compressImage(context, imageUri, thumbPath, THUMB_SIZE))
                .b(io.b.l.a_2.b())
                .c(new RxUtil.SimpleSubscriber<Boolean>());
    }

    /**
     * Loads the image at url (a web address or a local path) as a bitmap of at most width by
     * height pixels. Blocks while loading, so it must be subscribed off the main thread.
     */
    public static q<Bitmap> createBitmap(final Context context, final String url, final int width,
            final int height) {
        return q.a(new Callable<q<Bitmap>>() {
            @Override
            public q<Bitmap> call() throws Exception {
                return q.a(Glide.with(context).load(url).asBitmap().into(width, height).get());
            }
        });
    }

    private static Bitmap decodeScaled(Context context, Uri imageUri, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(imageUri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }

        // Power-of-two subsampling first, so large photos are never decoded at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxSize
                && bounds.outHeight / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        in = context.getContentResolver().openInputStream(imageUri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            return null;
        }

        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = maxSize / (float) longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
