// Adapter: obfuscated name of Glide 3's com.bumptech.glide.load.resource.bitmap.CenterCrop (served glide 3.7.0).
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.g;

public class e extends CenterCrop implements g<Bitmap> {
    public e(Context context) {
        super(context);
    }
}
