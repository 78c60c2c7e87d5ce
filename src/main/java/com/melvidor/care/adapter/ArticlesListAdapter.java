/*
 * Shows a topic's posts followed by one trailing see-more row. Posts come from a TopicContent
 * given to setData. getItemViewType maps each post by class to an article, album, video or
 * feature-image row, and maps the position just past the last post to the see-more row.
 * onCreateViewHolder builds each holder with its listeners, and onBindViewHolder casts the post
 * back to its class for binding. Any unrecognised post gets a bare placeholder view that is never
 * bound.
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
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.TopicContent;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.viewholder.AlbumCompactViewHolder;
import com.melvidor.care.viewholder.ArticleCollectionViewHolder;
import com.melvidor.care.viewholder.ImageCompactViewHolder;
import com.melvidor.care.viewholder.SeeMoreCompactViewHolder;
import com.melvidor.care.viewholder.VideoCompactViewHolder;

/**
 * Adapters to display list of articles, albums and videos.
 */
public class ArticlesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Type 0, returned for unrecognised posts, falls to the default branch of onCreateViewHolder.
   */
  private static final int TYPE_ARTICLE = 1;
  private static final int TYPE_ALBUM = 2;
  private static final int TYPE_VIDEO = 3;
  private static final int TYPE_SEE_MORE = 4;
  private static final int TYPE_IMAGE = 5;

  private final Context mContext;
  private final View.OnClickListener mItemClickListener;
  private final View.OnClickListener mShareClickListener;
  private final View.OnClickListener mLikeClickListener;
  private final View.OnClickListener mBookmarkClickListener;
  private final View.OnClickListener mFeatureImageClickListener;
  private final View.OnClickListener mAlbumShareClickListener;
  private final View.OnClickListener mSeeMoreClickListener;
  /**
   * Starts as a freshly constructed TopicContent, so the counts and lookups below can run before
   * the first setData call.
   */
  private TopicContent mTopicContent;


  public ArticlesListAdapter(Context context,
                             View.OnClickListener itemClickListener,
                             View.OnClickListener onlikeClickListener,
                             View.OnClickListener onBookmarkClickListener,
                             View.OnClickListener onSeeMoreClickListener,
                             View.OnClickListener onAlbumShareClick,
                             View.OnClickListener shareClickListener,
                             View.OnClickListener featureImageClickListener) {

    mContext = context;
    mItemClickListener = itemClickListener;
    mShareClickListener = shareClickListener;
    mTopicContent = new TopicContent();
    mLikeClickListener = onlikeClickListener;
    mBookmarkClickListener = onBookmarkClickListener;
    mSeeMoreClickListener = onSeeMoreClickListener;
    mAlbumShareClickListener = onAlbumShareClick;
    mFeatureImageClickListener = featureImageClickListener;

    // Runs the not-null assertion on context and topic content once both have been assigned.
    throwIfNotInitialized();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(mContext);
    RecyclerView.ViewHolder vh = null;
    View view;

    switch (viewType) {
      case TYPE_ARTICLE:
        // Article rows use the collection holder, which takes the bookmark listener; album rows
        // get the album share listener in that slot.
        vh = new ArticleCollectionViewHolder(inflater.inflate(R.layout.list_topic_article_item, parent, false),
          mContext, mItemClickListener, mLikeClickListener, mBookmarkClickListener);
        break;

      case TYPE_ALBUM:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_album_compact_item, parent, false);
        vh = new AlbumCompactViewHolder(view, mContext, mItemClickListener, mLikeClickListener,
          mAlbumShareClickListener);
        break;


      case TYPE_VIDEO:
        // Video and image holders take no listeners at creation; they get them on each bind.
        vh = new VideoCompactViewHolder(inflater.inflate(R.layout.item_video_compact_item, parent, false));
        break;

      case TYPE_SEE_MORE:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_see_more_item, parent, false);
        vh = new SeeMoreCompactViewHolder(view, mContext, mSeeMoreClickListener);
        break;

      case TYPE_IMAGE:
        vh = new ImageCompactViewHolder(
          inflater.inflate(R.layout.list_feature_image_compact_item, parent, false));
        break;

      default:
        // Unknown type codes, such as 0, get an empty View wrapped in an anonymous holder, so this
        // method never returns null.
        vh = new RecyclerView.ViewHolder(new View(mContext)) {
        };
        break;
    }
    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Type 0 matches no case here, so placeholder rows stay unbound.
    int itemType = holder.getItemViewType();
    switch (itemType) {
      case TYPE_ARTICLE:
        ((ArticleCollectionViewHolder) holder).bindData((Article) mTopicContent.posts.get(position));
        break;

      case TYPE_ALBUM:
        ((AlbumCompactViewHolder) holder).bindData((Album) mTopicContent.posts.get(position));
        break;

      case TYPE_VIDEO:
        ((VideoCompactViewHolder) holder).bindData((VideoPlay) mTopicContent.posts.get(position), mContext,
          mItemClickListener, mLikeClickListener, mShareClickListener);
        break;

      case TYPE_SEE_MORE:
        ((SeeMoreCompactViewHolder) holder).bindData();
        break;

      case TYPE_IMAGE:
        Feature featureImage = (Feature) mTopicContent.posts.get(position);
        ImageCompactViewHolder imageViewHolder = (ImageCompactViewHolder) holder;
        // The feature image width is read from the image_promo_learn dimension and truncated to
        // int pixels on every bind.
        int feed_width = (int) mContext.getResources().getDimension(R.dimen.image_promo_learn);
        imageViewHolder.bindData(featureImage, mContext, mFeatureImageClickListener, feed_width);
        break;
    }
  }

  @Override
  public int getItemCount() {
    // Adds one row for the see-more item. A topic with 3 posts gives 4 rows: positions 0 to 2 for
    // posts and 3 for see-more. A topic with no posts still shows the single see-more row.
    return mTopicContent == null ? 0 : (mTopicContent.posts.size() + 1);
  }

  /**
   * Counts posts only, excluding the see-more row.
   */
  private int getDataItemCount() {
    return mTopicContent == null ? 0 : mTopicContent.posts.size();
  }

  /**
   * Replaces the whole topic and rebinds every row.
   */
  public void setData(TopicContent topicContent) {
    mTopicContent = topicContent;
    notifyDataSetChanged();
  }

  /**
   * Replaces one post in place, but still refreshes every row rather than only the given position.
   */
  public void setData(Post article, int position) {
    mTopicContent.posts.set(position, article);
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // Only positions inside the post list are looked up, so the see-more position skips this
    // block.
    if (position < getDataItemCount() && getDataItemCount() > 0) {
      Post data = mTopicContent.posts.get(position);
      if (data instanceof Article) {
        return TYPE_ARTICLE;
      } else if (data instanceof Album) {
        return TYPE_ALBUM;
      } else if (data instanceof VideoPlay) {
        return TYPE_VIDEO;
      } else if (data instanceof Feature && ((Feature) data).subType.equals("image")) {
        return TYPE_IMAGE;
      }
    }

    // Checked after the post lookup, so with 3 posts only position 3 becomes see-more.
    if (position == mTopicContent.posts.size()) {
      return TYPE_SEE_MORE;
    }

    return 0;
  }

  private void throwIfNotInitialized() {
    Asserts.assertNotNull("Topic content/Context not initialized", mContext, mTopicContent);
  }
}
