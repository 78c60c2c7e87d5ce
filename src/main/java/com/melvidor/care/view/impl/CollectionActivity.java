/*
 * Shows a paged list of posts for one collection, loaded by a presenter that this activity creates
 * and configures with the endpoint and a greeting header taken from the launching intent. The
 * activity is the presenter's view: the presenter calls back into showProgressBar,
 * hideProgressBar, showCollection, invalidateItem, refreshItem, showMessage and the navigateTo
 * methods. Swipe-to-refresh, endless scrolling, the snackbar retry and row clicks call into the
 * presenter. The adapter and the scroll listener each hold a loading state that a fetch opens and
 * that showCollection or hideProgressBar closes again.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.adapter.CollectionListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Extras;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.impl.ICollectionPresenter;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.EndlessRecyclerViewScrollListener;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.ICollectionView;
import com.melvidor.care.widget.FontTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays the posts of a collection loaded from the endpoint passed by the previous activity
 */
public class CollectionActivity extends BaseActivity implements ICollectionView {

    /**
     * Screen name returned by getScreenName and passed as the source label to the screens opened
     * from here.
     */
    private static final String SCREEN_LABEL = "Collection Activity";

    /**
     * Intent extra keys that onCreate copies into an Extras object. An empty ENDPOINT makes
     * onCreate return before any list, presenter or toolbar setup.
     */
    public static final String SCREEN_TITLE = "SCREEN_TITLE";
    public static final String TITLE = "title";
    public static final String BODY = "body";
    public static final String ICON = "icon";
    public static final String ENDPOINT = "ENDPOINT";
    public static final String FAB = "FAB";

