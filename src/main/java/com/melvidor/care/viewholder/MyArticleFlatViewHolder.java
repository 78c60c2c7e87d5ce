/*
 * Renders one of the user's articles as a card with a title, a pluralized comment count and a
 * status badge. The click listener is attached once in the constructor, while bindData runs for
 * each item. bindData resets the badge to hidden and grey, then compares article.status
 * case-insensitively against the localized name of each ArticleStatus value. Only a match shows
 * the badge with that status's text and icon.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.ArticleStatus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;

public class MyArticleFlatViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.article_card)
  CardView mArticleView;

  @BindView(R.id.title_article)
  FontTextView mTitle;

  @BindView(R.id.article_status)
  FontTextView mArticleStatus;

  @BindView(R.id.article_comment)
  FontTextView mCommentCount;

  @BindDimen(R.dimen.contest_image_size)
  int mArticleImageSize;

  /**
   * Used for resource and string lookups in bindData; supplied by the caller rather than taken
   * from itemView.
   */
  private Context mContext;

  public MyArticleFlatViewHolder(View itemView, Context context, View.OnClickListener clickListener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    mContext = context;
    // Set once here, so every article bound to this holder reports clicks to the same listener,
    // which must tell items apart on its own.
    itemView.setOnClickListener(clickListener);
  }

  public void bindData(Article article) {
    if (CommonUtil.isNotEmpty(article.title)) {
      mTitle.setText(article.title);
    } else {
      // A null or empty title falls back to a fixed placeholder string resource.
      mTitle.setText(R.string.untited_article);
    }

    mCommentCount.setVisibility(View.VISIBLE);
    // getQuantityString picks the plural form for the count, e.g. 1 gives the singular word and 5
    // the plural; no format arguments are passed, so the number is prepended by hand on the next
    // line.
    String comments = mContext.getResources().getQuantityString(R.plurals.numberOfComments, article.commentsCount);
    mCommentCount.setText(article.commentsCount + " " + comments);
    // Colour and visibility are reset on every bind so a recycled holder does not keep the badge
    // of its previous article; a status matching none of the checks below leaves the badge GONE.
    mArticleStatus.setTextColor(mContext.getResources().getColor(R.color.grey_700));
    mArticleStatus.setVisibility(View.GONE);

    // The checks are independent ifs, not else-ifs, so if two status names resolved to the same
    // string the later block would win. article.status must be non-null, or equalsIgnoreCase
    // throws.
    if (article.status.equalsIgnoreCase(mContext.getString(ArticleStatus.DRAFT.getStatusName()))) {
      mArticleStatus.setText(R.string.article_status_draft);
      mArticleStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_draft_grey, 0, 0, 0);
      mArticleStatus.setBackgroundResource(R.drawable.background_completed_contest);
      mArticleStatus.setVisibility(View.VISIBLE);
    }
    if (article.status.equalsIgnoreCase(mContext.getString(ArticleStatus.SUBMITTED.getStatusName()))) {
      mArticleStatus.setText(R.string.article_status_submitted);
      mArticleStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_tick_grey, 0, 0, 0);
      mArticleStatus.setBackgroundResource(R.drawable.background_completed_contest);
      mArticleStatus.setVisibility(View.VISIBLE);
    }
    if (article.status.equalsIgnoreCase(mContext.getString(ArticleStatus.UNDER_REVIEW.getStatusName()))) {
      mArticleStatus.setText(R.string.article_status_under_review);
      mArticleStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_under_review_grey, 0, 0, 0);
      mArticleStatus.setBackgroundResource(R.drawable.background_completed_contest);
      mArticleStatus.setVisibility(View.VISIBLE);
    }
    if (article.status.equalsIgnoreCase(mContext.getString(ArticleStatus.SCHEDULED.getStatusName()))) {
      mArticleStatus.setText(R.string.article_status_scheduled);
      mArticleStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_date_sheduled_grey, 0, 0, 0);
      mArticleStatus.setBackgroundResource(R.drawable.background_completed_contest);
      mArticleStatus.setVisibility(View.VISIBLE);
    }
    if (article.status.equalsIgnoreCase(mContext.getString(ArticleStatus.REJECTED.getStatusName()))) {
      mArticleStatus.setText(R.string.article_status_rejected);
      mArticleStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_rejected_grey, 0, 0, 0);
      mArticleStatus.setBackgroundResource(R.drawable.background_completed_contest);
      mArticleStatus.setVisibility(View.VISIBLE);
    }
    // Submitted and published share the tick icon, so only the text tells them apart.
    if (article.status.equalsIgnoreCase(mContext.getString(ArticleStatus.PUBLISHED.getStatusName()))) {
      mArticleStatus.setText(R.string.article_status_published);
      mArticleStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_tick_grey, 0, 0, 0);
      mArticleStatus.setBackgroundResource(R.drawable.background_completed_contest);
      mArticleStatus.setVisibility(View.VISIBLE);
    }

  }
}
