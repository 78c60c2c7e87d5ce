package com.melvidor.care.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * TextView in the app's font: Hind-Medium when the text style is bold, otherwise Hind-Regular,
 * both from assets/fonts.
 */
public class FontTextView extends AppCompatTextView {
    private static final String FONT_REGULAR = "fonts/Hind-Regular.ttf";
    private static final String FONT_MEDIUM = "fonts/Hind-Medium.ttf";
    private static final Map<String, Typeface> sFonts = new HashMap<>();

    public FontTextView(Context context) {
        super(context);
        setTypeface(getAppFont(context, getTypeface()));
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getAppFont(context, getTypeface()));
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getAppFont(context, getTypeface()));
    }

    /**
     * The app font matching the weight of the current typeface. Each font file is read once and
     * shared by every view.
     */
    static Typeface getAppFont(Context context, Typeface current) {
        String path = current != null && current.isBold() ? FONT_MEDIUM : FONT_REGULAR;
        synchronized (sFonts) {
            Typeface font = sFonts.get(path);
            if (font == null) {
                font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
                sFonts.put(path, font);
            }
            return font;
        }
    }
}
