/*
 * Base for pagers whose pages are plain views. Subclasses build each page in getView;
 * instantiateItem adds it to the container and returns the view itself as the page key.
 * isViewFromObject then matches by identity, and destroyItem removes the view.
 */
package com.melvidor.care.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Custom Implementation of the {@link PagerAdapter} that uses a {@link View} to render a page.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {
    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, container);
        // A null page is returned without being added to the container.
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    protected abstract View getView(int position, ViewGroup container);
}
