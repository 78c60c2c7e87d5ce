/*
 * The article reader screen. onCreate sets up the collapsing toolbar, the web view and the comment
 * list. It then asks the presenter to load the article, either from the intent's object or by id,
 * together with the related articles. The presenter answers through the IArticleView callbacks.
 * showArticle fills the header, author and body. invalidateLike and invalidateBookmark refresh the
 * FAB, counts and menu. The comment callbacks redraw the list, whose data the presenter changes
 * directly. mArticle and mArticleId hold the current article for sharing, commenting, retry and
 * analytics. Links and embedded video are handled in the web view clients set up by initWebView.
 */
package com.melvidor.care.view.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.adapter.CommentListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.util.Comment;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IArticlePresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.ScrimUtil;
import com.melvidor.care.util.toolbox.VideoEnabledWebView;
import com.melvidor.care.util.toolbox.WebViewClickListener;
import com.melvidor.care.view.interfaces.IArticleView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Article reader: feature image in a collapsing toolbar, the HTML body in a web view that can
 * play embedded video, the author, like (FAB), bookmark and share, comments and recommended
 * articles. Opens from an Article object or from an article id (search, links).
 */
public class ArticleActivity extends BaseActivity implements IArticleView {

    private static final String SCREEN_LABEL = "Article Activity";
    /**
     * The intent extra that tells onCreate which screen opened the article. Only
     * MyArticleListActivity.MY_ARTICLE_LIST_ACTIVITY changes how loading is done.
     */
    private static final String FROM_ACTIVITY = "FROM_ACTIVITY";
    /**
     * Search extras. They are put only when present, read back in onCreate, and added to the
     * tracked properties.
     */
    private static final String QUERY = "query";
    private static final String POSITION = "position";
    /**
     * Shared-element name. It is set on the feature image in onCreate and passed with the caller's
     * view in the transition navigateTo, so the two views match up.
     */
    private static final String IMAGE_TRANSITION = "article_image";
    /** Name under which page JavaScript reaches WebViewClickListener. */
    private static final String JS_INTERFACE = "ImageClick";
    /** Appended to the body: a tap on any image of the article opens it in the image viewer. */
    private static final String IMAGE_CLICK_SCRIPT = "<script>(function(){var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){" + JS_INTERFACE
            + ".openImageActivity(this.src);};}})();</script>";

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.no_internet_view)
    RelativeLayout noInternetView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    FontTextView title;
    @BindView(R.id.progress_bar_web_view)
    ProgressBar mWebViewProgressBar;
    @BindView(R.id.text)
    VideoEnabledWebView webViewText;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.author_pic)
    ImageView authorPic;
    @BindView(R.id.badge)
    ImageView mBadge;
    @BindView(R.id.author)
    FontTextView author;
    @BindView(R.id.share_text)
    FontTextView shareText;
    @BindView(R.id.bio)
    FontTextView bio;
    @BindView(R.id.likes_views_comments)
    FontTextView mLikesViewsComments;
    @BindView(R.id.scrim_view)
    View mScrimView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_article)
    NestedScrollView mArticleLayout;
    @BindView(R.id.share_view)
    FontTextView mShareView;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.share_layout)
    CardView shareLayout;
    @BindView(R.id.recommended_article)
    RelativeLayout recommended_article_layout;
    @BindView(R.id.home)
    CoordinatorLayout rootLayout;
    @BindView(R.id.retry)
    Button mRetryButton;
    @BindView(R.id.comments)
    RelativeLayout mComments;
    @BindView(R.id.title_comment)
    FontTextView mTitleComment;
    @BindView(R.id.comment_list)
    RecyclerView mCommentList;
    @BindView(R.id.comment_body)
    FontEditTextView mCommentBody;
    @BindView(R.id.submit)
    Button mSubmitButton;
    @BindView(R.id.cancel)
    RelativeLayout mCancelButton;
    @BindView(R.id.more_comments)
    FontTextView mMoreComments;
    @BindView(R.id.border)
    View mBorder;

    /**
     * Colours of the collapsing toolbar's content scrim and status-bar scrim once the image
     * scrolls away.
     */
    @BindColor(R.color.primary)
    int mPrimaryColor;
    @BindColor(R.color.primary_dark)
    int mPrimaryDarkColor;
    /**
     * Pixel sizes passed to getThumborUri, so the requested images come at the size they are
     * drawn.
     */
    @BindDimen(R.dimen.authorPicSize)
    int authorPicSize;
    @BindDimen(R.dimen.article_image_height)
    int articleImageHeight;

    /** The article on screen; WebViewClickListener reads it to pass along with a tapped image. */
    public Article mArticle;

    private IArticlePresenter mArticlePresenter;
    private CommentListAdapter mCommentListAdapter;
    /**
     * Kept apart from mArticle because it is known before the article loads. Retry, related
     * articles and tracking use it, and showArticle updates it.
     */
    private String mArticleId;
    private String mSearchQuery;
    /**
     * An Integer, so a missing search position stays null and is told apart from position 0.
     */
    private Integer mSearchPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title is set on the layout's own title view in showArticle, so the toolbar titles
        // are turned off.
        mCollapsingToolbarLayout.setTitleEnabled(false);
        mCollapsingToolbarLayout.setContentScrimColor(mPrimaryColor);
        mCollapsingToolbarLayout.setStatusBarScrimColor(mPrimaryDarkColor);
        // A partly transparent black gradient anchored at the top edge, drawn over the feature
        // image behind the toolbar.
        mScrimView.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(0xaa000000, 8, Gravity.TOP));
        // Must match IMAGE_TRANSITION, which callers pass in makeSceneTransitionAnimation, for the
        // image to animate in.
        ViewCompat.setTransitionName(image, IMAGE_TRANSITION);

        // The presenter must exist before initComments, because the comment adapter receives it
        // and the row click handlers call it.
        mArticlePresenter = PresenterFactory.createArticlePresenter(this);
        initWebView();
        initComments();

        mSearchQuery = getIntent().getStringExtra(QUERY);
        // Null when the extra is absent. The cast keeps null, and tracking then leaves out the
        // search position.
        mSearchPosition = (Integer) getIntent().getSerializableExtra(POSITION);

        // The object extra is checked first, and the article id is taken from it.
        final Parcelable articleParcel = getIntent().getParcelableExtra(Article.ARTICLE_OBJ);
        if (articleParcel != null) {
            final Article article = Parcels.unwrap(articleParcel);
            mArticleId = article.remote_id;
            // Rows of the my-articles list are not full articles, so those are loaded by id.
            if (getIntent().getIntExtra(FROM_ACTIVITY, 0) == MyArticleListActivity.MY_ARTICLE_LIST_ACTIVITY) {
                mArticlePresenter.fetchArticle(mArticleId, false, true);
            } else {
                mArticlePresenter.fetchArticle(article);
                // A quiet refresh brings the like state and the comments up to date.
                mArticlePresenter.fetchArticle(mArticleId, false, false);
            }
        } else {
            // By-id path used by search and links. Without an id the screen closes, and the return
            // keeps the loads below from running with a null id.
            mArticleId = getIntent().getStringExtra(Article.ARTICLE_ID);
            if (!CommonUtil.isNotEmpty(mArticleId)) {
                finish();
                return;
            }
            mArticlePresenter.fetchArticle(mArticleId, false, true);
        }
        // Related articles and the like button are set up for both paths, using the id settled
        // above.
        mArticlePresenter.fetchRelatedArticle(mArticleId);
        showOrHideLikeButton();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // JavaScript must be on for IMAGE_CLICK_SCRIPT, appended to the body in showArticle, to
        // run and call the interface below.
        webViewText.getSettings().setJavaScriptEnabled(true);
        // Exposes the listener to page script under JS_INTERFACE, the name the image-click script
        // calls.
        webViewText.addJavascriptInterface(new WebViewClickListener(this), JS_INTERFACE);
        webViewText.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the body spinner once the HTML has loaded.
                hideWebViewProgressBar();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links in the body leave the article; startActivity routes the app's own links,
                // videos and other sites.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Returning true stops the web view from loading the link itself, so the article
                // stays in place.
                return true;
            }
        });
        webViewText.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Full-screen video plays in video_layout, over the article.
                videoLayout.addView(view);
                // The video container shows only while a custom view is attached. onHideCustomView
                // below reverses both steps.
                videoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                // All views are removed, so the next full-screen video starts in an empty
                // container.
                videoLayout.removeAllViews();
                videoLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initComments() {
        // The three listeners are passed in the order like, author, delete. Each one turns the
        // clicked view into an adapter position and ignores clicks that cannot be placed.
        mCommentListAdapter = new CommentListAdapter(this, mArticlePresenter,
                new View.OnClickListener() { // like
                    @Override
                    public void onClick(View v) {
                        int position = getCommentPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            mArticlePresenter.prepareCommentLikeClick(position, getScreenName());
                        }
                    }
                },
                new View.OnClickListener() { // author
                    @Override
                    public void onClick(View v) {
                        int position = getCommentPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            mArticlePresenter.onProfileClick(position);
                        }
                    }
                },
                new View.OnClickListener() { // delete
                    @Override
                    public void onClick(View v) {
                        int position = getCommentPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            mArticlePresenter.onDeleteCommentClicked(position);
                        }
                    }
                });
        mCommentList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the list moves with the NestedScrollView and the page
        // scrolls as one piece.
        mCommentList.setNestedScrollingEnabled(false);
        mCommentList.setAdapter(mCommentListAdapter);
        mMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the list to all comments. The link goes away since nothing more is
                // hidden, and showComments can show it again.
                mCommentListAdapter.showMoreItem(true);
                mMoreComments.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Walks up from a view inside a row to the row. Gives NO_POSITION when the view is not in the
     * list.
     */
    private int getCommentPosition(View v) {
        View row = mCommentList.findContainingItemView(v);
        return row == null ? RecyclerView.NO_POSITION : mCommentList.getChildAdapterPosition(row);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first prevents duplicate items when the menu is created again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_question_answer, menu);
        // Called from both create and prepare, so each invalidateOptionsMenu call reapplies the
        // presenter's current bookmark icon and visibility.
        setUpOptionMenuStates(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setUpOptionMenuStates(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    private void setUpOptionMenuStates(Menu menu) {
        MenuItem bookmarkItem = menu.findItem(R.id.bookmark);
        MenuItem shareItem = menu.findItem(R.id.share);
        // Leaves the menu alone if it lacks either item.
        if (bookmarkItem == null || shareItem == null) {
            return;
        }
        // Bookmark and share act on a loaded article only.
        bookmarkItem.setIcon(mArticlePresenter.getBookmarkDrawable());
        bookmarkItem.setVisible(mArticlePresenter.getMenuItemsVisibility());
        shareItem.setVisible(mArticlePresenter.getMenuItemsVisibility());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.bookmark) {
            // The presenter toggles the bookmark and calls invalidateBookmark, which redraws the
            // icon.
            mArticlePresenter.prepareBookmark(getScreenName());
            return true;
        } else if (id == R.id.share) {
            showShareDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fab)
    void onFabClick() {
        // The presenter toggles the like and reports back through invalidateLike, which updates
        // the FAB icon and the counts.
        mArticlePresenter.prepareLike(getScreenName());
    }

    @OnClick(R.id.share_layout)
    void onShareClick(View view) {
        showShareDialog();
    }

    /**
     * Both the retry button and the try-again view lead here.
     */
    @OnClick({R.id.retry, R.id.try_again})
    void onTryAgain() {
        // The error view is hidden first, and then both loads are repeated as on the by-id path in
        // onCreate.
        hideNoInternetError();
        mArticlePresenter.fetchArticle(mArticleId, false, true);
        mArticlePresenter.fetchRelatedArticle(mArticleId);
    }

    @OnClick(R.id.submit)
    void onSubmitClicked() {
        final String body = mCommentBody.getText().toString().trim();
        // A blank or whitespace-only comment, or no loaded article yet, posts nothing. The
        // comment's article id comes from the loaded article.
        if (TextUtils.isEmpty(body) || mArticle == null) {
            return;
        }
        Comment comment = new Comment();
        comment.body = body;
        comment.articleId = mArticle.remote_id;
        mArticlePresenter.postComment(comment);
        // The box is cleared as soon as the comment is handed over. The comment appears in the
        // list when the presenter calls addAndNotifyComment.
        mCommentBody.setText("");
        CommonUtil.hideKeyboard(this);
    }

    @OnClick(R.id.cancel)
    void onCancelClick() {
        mCommentBody.setText("");
        CommonUtil.hideKeyboard(this);
    }

    private void showShareDialog() {
        if (mArticle != null) {
            // Sharing needs a loaded article. The read percentage is measured at the moment of
            // sharing.
            ShareBottomSheetFragment.showDialog(this, mArticle, getReadPercentage(), getScreenName());
        }
    }

    /**
     * How far the article has been scrolled, from 0 to 100.
     */
    private long getReadPercentage() {
        // No scroll view, or no content in it yet, counts as nothing read.
        if (mArticleLayout == null || mArticleLayout.getChildCount() == 0) {
            return 0;
        }
        // The distance the content can scroll. For example, content 3000 px tall in a 1000 px view
        // gives 2000, and a scrollY of 500 then gives 500 * 100 / 2000 = 25.
        int scrollRange = mArticleLayout.getChildAt(0).getHeight() - mArticleLayout.getHeight();
        if (scrollRange <= 0) {
            // Content that fits in the view without scrolling counts as fully read.
            return 100;
        }
        // The 100L makes the product a long. min caps the value at 100 if scrollY ever passes the
        // range.
        return Math.min(100, mArticleLayout.getScrollY() * 100L / scrollRange);
    }

    @Override
    public void showArticle(Article article, boolean showLikeAnimation) {
        mArticle = article;
        // Keeps the id in step with the loaded article, which matters when the article came in by
        // id.
        mArticleId = article.remote_id;
        title.setText(article.title);

        if (CommonUtil.isNotEmpty(article.featureImage)) {
            // The feature image is requested at the window width and the fixed header height.
            String url = CommonUtil.getThumborUri(article.featureImage, CommonUtil.getWindowWidth(this), articleImageHeight);
            Glide.with(this).load(url).into(image);
        }

        final User articleAuthor = article.author;
        if (articleAuthor != null) {
            author.setText(articleAuthor.name);
            bio.setText(articleAuthor.bio);
            // A round author picture when the author has a thumbnail. The placeholder shows while
            // it loads, and also takes its place when there is no thumbnail.
            if (articleAuthor.photoThumbFile != null && CommonUtil.isNotEmpty(articleAuthor.photoThumbFile.url)) {
                Glide.with(this)
                        .load(CommonUtil.getThumborUri(articleAuthor.photoThumbFile.url, authorPicSize, authorPicSize))
                        .placeholder(articleAuthor.getPlaceholder())
                        .transform(new CircleTransform(0, 0, this))
                        .into(authorPic);
            } else {
                authorPic.setImageResource(articleAuthor.getPlaceholder());
            }
            if (CommonUtil.isNotEmpty(articleAuthor.badge)) {
                mBadge.setVisibility(View.VISIBLE);
                mBadge.setImageResource(articleAuthor.getBadge());
            } else {
                mBadge.setVisibility(View.GONE);
            }
        } else {
            // With no author, every author field is reset, so nothing remains from an earlier call
            // of this method.
            author.setText("");
            bio.setText("");
            authorPic.setImageResource(User.getAnonymousPlaceholder());
            mBadge.setVisibility(View.GONE);
        }

        // A null body becomes empty, so the image-click script is still loaded.
        final String body = article.body == null ? "" : article.body;
        // The script goes after the body, so all img tags already exist when it runs and attaches
        // its handlers.
        webViewText.loadDataWithBaseURL(null, body + IMAGE_CLICK_SCRIPT, "text/html", "utf-8", null);

        // Articles with comments switched off show neither the list nor the comment box.
        final int commentsVisibility = article.showComments ? View.VISIBLE : View.GONE;
        mComments.setVisibility(commentsVisibility);
        mBorder.setVisibility(commentsVisibility);

        // Refreshes the FAB and the counts, then the menu, since bookmark and share visibility
        // depend on the loaded state.
        invalidateLike(article);
        invalidateOptionsMenu();
    }

    private void showLikesViewsComments(Article article) {
        // Each number picks its own plural string. For example, 1 like and 3 comments give the
        // singular and plural forms, joined by bullet characters. The view count is rounded by
        // getRoundedMetricFormat.
        mLikesViewsComments.setText(article.likesCount + " "
                + getResources().getQuantityString(R.plurals.numberOfLikes, article.likesCount) + " \u2022 "
                + CommonUtil.getRoundedMetricFormat(article.totalViews) + " "
                + getResources().getQuantityString(R.plurals.numberOfViews, article.totalViews) + " \u2022 "
                + article.commentsCount + " "
                + getResources().getQuantityString(R.plurals.numberOfComments, article.commentsCount));
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void invalidateBookmark(Article article) {
        // A bookmark change affects only the menu icon. invalidateOptionsMenu leads to
        // onPrepareOptionsMenu, which reads the presenter's drawable.
        mArticle = article;
        invalidateOptionsMenu();
    }

    @Override
    public void invalidateLike(Article article) {
        mArticle = article;
        // The icon comes from the presenter's like state, and the counts line is rebuilt from this
        // article.
        fab.setImageResource(mArticlePresenter.getLikeDrawable());
        showLikesViewsComments(article);
    }

    @Override
    public void showComments(ArrayList<Comment> comments, int sortOrder) {
        // The adapter shares the presenter's list, so later changes need only a redraw here.
        mCommentListAdapter.setData(comments);
        // shown can be lower than total while the list is collapsed. For example, with 8 comments
        // and 3 shown, the more-comments link is visible.
        int shown = mCommentListAdapter.getItemCount();
        int total = comments == null ? 0 : comments.size();
        mMoreComments.setVisibility(total > shown ? View.VISIBLE : View.GONE);
        // The header shows the total number of comments, not just the shown ones.
        mTitleComment.setText(getString(R.string.label_comments) + " (" + total + ")");
    }

    @Override
    public void navigateToUserProfile(User user) {
        UserProfileActivity.navigateTo(this, user, getScreenName());
        // The click is tracked after navigating, with the user's id and whether the profile is the
        // signed-in user's own.
        HashMap<String, Object> properties = new EventProperty.Builder()
                .id(user.remote_id)
                .isMyProfile(CommonUtil.isCurrentUser(user.remote_id))
                .build();
        trackEvent(Event.USER_PROFILE_CLICKED, properties);
    }

    @Override
    public void showRateDialog(String appLink) {
        RateDialogFragment.showDialog(this, appLink);
    }

    @Override
    public void showMessage(int message) {
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setAndNotify(int position, Comment comment) {
        // Replaces the single comment at that position, for example after a like on it.
        mCommentListAdapter.setData(comment, position);
    }

    @Override
    public void addAndNotifyComment(Comment comment) {
        // The presenter has already put the comment at the top of the shared list; the collapsed
        // list widens by one so it shows.
        mCommentListAdapter.commentAdded++;
        mCommentListAdapter.notifyDataSetChanged();
        if (mArticle != null) {
            // commentsCount feeds the counts line. The header, however, takes its number from the
            // comment list itself.
            mArticle.commentsCount++;
            showLikesViewsComments(mArticle);
            mTitleComment.setText(getString(R.string.label_comments) + " (" + mArticle.comments.size() + ")");
        }
    }

    @Override
    public void removeAndNotifyComment(int position) {
        // Already removed from the shared list by the presenter.
        mCommentListAdapter.notifyDataSetChanged();
        if (mArticle != null) {
            // Mirrors addAndNotifyComment: the count goes down by one and both texts are redrawn.
            mArticle.commentsCount--;
            showLikesViewsComments(mArticle);
            mTitleComment.setText(getString(R.string.label_comments) + " (" + mArticle.comments.size() + ")");
        }
    }

    @Override
    public void invalidateComment(Comment comment, int position) {
        // Redraws just that row instead of the whole list.
        mCommentListAdapter.notifyItemChanged(position);
    }

    @Override
    public void showOrHideLikeButton() {
        // The FAB follows the same presenter flag as the bookmark and share items, and the menu is
        // refreshed to match.
        fab.setVisibility(mArticlePresenter.getMenuItemsVisibility() ? View.VISIBLE : View.GONE);
        invalidateOptionsMenu();
    }

    @Override
    public void showNoInternetError() {
        // The error view takes the place of the article. hideNoInternetError swaps them back.
        noInternetView.setVisibility(View.VISIBLE);
        mArticleLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNoInternetError() {
        noInternetView.setVisibility(View.GONE);
        mArticleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWebViewProgressBar() {
        mWebViewProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWebViewProgressBar() {
        mWebViewProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showRecommendedArticles(final List<Article> articles) {
        // Earlier rows are removed first, so a repeated call, such as after a retry, does not
        // stack duplicates.
        linearLayout.removeAllViews();
        if (CommonUtil.isEmpty(articles)) {
            recommended_article_layout.setVisibility(View.GONE);
            return;
        }
        recommended_article_layout.setVisibility(View.VISIBLE);
        final LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < articles.size(); i++) {
            final Article relatedArticle = articles.get(i);
            // Numbered from 1. The number is used for the tracked position and to spot the last
            // row.
            final int positionInList = i + 1;
            View row = inflater.inflate(R.layout.list_recommended_article_item, linearLayout, false);
            ImageView thumb = ButterKnife.findById(row, R.id.thumbpic);
            FontTextView rowTitle = ButterKnife.findById(row, R.id.title_related_article);
            FontTextView summary = ButterKnife.findById(row, R.id.summary_related_article);
            View divider = ButterKnife.findById(row, R.id.divider);

            if (CommonUtil.isNotEmpty(relatedArticle.thumbImage)) {
                // The thumbnail is requested at 80 by 60 dp, converted to pixels for this screen.
                String url = CommonUtil.getThumborUri(relatedArticle.thumbImage,
                        CommonUtil.convertDpToPixel(80f, this), CommonUtil.convertDpToPixel(60f, this));
                Glide.with(this).load(url).into(thumb);
            }
            rowTitle.setText(relatedArticle.title);
            // The related article's HTML body is reduced to plain text for the one-line summary.
            summary.setText(relatedArticle.body == null ? "" : Html.fromHtml(relatedArticle.body).toString().trim());
            // The divider separates rows, so the last one has none.
            divider.setVisibility(positionInList == articles.size() ? View.GONE : View.VISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> properties = new EventProperty.Builder()
                            .positionInList(positionInList).build();
                    // fromActivity 0 sends the opened article down the object path in onCreate,
                    // which shows it at once and then refreshes it.
                    navigateTo(ArticleActivity.this, relatedArticle, getScreenName(), 0, properties);
                }
            });
            linearLayout.addView(row);
        }
    }

    @Override
    protected Map<String, Object> getExtraPropertiesToTrack() {
        // The id is always tracked. Title and read percentage are added only once the article has
        // loaded.
        EventProperty.Builder builder = new EventProperty.Builder().id(mArticleId);
        if (mArticle != null) {
            builder.title(mArticle.title).readPercentage(getReadPercentage());
        }
        // Search context is added only when the article was opened from search.
        if (!TextUtils.isEmpty(mSearchQuery)) {
            builder.query(mSearchQuery);
        }
        if (mSearchPosition != null) {
            builder.searchPosition(mSearchPosition);
        }
        return builder.build();
    }

    @Override
    protected boolean trackScreenTime() {
        return true;
    }

    @Override
    protected IPresenter getPresenter() {
        return mArticlePresenter;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    /**
     * Shared by both object-based navigateTo methods, which differ only in the transition options.
     */
    private static Intent buildIntent(Context context, Article article, String sourceScreen, int fromActivity,
                                    HashMap<String, Object> sourceProperties) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra(Article.ARTICLE_OBJ, Parcels.wrap(article));
        intent.putExtra(SOURCE_SCREEN, sourceScreen);
        intent.putExtra(FROM_ACTIVITY, fromActivity);
        // Source properties are added only when there are some.
        if (!CommonUtil.isEmpty(sourceProperties)) {
            intent.putExtra(SOURCE_PROPERTIES, sourceProperties);
        }
        return intent;
    }

    /**
     * fromActivity names the opening screen where it matters, e.g.
     * MyArticleListActivity.MY_ARTICLE_LIST_ACTIVITY; other callers pass a plain number.
     */
    public static void navigateTo(Activity activity, Article article, String sourceScreen, int fromActivity,
                                  HashMap<String, Object> sourceProperties) {
        ActivityCompat.startActivity(activity, buildIntent(activity, article, sourceScreen, fromActivity, sourceProperties), null);
    }

    /**
     * Same, with the tapped image moving into the article's feature image.
     */
    public static void navigateTo(Activity activity, Article article, String sourceScreen, int fromActivity,
                                  HashMap<String, Object> sourceProperties, View sharedView) {
        // The caller's view animates into the feature image, which carries the same
        // IMAGE_TRANSITION name.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView,
                IMAGE_TRANSITION);
        ActivityCompat.startActivity(activity, buildIntent(activity, article, sourceScreen, fromActivity, sourceProperties),
                options.toBundle());
    }

    /**
     * Opens an article by id, e.g. from search with its query and the result's position.
     */
    public static void navigateTo(Activity activity, String articleId, String sourceScreen, String searchQuery,
                                  Integer searchPosition) {
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra(Article.ARTICLE_ID, articleId);
        intent.putExtra(SOURCE_SCREEN, sourceScreen);
        // Search extras are put only when present. Without them, onCreate reads null and tracking
        // leaves out query and position.
        if (!TextUtils.isEmpty(searchQuery)) {
            intent.putExtra(QUERY, searchQuery);
        }
        if (searchPosition != null) {
            intent.putExtra(POSITION, searchPosition);
        }
        ActivityCompat.startActivity(activity, intent, null);
    }
}
