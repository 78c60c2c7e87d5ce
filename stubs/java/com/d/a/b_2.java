// Adapter: obfuscated name of Pollexor's com.squareup.pollexor.ThumborUrlBuilder (served pollexor 2.0.4, a final
// class), so this holds one and hands on; c_2 and a_2 are its ImageFormat and FitInStyle.
package com.d.a;

import com.squareup.pollexor.ThumborUrlBuilder;

public final class b_2 {
    private final ThumborUrlBuilder builder;

    b_2(ThumborUrlBuilder builder) {
        this.builder = builder;
    }

    /** ThumborUrlBuilder.ImageFormat. */
    public enum c_2 {
        /**
         * Only WEBP is mapped; Pollexor's ImageFormat also has GIF, JPEG and PNG.
         */
        WEBP(ThumborUrlBuilder.ImageFormat.WEBP);

        final ThumborUrlBuilder.ImageFormat format;

        c_2(ThumborUrlBuilder.ImageFormat format) {
            this.format = format;
        }
    }

    /** ThumborUrlBuilder.FitInStyle. */
    public enum a_2 {
        /**
         * Only NORMAL is mapped; Pollexor's FitInStyle also has FULL and ADAPTIVE.
         */
        NORMAL(ThumborUrlBuilder.FitInStyle.NORMAL);

        final ThumborUrlBuilder.FitInStyle style;

        a_2(ThumborUrlBuilder.FitInStyle style) {
            this.style = style;
        }
    }

    public b_2 a(int width, int height) {
        builder.resize(width, height);
        return this;
    }

    public b_2 a(String... filters) {
        builder.filter(filters);
        return this;
    }

    public b_2 a() {
        builder.smart();
        return this;
    }

    public b_2 a(a_2 style) {
        builder.fitIn(style.style);
        return this;
    }

    public String b() {
        return builder.toUrl();
    }

    public static String a(c_2 format) {
        return ThumborUrlBuilder.format(format.format);
    }

    public static String e() {
        return ThumborUrlBuilder.noUpscale();
    }
}
