package com.melvidor.care.util.toolbox;

import android.content.Context;

/**
 * List divider drawn from the theme's android:listDivider, for the given orientation
 * (LinearLayoutManager.VERTICAL or HORIZONTAL). The support library's decoration does the work.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
