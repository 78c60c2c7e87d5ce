/*
 * Shows the posts filed under one topic as a vertical list and turns taps on them into navigation,
 * analytics events and presenter calls. navigateTo starts the screen with a topic and a label.
 * onCreate binds the views, creates the presenter and asks it to fetch that topic's posts. The
 * presenter reports back through the view methods here, which switch between progress and list,
 * show errors and dialogs, and fill or refresh rows. showTopicArticle builds the adapter with five
 * click listeners; each one maps the tapped row back to an index in the same posts list.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.adapter.ArticlesFlatListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.ITopicArticlesListPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.ITopicArticlesListView;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

import java.util.HashMap;
import java.util.List;

public class TopicArticlesListActivity extends BaseActivity implements ITopicArticlesListView {
    /**
     * Returned by getScreenName and passed as the source screen to the detail screens, share
     * dialogs and the presenter's like and bookmark calls.
     */
    private static final String SCREEN_LABEL = "Topic Article List Activity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.more_articles_list)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;
    private ITopicArticlesListPresenter mTopicArticlesListPresenter;
    /**
     * Null until showTopicArticle runs, and replaced on every later call; invalidateItem depends
     * on it already existing.
     */
    private ArticlesFlatListAdapter mArticlesFlatListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_articles_list);
        // Must come before any use of the @BindView fields, which stay null until binding assigns
        // them.
        ButterKnife.bind(this);
        // The keys must match the ones navigateTo writes: topic is passed to the fetch and label
        // becomes the toolbar title.
        String topic = getIntent().getExtras().getString("topic");
        String label = getIntent().getExtras().getString("label");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyViewWithImage(
                emptyView,
                R.string.empty_questions_text,
                R.drawable.img_no_questions,
                R.string.empty_my_questions_subtext
        );
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The presenter must exist before the fetch on the next line uses it.
        initPresenter();
        mTopicArticlesListPresenter.fetchTopicArticles(topic);
        // Installs the bound toolbar as the action bar that the getSupportActionBar calls below
        // configure.
        setSupportActionBar(mToolbar);
        toolbarTitle.setText(label);
        // Hides the built-in title so that only the label set in toolbarTitle appears.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initPresenter() {
        mTopicArticlesListPresenter = PresenterFactory.createTopicArticlesListPresenter(this);
    }

    @Override
    public void showProgressBar() {
        // Progress bar and list are shown one at a time; hideProgressBar reverses both settings.
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int message) {
        Snackbar.make(mRecyclerView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void invalidateItem(Post post) {
        // Passes the updated post to the adapter; showTopicArticle must have created the adapter
        // first.
        mArticlesFlatListAdapter.setData(post);
    }

    @Override
    public void showRateDialog(String rateMessage) {
        RateDialogFragment.showDialog(this, rateMessage);
    }

    @Override
    public void showShareDialog(Post post) {
        // Only video posts are handled here. The link is the short URL when it is non-empty,
        // otherwise a URL built from videoId.
        if (post instanceof VideoPlay) {
            VideoPlay videoPlay = (VideoPlay) post;
            ShareBottomSheetFragment.showDialog(
                    this,
                    CommonUtil.isNotEmpty(videoPlay.shortUrl) ?
                            videoPlay.shortUrl : CommonUtil.getYoutubeURL(videoPlay.videoId),
                    getScreenName());
        }
    }

    @Override
    protected IPresenter getPresenter() {
        return mTopicArticlesListPresenter;
    }

    /**
     * Writes the extras that onCreate reads back, plus the caller's screen under SOURCE_SCREEN;
     * the null options bundle starts the activity without extra launch options.
     */
    public static void navigateTo(Activity activity, String sourceScreen, String label, String topic) {
        Intent intent = new Intent(activity, TopicArticlesListActivity.class);
        intent.putExtra("topic", topic);
        intent.putExtra("label", label);
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public void showTopicArticle(final List<Post> posts) {
        // The adapter takes the list and five listeners in order: row tap, like, bookmark, album
        // share, share. All of them index into posts by adapter position, so posts must match the
        // adapter's row order.
        mArticlesFlatListAdapter = new ArticlesFlatListAdapter(
                TopicArticlesListActivity.this,
                posts,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int itemPosition = mRecyclerView.getChildAdapterPosition(v);
                        // NO_POSITION (-1) means the view has no bound adapter position, for
                        // example while it is being removed; returning early avoids posts.get(-1).
                        if (itemPosition == RecyclerView.NO_POSITION) return;
                        Post post = posts.get(itemPosition);
                        if (post instanceof Article) {
                            Article article = (Article) post;
                            // positionInList is 1-based: the first row, index 0, is logged as
                            // position 1.
                            HashMap<String, Object> props = new EventProperty.Builder()
                                    .id(article.remote_id)
                                    .title(article.title)
                                    .positionInList(itemPosition + 1)
                                    .build();

                            // The navigation extras carry only the position, while props also
                            // carry id and title for the analytics event.
                            HashMap<String, Object> navigationExtras = new EventProperty.Builder()
                                    .positionInList(itemPosition + 1)
                                    .build();
                            ArticleActivity.navigateTo(TopicArticlesListActivity.this, article,
                                    getScreenName(),
                                    0,
                                    navigationExtras);
                            trackEvent(Event.ARTICLE_SELECTED, props);
                        }
                        // These are independent ifs, so a post that is none of Article, Album or
                        // VideoPlay is ignored on tap.
                        if (post instanceof Album) {
                            Album album = (Album) post;
                            HashMap<String, Object> props = new EventProperty.Builder()
                                    .id(album.remote_id)
                                    .title(album.title)
                                    .positionInList(itemPosition + 1)
                                    .build();

                            HashMap<String, Object> navigationExtras = new EventProperty.Builder()
                                    .positionInList(itemPosition + 1)
                                    .build();
                            AlbumActivity.navigateTo(
                                    TopicArticlesListActivity.this,
                                    album,
                                    getScreenName(),
                                    navigationExtras);
                            trackEvent(Event.ALBUM_SELECTED, props);
                        }
                        if (post instanceof VideoPlay) {
                            VideoPlay videoPlay = (VideoPlay) post;
                            HashMap<String, Object> props = new EventProperty.Builder()
                                    .id(videoPlay.remote_id)
                                    .title(videoPlay.title)
                                    .positionInList(itemPosition + 1)
                                    .build();

                            // Unlike the article and album branches, this one tracks the event
                            // before navigating.
                            trackEvent(Event.VIDEO_SELECTED, props);
                            VideoPlayActivity.navigateTo(
                                    TopicArticlesListActivity.this,
                                    videoPlay.videoId,
                                    videoPlay.title,
                                    getScreenName(),
                                    videoPlay.shortUrl,
                                    videoPlay.remote_id
                            );
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked control is taken to sit three parents below the row's root
                        // view, which is the direct RecyclerView child that
                        // getChildAdapterPosition expects; changing the nesting of the row layout
                        // changes which view this reaches.
                        View parentLayout = (View) v.getParent().getParent().getParent();
                        int itemPosition = mRecyclerView.getChildAdapterPosition(parentLayout);
                        if (itemPosition == RecyclerView.NO_POSITION) return;
                        Post post = posts.get(itemPosition);
                        // The presenter handles the like itself and gets this screen's name as the
                        // source.
                        mTopicArticlesListPresenter.onLikeClick(
                                post,
                                getScreenName());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View parentLayout = (View) v.getParent().getParent().getParent();
                        int itemPosition = mRecyclerView.getChildAdapterPosition(parentLayout);
                        if (itemPosition == RecyclerView.NO_POSITION) return;
                        // The cast requires that the bookmark control is only bound on Article
                        // rows.
                        Article article = (Article) posts.get(itemPosition);
                        mTopicArticlesListPresenter
                                .onBookmarkClick(article,
                                        getScreenName());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View parentLayout = (View) v.getParent().getParent().getParent();
                        int itemPosition = mRecyclerView.getChildAdapterPosition(parentLayout);
                        if (itemPosition == RecyclerView.NO_POSITION) return;
                        // The cast requires that this share control is only bound on Album rows.
                        Album album = (Album) posts.get(itemPosition);
                        ShareBottomSheetFragment.showDialog(
                                TopicArticlesListActivity.this,
                                album,
                                -1L,
                                getScreenName());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share count is updated on every tap, before and regardless of the
                        // position check below.
                        RateUtil.updateShareCount();
                        View parentLayout = (View) v.getParent().getParent().getParent();
                        int itemPosition = mRecyclerView.getChildAdapterPosition(parentLayout);
                        if (itemPosition == RecyclerView.NO_POSITION) return;

                        Post post = posts.get(itemPosition);
                        // Sharing goes to the presenter with the post only, without a screen name,
                        // unlike like and bookmark.
                        mTopicArticlesListPresenter.onShareClicked(post);
                    }
                }

        );
        // Setting the new adapter replaces any earlier list in one step.
        mRecyclerView.setAdapter(mArticlesFlatListAdapter);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
