/*
 * Looks up the views of an ArticleActivity layout by resource id and stores each one in a field of
 * the activity. It also wires six click listeners to activity methods and reads two colors and two
 * pixel sizes into the activity. All binding happens in the constructor. The one-argument form
 * searches the window's decor view, so it only finds views once the activity's content view has
 * been set; otherwise a required lookup fails. unbind() undoes the work by clearing the view
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.VideoEnabledWebView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class ArticleActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a second unbind call detects that null
   * and throws.
   */
  private ArticleActivity target;

  /**
   * These six View fields hold exactly the views that received a click listener, so unbind can
   * detach those listeners and no others.
   */
  private View view2131362089;

  private View view2131362529;

  private View view2131362475;

  private View view2131362576;

  private View view2131361928;

  private View view2131362647;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // The decor view is the root of the whole window, so every lookup below searches the complete
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // requested class. The quoted text names the field in that error. A layout that lacks any of
    // these ids therefore fails here, rather than leaving a field null for later code to trip
    // over.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.noInternetView = Utils.findRequiredViewAsType(source, R.id.no_internet_view, "field 'noInternetView'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
    target.mWebViewProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_web_view, "field 'mWebViewProgressBar'", ProgressBar.class);
    target.webViewText = Utils.findRequiredViewAsType(source, R.id.text, "field 'webViewText'", VideoEnabledWebView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.authorPic = Utils.findRequiredViewAsType(source, R.id.author_pic, "field 'authorPic'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", FontTextView.class);
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", FontTextView.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", FontTextView.class);
    target.mLikesViewsComments = Utils.findRequiredViewAsType(source, R.id.likes_views_comments, "field 'mLikesViewsComments'", FontTextView.class);
    // Plain findRequiredView is used where the field accepts any View, so there is no class check;
    // mBorder below works the same way.
    target.mScrimView = Utils.findRequiredView(source, R.id.scrim_view, "field 'mScrimView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mArticleLayout = Utils.findRequiredViewAsType(source, R.id.layout_article, "field 'mArticleLayout'", NestedScrollView.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'mShareView'", FontTextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // A view that is both stored in a field and given a click method is looked up once as a plain
    // View and then cast. The description mentions both uses, so a failure message covers either
    // one.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view2131362089 = view;
    // DebouncingOnClickListener forwards to doClick, which calls the activity method. It ignores
    // further clicks until the main thread handles its next posted message, so a quick double tap
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onShareClick'");
    target.shareLayout = Utils.castView(view, R.id.share_layout, "field 'shareLayout'", CardView.class);
    view2131362529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that passes the clicked view on to the activity; the others
        // call methods with no arguments.
        target.onShareClick(p0);
      }
    });
    target.recommended_article_layout = Utils.findRequiredViewAsType(source, R.id.recommended_article, "field 'recommended_article_layout'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.home, "field 'rootLayout'", CoordinatorLayout.class);
    // Both retry here and try_again below call onTryAgain, so two separate views trigger the same
    // activity method.
    view = Utils.findRequiredView(source, R.id.retry, "field 'mRetryButton' and method 'onTryAgain'");
    target.mRetryButton = Utils.castView(view, R.id.retry, "field 'mRetryButton'", Button.class);
    view2131362475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgain();
      }
    });
    target.mComments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'mComments'", RelativeLayout.class);
    target.mTitleComment = Utils.findRequiredViewAsType(source, R.id.title_comment, "field 'mTitleComment'", FontTextView.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'mCommentList'", RecyclerView.class);
    target.mCommentBody = Utils.findRequiredViewAsType(source, R.id.comment_body, "field 'mCommentBody'", FontEditTextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitButton' and method 'onSubmitClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.submit, "field 'mSubmitButton'", Button.class);
    view2131362576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelButton' and method 'onCancelClick'");
    target.mCancelButton = Utils.castView(view, R.id.cancel, "field 'mCancelButton'", RelativeLayout.class);
    view2131361928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.mMoreComments = Utils.findRequiredViewAsType(source, R.id.more_comments, "field 'mMoreComments'", FontTextView.class);
    target.mBorder = Utils.findRequiredView(source, R.id.border, "field 'mBorder'");
    // try_again has no field in the activity. It is kept only in view2131362647 so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.try_again, "method 'onTryAgain'");
    view2131362647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgain();
      }
    });

    // Resource values are read once, after all views are bound. They are plain ints, so unbind
    // leaves them as they are.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mPrimaryColor = ContextCompat.getColor(context, R.color.primary);
    target.mPrimaryDarkColor = ContextCompat.getColor(context, R.color.primary_dark);
    // getDimensionPixelSize converts the dimension to whole pixels for the current screen density.
    // It rounds so that any non-zero size gives at least 1 pixel.
    target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
    target.articleImageHeight = res.getDimensionPixelSize(R.dimen.article_image_height);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // The check depends on target having been set to null by the first call, so unbinding twice
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null removes the activity's references to its views. Any activity
    // code that reads them after unbind gets null.
    target.mAppBarLayout = null;
    target.noInternetView = null;
    target.toolbar = null;
    target.image = null;
    target.title = null;
    target.mWebViewProgressBar = null;
    target.webViewText = null;
    target.videoLayout = null;
    target.authorPic = null;
    target.mBadge = null;
    target.author = null;
    target.shareText = null;
    target.bio = null;
    target.mLikesViewsComments = null;
    target.mScrimView = null;
    target.mProgressBar = null;
    target.mArticleLayout = null;
    target.mShareView = null;
    target.mCollapsingToolbarLayout = null;
    target.fab = null;
    target.linearLayout = null;
    target.shareLayout = null;
    target.recommended_article_layout = null;
    target.rootLayout = null;
    target.mRetryButton = null;
    target.mComments = null;
    target.mTitleComment = null;
    target.mCommentList = null;
    target.mCommentBody = null;
    target.mSubmitButton = null;
    target.mCancelButton = null;
    target.mMoreComments = null;
    target.mBorder = null;

    // Each listener is an anonymous class that captures target. Removing it means the views no
    // longer hold a path back to the activity.
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131362529.setOnClickListener(null);
    view2131362529 = null;
    view2131362475.setOnClickListener(null);
    view2131362475 = null;
    view2131362576.setOnClickListener(null);
    view2131362576 = null;
    view2131361928.setOnClickListener(null);
    view2131361928 = null;
    view2131362647.setOnClickListener(null);
    view2131362647 = null;
  }
}