    @BindView(R.id.swipeRefreshContainer) SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.collection_list) RecyclerView mRecyclerView;
    @BindView(R.id.title_toolbar) FontTextView toolbarTitle;
    @BindView(R.id.fab) FloatingActionButton mFab;

    private ICollectionPresenter mCollectionPresenter;
    private CollectionListAdapter mCollectionListAdapter;
    private EndlessRecyclerViewScrollListener mEndlessRecyclerViewScrollListener;


    /**
     * Copy of the intent extras; screenTitle is the collection name that getCollectionName
     * returns.
     */
    private Extras extras;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        // Created before the extras check, so getCollectionName can read it even when the intent
        // carries no extras.
        extras = new Extras();
        if (getIntent().getExtras() != null) {
            extras.screenTitle = getIntent().getExtras().getString(SCREEN_TITLE);
            extras.title = getIntent().getExtras().getString(TITLE);
            extras.body = getIntent().getExtras().getString(BODY);
            extras.icon = getIntent().getExtras().getString(ICON);
            extras.endpoint = getIntent().getExtras().getString(ENDPOINT);
            // The floating button stays hidden when the FAB extra is absent.
            extras.fab = getIntent().getExtras().getBoolean(FAB, false);

            // Without an endpoint there is nothing to fetch, so setup stops here and no presenter,
            // adapter or scroll listener is created.
            if (!CommonUtil.isNotEmpty(extras.endpoint)) {
                return;
            }
            // Header card content: the intent's title, body and icon are wrapped in a Feature
            // tagged with subType greeting and handed to the presenter below.
            Feature feature = new Feature();
            feature.subType = "greeting";
            feature.title = extras.title;
            feature.body = extras.body;
            feature.icon = extras.icon;
            if (extras.fab) {
                mFab.setVisibility(View.VISIBLE);
            } else {
                mFab.setVisibility(View.GONE);
            }
            // Pull-to-refresh calls fetchFeed(0), while load-more below calls fetchFeed(1);
            // showMessage can replay either value.
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    mCollectionPresenter.fetchFeed(0);
                }
            });
            mSwipeRefresh.setColorSchemeResources(R.color.accent);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // The presenter must exist before setHeaderGreeting and setEndpointUrl are called on
            // it, and before any adapter click handler runs.
            initPresenter();
            createCollectionListAdapter();
            mCollectionPresenter.setHeaderGreeting(feature);
            mCollectionPresenter.setEndpointUrl(extras.endpoint);
            // Load-more is skipped while the presenter reports a fetch in progress; otherwise the
            // adapter is marked as loading and fetchFeed(1) starts. The listener's own state is
            // reset by finishLoading in showCollection or hideProgressBar.
            mEndlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    if (mCollectionPresenter.isFeedLoading()) {
                        return;
                    }
                    mCollectionListAdapter.feedStartedLoading();
                    mCollectionPresenter.fetchFeed(1);
                }
            };
            mRecyclerView.addOnScrollListener(mEndlessRecyclerViewScrollListener);

            setSupportActionBar(mToolbar);
            // The custom toolbar title shows the collection name only when there is one; the
            // action bar's built-in title is hidden either way.
            if (CommonUtil.isNotEmpty(getCollectionName())) {
                toolbarTitle.setText(getCollectionName());
            }
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Opens the question composer with this collection's name attached as a tracking property.
     */
    @OnClick(R.id.fab) void onFabClick() {
        AskQuestionActivity.navigateTo(this, null, SCREEN_LABEL, null, new EventProperty.Builder().collectionName(getCollectionName()).build());
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen rather than opening a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initPresenter() {
        mCollectionPresenter = PresenterFactory.createCollectionListPresenter(this);
    }

    /**
     * Posting runs setRefreshing on a later pass of the UI thread's queue. The field is checked
     * again inside the Runnable because unbind may clear it before the post runs. The spinner also
     * switches to a three-color scheme.
     */
    @Override public void showProgressBar() {
        if (mSwipeRefresh == null) {
            return;
        }
        mSwipeRefresh.post(new Runnable() {
            @Override public void run() {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(true);
                    mSwipeRefresh.setColorSchemeResources(R.color.progress_yellow, R.color.progress_blue, R.color.progress_accent);
                }
            }
        });
    }

    /**
     * Ends a fetch. The scroll listener is reset first, then the spinner and the adapter's loading
     * state; once the views are unbound, only the listener is reset.
     */
    @Override public void hideProgressBar() {
        mEndlessRecyclerViewScrollListener.finishLoading();
        if (mSwipeRefresh == null) {
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mCollectionListAdapter.feedFinishedLoading();
    }

    /**
     * Replaces the whole list with the presenter's feed without touching the loading state,
     * whereas showCollection also ends loading.
     */
    @Override public void invalidateItem(List<Post> feed) {
        mCollectionListAdapter.setData(feed);
    }

    @Override protected IPresenter getPresenter() {
        return mCollectionPresenter;
    }

    /**
     * Returns the collection name as a tracking property, or null when the screen has no title.
     */
    @Override protected Map<String, Object> getExtraPropertiesToTrack() {
        EventProperty.Builder properties = new EventProperty.Builder();
        if (CommonUtil.isNotEmpty(getCollectionName())) {
            properties.collectionName(getCollectionName());
            return properties.build();
        }
        return null;
    }

    @Override public void showCollection(List<Post> posts) {
        mEndlessRecyclerViewScrollListener.finishLoading();
        mCollectionListAdapter.feedFinishedLoading();
        mCollectionListAdapter.setData(posts);
    }

    /**
     * Builds the adapter with seven row click handlers, in the order article, question, like,
     * follow, profile, bookmark and answer. Each handler finds the row's adapter position and
     * forwards it to the matching presenter method.
     */
    public void createCollectionListAdapter() {
        mCollectionListAdapter = new CollectionListAdapter(this, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The clicked view's direct parent is taken as the row, so its adapter position
                // identifies the post.
                View contentView = (View) v.getParent();
                int childAdapterPosition = mRecyclerView.getChildAdapterPosition(contentView);
                mCollectionPresenter.onArticleClicked(childAdapterPosition);
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View v) {
                View contentView = (View) v.getParent();
                int childAdapterPosition = mRecyclerView.getChildAdapterPosition(contentView);
                mCollectionPresenter.onQuestionClicked(childAdapterPosition);
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Four getParent calls climb from the like button to the card, the RecyclerView's
                // child, so changing the card layout's nesting breaks this. A position of -1
                // (RecyclerView.NO_POSITION) means the card has no bound position, and the click
                // is ignored.
                View cardView = (View) (v.getParent().getParent().getParent().getParent());
                int childAdapterPosition = mRecyclerView.getChildAdapterPosition(cardView);
                if (childAdapterPosition == -1) {
                    return;
                }
                mCollectionPresenter.onLikeClick(childAdapterPosition, getScreenName());
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Follow and profile buttons sit one level deeper, so five getParent calls are
                // needed to reach the card.
                View cardView = (View) (v.getParent().getParent().getParent().getParent().getParent());
                int childAdapterPosition = mRecyclerView.getChildAdapterPosition(cardView);
                if (childAdapterPosition == -1) {
                    return;
                }
                mCollectionPresenter.onFollowClick(childAdapterPosition, getScreenName());
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View v) {
                View cardView = (View) (v.getParent().getParent().getParent().getParent().getParent());
                int childAdapterPosition = mRecyclerView.getChildAdapterPosition(cardView);
                if (childAdapterPosition == -1) {
                    return;
                }
                mCollectionPresenter.onProfileClick(childAdapterPosition);
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Bookmark and answer buttons use the same four-level climb as the like button.
                View cardView = (View) (v.getParent().getParent().getParent().getParent());
                int childAdapterPosition = mRecyclerView.getChildAdapterPosition(cardView);
                if (childAdapterPosition == -1) {
                    return;
                }
                mCollectionPresenter.onBookmarkClick(childAdapterPosition, getScreenName());
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View v) {
                View cardView = (View) (v.getParent().getParent().getParent().getParent());
                int childAdapterPosition = mRecyclerView.getChildAdapterPosition(cardView);
                if (childAdapterPosition == -1) {
                    return;
                }
                mCollectionPresenter.onAnswerButtonClick(childAdapterPosition);
            }
        });
        mRecyclerView.setAdapter(mCollectionListAdapter);
    }

    /**
     * Opens the profile, then tracks the click with the user's remote id and whether it is the
     * current user's own profile.
     */
    @Override public void navigateToUserProfile(User user) {
        UserProfileActivity.navigateTo(this, user, getScreenName());

        EventProperty.Builder properties = new EventProperty.Builder();
        HashMap<String, Object> profileClick = properties.id(user.remote_id)
                .isMyProfile(CommonUtil.isCurrentUser(user.remote_id))
                .build();
        super.trackEvent(Event.USER_PROFILE_CLICKED, profileClick);
    }

    @Override public void navigateToWriteAnswerView(Question question, HashMap<String, Object> trackingData) {
        WriteAnswerActivity.navigateTo(this, question, -1, getScreenName(), trackingData);
    }

    @Override public void navigateToArticleView(Article article, HashMap<String, Object> trackingData) {
        ArticleActivity.navigateTo(this, article, getScreenName(), 0, trackingData);
    }

    @Override public void navigateToQuestionAnswersView(Question question, HashMap<String, Object> trackingData) {
        QuestionAnswersActivity.navigateTo(this, question, getScreenName(), false, trackingData);
    }

    @Override public void invalidateItem(int adapterPosition, Post post) {
        mCollectionListAdapter.setItem(adapterPosition, post);
    }

    /**
     * The match criteria reach the dialog as a fragment argument under the key MATCH CRITERIA.
     */
    @Override public void showRateDialog(String criteria) {
        RateDialogFragment rateDialogFragment = RateDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("MATCH CRITERIA", criteria);
        rateDialogFragment.setArguments(args);
        rateDialogFragment.show(getSupportFragmentManager(), "rateDialog");

    }

    /**
     * The TRY NOW action passes the presenter's feedState back to fetchFeed unchanged, so the
     * retry repeats the same kind of fetch: 0 for refresh or 1 for load-more. The null check skips
     * the snackbar once the views are unbound.
     */
    @Override public void showMessage(@StringRes int message, int length, final int feedState) {
        if (mRecyclerView != null) {
            Snackbar.make(mRecyclerView, message, length).setAction("TRY NOW", new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mCollectionPresenter.fetchFeed(feedState);
                }
            }).show();
        }
    }

    /**
     * Has the same effect as invalidateItem(int, Post): the post at adapterPosition is swapped in
     * place.
     */
    @Override public void refreshItem(int adapterPosition, Post post) {
        mCollectionListAdapter.setItem(adapterPosition, post);
    }

    /**
     * Returns the SCREEN_TITLE extra, or "" when CommonUtil.isNotEmpty rejects it, so callers get
     * a string they can show directly.
     */
    @Override public String getCollectionName() {
        return CommonUtil.isNotEmpty(extras.screenTitle) ? extras.screenTitle : "";
    }

    @Override public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override protected boolean trackScreenTime() {
        return true;
    }

}
