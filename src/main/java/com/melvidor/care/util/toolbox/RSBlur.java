/*
 * Blurs a bitmap in place with the RenderScript blur intrinsic. The pixels are copied into a
 * script allocation, blurred into a second allocation of the same type, and copied back into the
 * same bitmap, and that same bitmap object is returned. Every RenderScript object that was created
 * is destroyed in the finally block, even when a step throws.
 */
package com.melvidor.care.util.toolbox;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RSBlur {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blur(final Context ctx, final Bitmap image, final int maxBlurValue)
            throws RSRuntimeException {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(ctx);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            // The U8_4 element means four 8-bit channels per pixel, which matches ARGB_8888
            // bitmaps.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // The intrinsic accepts only radii above 0 and up to 25, so a maxBlurValue outside
            // that range makes setRadius throw.
            blur.setRadius(maxBlurValue);
            blur.forEach(output);
            // The result is written back into image rather than into a new bitmap, so the caller's
            // pixels are overwritten.
            output.copyTo(image);

        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }

        }

        return image;

    }
}
