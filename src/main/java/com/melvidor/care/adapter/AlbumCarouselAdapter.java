/*
 * Shows a list of photos in a RecyclerView, inflating one carousel item per photo and marking a
 * single position as selected. The selected index lives here: setSelectedPosition moves it and
 * asks for only the old and new rows to be rebound, and onBindViewHolder turns the index into each
 * item view's selected state.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Photo;
import com.melvidor.care.viewholder.PhotoViewHolder;

import java.util.List;

/**
 * Adapter for album carousel.
 */
public class AlbumCarouselAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

  private final View.OnClickListener mOnClickListener;
  private final Context mContext;
  private List<Photo> photos;
  /**
   * Starts at 0, so the first photo shows as selected before any call to setSelectedPosition.
   */
  private int mSelectedPos = 0;

  public AlbumCarouselAdapter(Context mContext, List<Photo> photos, View.OnClickListener onClickListener) {
    this.mContext = mContext;
    this.photos = photos;
    this.mOnClickListener = onClickListener;
  }

  @Override
  public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_carosel_item, parent, false);
    return new PhotoViewHolder(view, mContext, mOnClickListener);
  }

  @Override
  public void onBindViewHolder(PhotoViewHolder holder, int position) {
    Photo photo = photos.get(position);
    // Set on every bind, including for recycled views, so a reused view does not keep another
    // row's selected state.
    holder.itemView.setSelected(mSelectedPos == position);
    if (photo != null) {
      holder.bindData(photo);
    }
  }


  @Override
  public int getItemCount() {
    return photos == null ? 0 : photos.size();
  }

  /**
   * Returns early when nothing changes; otherwise only the two affected rows rebind, e.g. moving
   * from 0 to 3 notifies rows 0 and 3.
   */
  public void setSelectedPosition(int adapterPosition) {
    if (mSelectedPos == adapterPosition) {
      return;
    }
    int oldPos = mSelectedPos;
    mSelectedPos = adapterPosition;
    notifyItemChanged(oldPos);
    notifyItemChanged(adapterPosition);
  }
}
