/*
 * Each constructor lets the superclass apply attributes and style first, then replaces the
 * resolved typeface with the shared app font of matching weight.
 */
package com.melvidor.care.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText in the app's font, chosen the same way as for FontTextView.
 */
public class FontEditTextView extends AppCompatEditText {

    public FontEditTextView(Context context) {
        super(context);
        // getTypeface is read after super so that a bold style from attributes picks the medium
        // face; a null typeface gives the regular one.
        setTypeface(FontTextView.getAppFont(context, getTypeface()));
    }

    public FontEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontTextView.getAppFont(context, getTypeface()));
    }

    public FontEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontTextView.getAppFont(context, getTypeface()));
    }
}
