// Stand-in for the Facebook SDK's SharePhoto (com.facebook.share.model.SharePhoto, obfuscated as com.facebook.f.b.k,
// with its Builder as k.a_2): holds the bitmap given.
package com.facebook.f.b;

import android.graphics.Bitmap;

public class k {

    private final Bitmap bitmap;

    private k(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class a_2 {

        private Bitmap bitmap;

        /** setBitmap(Bitmap) */
        public a_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** build() */
        public k c() {
            return new k(bitmap);
        }
    }
}
