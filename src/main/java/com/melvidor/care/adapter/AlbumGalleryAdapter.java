/*
 * Pages through an album's photos, creating one FileFragment per page from the photo's url and
 * giving each the shared callback. Because it builds on FragmentStatePagerAdapter, off-screen
 * pages may have their fragments saved and destroyed, then recreated through getItem.
 */
package com.melvidor.care.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvidor.care.db.model.Photo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.impl.FileFragment;

import java.util.List;

/**
 * Fragment pager adapter for album gallery.
 */
public class AlbumGalleryAdapter extends FragmentStatePagerAdapter {

  private final List<Photo> mPhoto;
  public CommonUtil.Callback mCallBack;

  public AlbumGalleryAdapter(FragmentActivity activity, List<Photo> photo, CommonUtil.Callback callback) {
    super(activity.getSupportFragmentManager());
    this.mPhoto = photo;
    this.mCallBack = callback;
  }


  @Override
  public int getCount() {
    return mPhoto.size();
  }

  @Override
  public Fragment getItem(int position) {
    // A new fragment is made on each call, so the callback has to be attached here every time
    // rather than once.
    FileFragment fileFragment = FileFragment.newInstance(mPhoto.get(position).url, null);
    fileFragment.mCallBack = mCallBack;
    return fileFragment;
  }
}
