/*
 * Shows a feed of Post items in a RecyclerView, choosing article, question or greeting rows by
 * each post's runtime type, with an optional loading row after the last post. feedStartedLoading
 * and feedFinishedLoading flip showLoader and notify an insert or a removal at the loader's index,
 * which is always the last row. Each bind passes the matching post, the context and the
 * constructor's click listeners to the holder's bindData.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.viewholder.ArticleViewHolder;
import com.melvidor.care.viewholder.GreetingViewHolder;
import com.melvidor.care.viewholder.LoaderViewHolder;
import com.melvidor.care.viewholder.QuestionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final String TAG = "CollectionListAdapter";

  /**
   * -1 serves as both the loader row's view type and its item id.
   */
  private static final int TYPE_LOADER = -1;

  private static final int TYPE_ARTICLE = 1;

  private static final int TYPE_QUESTION = 2;

  private static final int TYPE_GREETING = 4;

  private final Context mContext;

  /**
   * When true, one extra row is counted after the posts.
   */
  private boolean showLoader = false;

  private final View.OnClickListener mArticleClickListener, mQuestionClickListener,
      mLikeClickListener, mFollowClickListener, mProfileClickListener, mBookmarkClickListener,
      mAnswerButtonClickListener;

  private List<Post> mPostList;

  public CollectionListAdapter(Context context, View.OnClickListener articleClickListener,
      View.OnClickListener questionClickListener, View.OnClickListener likeClickListener,
      View.OnClickListener followClickListener, View.OnClickListener profileClickListener,
      View.OnClickListener bookmarkClickListener,
      View.OnClickListener answerButtonClickListener) {
    super();

    mContext = context;
    mPostList = new ArrayList<>();
    mArticleClickListener = articleClickListener;
    mQuestionClickListener = questionClickListener;
    mLikeClickListener = likeClickListener;
    mFollowClickListener = followClickListener;
    mProfileClickListener = profileClickListener;
    mBookmarkClickListener = bookmarkClickListener;
    mAnswerButtonClickListener = answerButtonClickListener;

    throwIfNotInitialized();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;

    final LayoutInflater inflater = LayoutInflater.from(mContext);
    switch (viewType) {
      case TYPE_LOADER:
        holder = new LoaderViewHolder(inflater.inflate(R.layout.infinite_loading, parent, false));
        break;
      case TYPE_ARTICLE:
        holder = new ArticleViewHolder(inflater.inflate(R.layout.item_newsfeed_article_revamp_item, parent, false));
        break;
      case TYPE_QUESTION:
        holder = new QuestionViewHolder(inflater.inflate(R.layout.list_newsfeed_question_item, parent, false));
        break;
      case TYPE_GREETING:
        holder =
            new GreetingViewHolder(inflater.inflate(R.layout.list_newsfeed_feature_greeting_item,
                parent, false));
        break;
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    switch (holder.getItemViewType()) {
      // The loader binds with its adapter position and the current flag rather than with a post.
      case TYPE_LOADER:
        ((LoaderViewHolder) holder).bindData(holder.getAdapterPosition(), showLoader);
        break;
      // The casts rely on getItemViewType having matched the post's class, so the post at this
      // position is an Article here.
      case TYPE_ARTICLE:
        ((ArticleViewHolder) holder).bindData((Article) mPostList.get(position), mContext,
             mArticleClickListener, mLikeClickListener, mBookmarkClickListener);
        break;
      case TYPE_QUESTION:
        ((QuestionViewHolder) holder).bindData((Question) mPostList.get(position), mContext,
            mQuestionClickListener, mFollowClickListener, mAnswerButtonClickListener, mLikeClickListener, mProfileClickListener);
        break;
      case TYPE_GREETING:
        ((GreetingViewHolder) holder).bindData((Feature) mPostList.get(position), mContext, null);
        break;
    }
  }

  @Override
  public long getItemId(int position) {
    // The loader row gets the constant id -1; other rows use the base adapter's id.
    if(getItemViewType(position) == TYPE_LOADER) {
      return TYPE_LOADER;
    }

    return super.getItemId(position);
  }

  @Override
  public int getItemCount() {
    // Example: 10 posts with the loader shown gives 11 rows.
    return getDataItemCount() + (showLoader ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {

    // Any position at or past the post count, e.g. 10 with 10 posts, is the loader row; a Feature
    // whose subType is not greeting also gets TYPE_LOADER.
    if (position < getDataItemCount() && getDataItemCount() > 0) {
      Post postItem = mPostList.get(position);
      if (postItem instanceof Article) {
        return TYPE_ARTICLE;
      } else if (postItem instanceof Question) {
        return TYPE_QUESTION;
      } else if (postItem instanceof Feature) {
        if (((Feature) postItem).subType.equals("greeting")) {
          return TYPE_GREETING;
        }
      }
    }
    return TYPE_LOADER;
  }

  public void feedStartedLoading() {
    // The guard keeps a second call from notifying a second insert.
    if(showLoader) {
      return;
    }
    showLoader = true;
    // With the flag now true, getLoaderPosition returns the post count, e.g. 10 for 10 posts.
    notifyItemInserted(getLoaderPosition());
  }

  public void feedFinishedLoading() {
    if(!showLoader) {
      return;
    }
    // Read before clearing the flag, since getLoaderPosition returns -1 once showLoader is false.
    int loaderPosition = getLoaderPosition();
    showLoader = false;
    notifyItemRemoved(loaderPosition);
  }

  public void setItem(int position, Post post) {
    mPostList.set(position, post);
    notifyItemChanged(position);
  }

  public void setData(List<Post> postList) {
    // Stores the caller's list as is and leaves showLoader unchanged.
    mPostList = postList;
    notifyDataSetChanged();
  }

  private void throwIfNotInitialized() {
    Asserts.assertNotNull("Posts/Context not initialized", mContext, mPostList);
  }

  private int getLoaderPosition() {
    return showLoader ? getItemCount() - 1 : -1;
  }

  private int getDataItemCount() {
    // Null-safe because setData can store null.
    return mPostList == null ? 0 : mPostList.size();
  }
}
