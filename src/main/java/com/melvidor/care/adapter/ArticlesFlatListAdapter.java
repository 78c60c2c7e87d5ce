/*
 * Renders a mixed list of posts, choosing one of three row layouts by each post's runtime class:
 * Article, Album or VideoPlay. getItemViewType maps a post to a type code, onCreateViewHolder
 * inflates the matching layout and holder with its click listeners, and onBindViewHolder casts the
 * post at that position back to its class. The list is held by reference: setData replaces one
 * post in place by remote id and refreshes that row, while setSavedArticles swaps the whole list.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.db.model.util.ModelUtil;
import com.melvidor.care.viewholder.AlbumFlatViewHolder;
import com.melvidor.care.viewholder.ArticleFlatViewHolder;
import com.melvidor.care.viewholder.VideoFlatViewHolder;

import java.util.List;

/**
 * Flat articles adapters.
 */
public class ArticlesFlatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Type codes start at 1; getItemViewType returns 0 for any other Post, and neither create nor
   * bind has a case for 0.
   */
  private static final int TYPE_ARTICLE = 1;
  private static final int TYPE_ALBUM = 2;
  private static final int TYPE_VIDEO = 3;

  private final Context mContext;
  private final View.OnClickListener mOnClickListener;
  private final View.OnClickListener mOnLikeClickListener;
  private final View.OnClickListener mOnBookmarkClickListener;
  private final View.OnClickListener mOnShareClickListener;
  private final View.OnClickListener mShareClickListener;
  private List<Post> mArticleList;

  public ArticlesFlatListAdapter(Context context, List<Post> articleList, View.OnClickListener onClickListener,
                                 View.OnClickListener onLikeClickListener, View.OnClickListener onBookmarkClickListener,
                                 View.OnClickListener onShareClickListener, View.OnClickListener shareClickListener) {

    mContext = context;
    mArticleList = articleList;
    mOnClickListener = onClickListener;
    mOnLikeClickListener = onLikeClickListener;
    mOnBookmarkClickListener = onBookmarkClickListener;
    mOnShareClickListener = onShareClickListener;
    mShareClickListener = shareClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Video rows inflate through this inflater from the adapter's context, while the other rows
    // use the parent's context.
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // Stays null for a type code that matches no case, such as 0.
    RecyclerView.ViewHolder vh = null;
    View view;
    switch (viewType) {
      case TYPE_ARTICLE:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_more_articles_item, parent, false);
        // Article rows take the bookmark listener in their last slot, while album rows below take
        // the share listener there.
        vh = new ArticleFlatViewHolder(view, mContext, mOnClickListener, mOnLikeClickListener, mOnBookmarkClickListener);
        break;


      case TYPE_ALBUM:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_album_flat_item, parent, false);
        vh = new AlbumFlatViewHolder(view, mContext, mOnClickListener, mOnLikeClickListener, mOnShareClickListener);
        break;

      case TYPE_VIDEO:
        // Video holders get no listeners at creation; they receive the context and listeners on
        // each bind instead.
        vh = new VideoFlatViewHolder(inflater.inflate(R.layout.item_flat_video_item, parent, false));
        break;
    }
    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder == null) {
      return;
    }
    // Each cast relies on getItemViewType having chosen the type from the same post's class, so a
    // post must not change class at a position without the view being notified.
    switch (holder.getItemViewType()) {
      case TYPE_ARTICLE:
        ((ArticleFlatViewHolder) holder).bindData((Article) mArticleList.get(position));
        break;

      case TYPE_ALBUM:
        ((AlbumFlatViewHolder) holder).bindData((Album) mArticleList.get(position));
        break;

      // Video rows use mShareClickListener, not mOnShareClickListener, which only album rows
      // receive.
      case TYPE_VIDEO:
        ((VideoFlatViewHolder) holder).bindData((VideoPlay) mArticleList.get(position), mContext, mOnClickListener,
          mOnLikeClickListener, mShareClickListener);
    }

  }

  @Override
  public int getItemCount() {
    // A null list shows as an empty view.
    return mArticleList == null ? 0 : mArticleList.size();
  }

  @Override
  public int getItemViewType(int position) {
    Post data = mArticleList.get(position);
    if (data instanceof Article) {
      return TYPE_ARTICLE;
    } else if (data instanceof Album) {
      return TYPE_ALBUM;
    } else if (data instanceof VideoPlay) {
      return TYPE_VIDEO;
    } else {
      return 0;
    }
  }

  /**
   * Looks up the post's index by its remote_id, overwrites that slot and rebinds just that row;
   * for example, an updated post whose remote_id sits at index 5 replaces index 5 and refreshes
   * row 5.
   */
  public void setData(Post data) {
    Post recentPost = data;
    int postPos = ModelUtil.findPositionById(mArticleList, recentPost.remote_id);
    mArticleList.set(postPos, recentPost);
    notifyItemChanged(postPos);
  }

  /**
   * Replaces the list without any notify call, so the view is not refreshed here.
   */
  public void setSavedArticles(List<Post> posts) {
    mArticleList = posts;
  }
}
