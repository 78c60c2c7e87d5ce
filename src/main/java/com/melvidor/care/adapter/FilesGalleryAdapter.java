/*
 * Pages through a list of file strings with one FileFragment per entry, and can remove an entry
 * while the pager shows it. Each fragment is created from its entry and null, and receives the
 * adapter's current mCallBack. That field is public and can be replaced, but fragments created
 * earlier keep the callback they were given.
 */
package com.melvidor.care.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.impl.FileFragment;

import java.util.List;

public class FilesGalleryAdapter extends FragmentStatePagerAdapter {
    private final List<String> mFiles;
    public CommonUtil.Callback mCallBack;

    public FilesGalleryAdapter(FragmentActivity fragmentActivity, List<String> filesList, CommonUtil.Callback cb) {
        super(fragmentActivity.getSupportFragmentManager());
        mFiles = filesList;
        mCallBack = cb;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public Fragment getItem(int position) {
        FileFragment f = FileFragment.newInstance(mFiles.get(position), null);
        f.mCallBack = mCallBack;
        return f;
    }

    public int removeFile(ViewPager viewPager, int i) {
        // The adapter is detached before the removal and attached again after it, so the ViewPager
        // sets up its pages against the shorter list. An out-of-range i throws from remove while
        // the pager has no adapter. On success, the index is returned unchanged.
        viewPager.setAdapter(null);
        mFiles.remove(i);
        viewPager.setAdapter(this);
        return i;
    }
}
