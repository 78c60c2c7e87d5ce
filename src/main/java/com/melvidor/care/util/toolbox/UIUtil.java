package com.melvidor.care.util.toolbox;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ButterKnife view actions shared by the screens.
 */
public class UIUtil {

    /**
     * Sets the visibility given to ButterKnife.apply (View.VISIBLE, INVISIBLE or GONE).
     */
    public static final ButterKnife.Setter<View, Integer> VISIBILITY = new ButterKnife.Setter<View, Integer>() {
        @Override
        public void set(View view, Integer value, int index) {
            view.setVisibility(value);
        }
    };
}
