/*
 * Builds the rows of a news feed list: one row per post, an optional trailing loading row, and an
 * app-update header built through the parent adapter's header hooks. Each post's class, and for
 * features its subType string, picks a view type. The create and bind methods switch on that type
 * to choose a layout and holder and to pass the holder its post, the context, the presenter and
 * the click listeners given to the constructor. After binding, every post row may also show a
 * promo placed at that feed position. A carousel row hosts its own horizontal list, whose scroll
 * state is saved per feed position and restored when the row is bound again.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Poll;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Promo;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.Share;
import com.melvidor.care.db.model.Survey;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.presenter.interfaces.INewsfeedPresenter;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.viewholder.AlbumViewHolder;
import com.melvidor.care.viewholder.ArticleViewHolder;
import com.melvidor.care.viewholder.ContestViewHolder;
import com.melvidor.care.viewholder.GreetingViewHolder;
import com.melvidor.care.viewholder.ImageViewHolder;
import com.melvidor.care.viewholder.LoaderViewHolder;
import com.melvidor.care.viewholder.PollViewHolder;
import com.melvidor.care.viewholder.PromoViewHolder;
import com.melvidor.care.viewholder.QuestionViewHolder;
import com.melvidor.care.viewholder.ShareViewHolder;
import com.melvidor.care.viewholder.VideoViewHolder;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedAdapter extends HeaderRecyclerViewAdapter {

    /**
     * Promos whose listName matches this value, ignoring case, are the only ones placed in this
     * feed.
     */
    public static final String LIST_FEED = "FEED";

    /**
     * View type of the trailing loading row; customGetItemViewType also returns it for any
     * position past the posts, and getItemId reuses it as that row's id.
     */
    private static final int TYPE_LOADER = -1;

    /**
     * Each of the types 0 to 10 selects a holder and layout in customOnCreateViewHolder; poll and
     * survey share one.
     */
    private static final int TYPE_POLL = 0;

    private static final int TYPE_ARTICLE = 1;

    private static final int TYPE_QUESTION = 2;

    private static final int TYPE_CAROUSEL = 3;

    private static final int TYPE_GREETING = 4;

    private static final int TYPE_IMAGE = 5;

    private static final int TYPE_ALBUM = 6;

    private static final int TYPE_VIDEO = 7;

    private static final int TYPE_CONTEST = 8;

    private static final int TYPE_SHARE = 9;

    private static final int TYPE_SURVEY = 10;

    @SuppressWarnings("unused")
    public static final String TAG = "NewsfeedAdapter";

    private final View.OnClickListener mArticleClickListener;

    private final View.OnClickListener mQuestionClickListener;
    private final View.OnClickListener mLikeClickListener;
    private final View.OnClickListener mShareClickListener;
    private final View.OnClickListener mFollowClickListener;
    private final View.OnClickListener mProfileClickListener;
    private final View.OnClickListener mBookmarkClickListener;
    private final View.OnClickListener mPromoClickListener;
    private final View.OnClickListener mLaterClickListener;
    private final View.OnClickListener mUpdateClickListener;
    private final View.OnClickListener mAnswerButtonClickListener;
    private final View.OnClickListener mFeatureClickListener;
    private final View.OnClickListener mMoreClickListener;
    private final View.OnClickListener mAlbumClickListener;
    private final View.OnClickListener mVideoClickListener;
    private final View.OnClickListener mContestClickListener;
    private final View.OnClickListener mFacebookShareClickListener;
    private final View.OnClickListener mWhatsappShareClickListener;
    private final Context mContext;
    /**
     * Passed to poll and survey rows, asked for the loading state by the loader row, and told of
     * taps inside carousels.
     */
    private final INewsfeedPresenter newsfeedPresenter;
    /**
     * Starts as an empty list; a null list, which setData can store, counts as zero posts.
     */
    private List<Post> mPostList;

    /**
     * Stays null until addPromosToList receives a non-empty list.
     */
    private List<Promo> mPromoList;

    /**
     * Saved layout-manager state of each carousel's horizontal list, keyed by the carousel's feed
     * position, so its scroll offset survives recycling.
     */
    private SparseArray<Parcelable> scrollStatePositionsMap = new SparseArray<>();

    /**
     * True while the trailing loading row is counted as an item.
     */
    private boolean showLoader = false;

    public NewsfeedAdapter(Context context, INewsfeedPresenter INewsfeedPresenter,
                           View.OnClickListener articleClickListener, View.OnClickListener
                                   questionClickListener, View.OnClickListener likeClickListener,
                           View.OnClickListener shareClickListener,
                           View.OnClickListener followClickListener,
                           View.OnClickListener profileClickListener,
                           View.OnClickListener bookmarkClickListener,
                           View.OnClickListener promoClickListener,
                           View.OnClickListener mLaterClickListener,
                           View.OnClickListener updateClickListener,
                           View.OnClickListener mAnswerButtonClickListener,
                           View.OnClickListener mFeatureClickListener,
                           View.OnClickListener moreClickListener,
                           View.OnClickListener mAlbumClickListener,
                           View.OnClickListener mVideoClickListener,
                           View.OnClickListener mContestClickListener,
                           View.OnClickListener mFacebookShareClickListener,
                           View.OnClickListener mWhatsappShareClickListener) {
        // Every listener is stored as given; the header and carousel holders are inner classes and
        // read them from these fields when created or bound.
        super();
        mContext = context;
        mPostList = new ArrayList<>();
        this.newsfeedPresenter = INewsfeedPresenter;
        this.mArticleClickListener = articleClickListener;
        this.mQuestionClickListener = questionClickListener;
        this.mLikeClickListener = likeClickListener;
        this.mShareClickListener = shareClickListener;
        this.mFollowClickListener = followClickListener;
        this.mProfileClickListener = profileClickListener;
        this.mBookmarkClickListener = bookmarkClickListener;
        this.mPromoClickListener = promoClickListener;
        this.mLaterClickListener = mLaterClickListener;
        this.mUpdateClickListener = updateClickListener;
        this.mAnswerButtonClickListener = mAnswerButtonClickListener;
        this.mFeatureClickListener = mFeatureClickListener;
        this.mMoreClickListener = moreClickListener;
        this.mAlbumClickListener = mAlbumClickListener;
        this.mVideoClickListener = mVideoClickListener;
        this.mContestClickListener = mContestClickListener;
        this.mFacebookShareClickListener = mFacebookShareClickListener;
        this.mWhatsappShareClickListener = mWhatsappShareClickListener;
        // Checks the context and the post list with Asserts.assertNotNull; the list was just
        // created, so only the context can be null here.
        throwIfNotInitialized();
    }

    @Override
    public RecyclerView.ViewHolder customOnCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A type not listed returns null, so customGetItemViewType must produce only these values.
        switch (viewType) {
            case TYPE_ALBUM:
                return new AlbumViewHolder(inflater.inflate(R.layout
                        .item_newsfeed_album_item, parent, false));
            case TYPE_VIDEO:
                return new VideoViewHolder(inflater.inflate(R.layout
                        .item_newsfeed_video_item, parent, false));
            case TYPE_CONTEST:
                return new ContestViewHolder(inflater.inflate(R.layout
                        .item_newsfeed_contest_item, parent, false));
            case TYPE_LOADER:
                return new LoaderViewHolder(inflater.inflate(R.layout.infinite_loading, parent,
                        false));
            case TYPE_CAROUSEL:
                return new CarouselViewHolder(inflater.inflate(R.layout.layout_feature, parent,
                        false));
            case TYPE_QUESTION:
                return new QuestionViewHolder(inflater.inflate(R.layout
                        .list_newsfeed_question_item, parent, false));

            case TYPE_IMAGE:
                return new ImageViewHolder(inflater.inflate(R.layout
                        .list_newsfeed_feature_image_item, parent, false));
            case TYPE_GREETING:
                return new GreetingViewHolder(inflater.inflate(R.layout
                        .list_newsfeed_feature_greeting_item, parent, false));

            case TYPE_ARTICLE:
                return new ArticleViewHolder(inflater.inflate(R.layout
                        .item_newsfeed_article_revamp_item, parent, false));
            case TYPE_SHARE:
                return new ShareViewHolder(inflater.inflate(R.layout
                        .list_newsfeed_share_item, parent, false));

            case TYPE_POLL:
            // Polls and surveys share one holder and layout; the bind step tells them apart by
            // view type.
            case TYPE_SURVEY:
                return new PollViewHolder(inflater.inflate(R.layout
                        .list_newsfeed_poll_item, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void customOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type fixed at creation selects the cast, so the post class at this position
        // must still match the type customGetItemViewType gave it.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case TYPE_POLL:
                PollViewHolder pollViewholder = (PollViewHolder) holder;
                pollViewholder.bindData((Poll) mPostList.get(position), mContext, newsfeedPresenter);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_ARTICLE:
                ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
                articleHolder.bindData((Article) mPostList.get(position), mContext,
                        mArticleClickListener, mLikeClickListener, mBookmarkClickListener);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_QUESTION:
                QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
                questionViewHolder.bindData((Question) mPostList.get(position), mContext,
                        mQuestionClickListener, mFollowClickListener, mAnswerButtonClickListener,
                        mLikeClickListener, mProfileClickListener);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_LOADER:
                LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
                // The loader gets its current adapter position and whether the presenter still
                // reports the feed as loading.
                loaderViewHolder.bindData(holder.getAdapterPosition(),
                        newsfeedPresenter.isFeedLoading());
                break;

            case TYPE_CAROUSEL:
                CarouselViewHolder carouselViewHolder = (CarouselViewHolder) holder;
                // The holder is passed to itself so bindData can record the feed position it now
                // shows.
                carouselViewHolder.bindData((Feature) mPostList.get(position), carouselViewHolder,
                        position, mFeatureClickListener);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_GREETING:
                GreetingViewHolder greetingViewHolder = (GreetingViewHolder) holder;
                greetingViewHolder.bindData((Feature) mPostList.get(position), mContext,
                        mFeatureClickListener);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_IMAGE:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.bindData((Feature) mPostList.get(position), mContext,
                        mFeatureClickListener);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_ALBUM:
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                albumViewHolder.bindData((Album) mPostList.get(position), mContext,
                        mAlbumClickListener, mLikeClickListener, mShareClickListener);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_VIDEO:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.bindData((VideoPlay) mPostList.get(position), mContext,
                        mVideoClickListener, mLikeClickListener, mShareClickListener);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_CONTEST:
                ContestViewHolder contestViewHolder = (ContestViewHolder) holder;
                contestViewHolder.bindData((Contest) mPostList.get(position), mContext,
                        mContestClickListener, mLikeClickListener, mShareClickListener,
                        mProfileClickListener);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_SHARE:
                ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
                shareViewHolder.bindData((Share) mPostList.get(position), mContext,
                        mFacebookShareClickListener, mWhatsappShareClickListener);
                showPromoIfNecessary(holder, position);
                break;

            case TYPE_SURVEY:
                PollViewHolder surveyViewHolder = (PollViewHolder) holder;
                surveyViewHolder.bindData((Survey) mPostList.get(position), mContext,
                        newsfeedPresenter);
                showPromoIfNecessary(holder, position);
                break;
        }
    }

    private void showPromoIfNecessary(RecyclerView.ViewHolder holder, int position) {
        // Every post holder is cast here, so each must extend PromoViewHolder; the loader case
        // never calls this.
        PromoViewHolder promoViewHolder = (PromoViewHolder) holder;
        // if there's already a promo on this item, hide it.
        if (promoViewHolder.mPromoView != null) {
            // Holders are recycled, so a promo shown for an earlier position would otherwise stay
            // on this row.
            promoViewHolder.mPromoView.setVisibility(View.GONE);
        }

        // show the first feed promo placed at this position, if any.
        if (!CommonUtil.isEmpty(mPromoList)) {
            for (Promo promo : mPromoList) {
                if (promo.listName.equalsIgnoreCase(LIST_FEED)) {
                    // For example, a FEED promo with positionInList 4 appears only on the row at
                    // position 4; the loop stops at the first match, so a second promo for the
                    // same position is never shown.
                    if (promo.positionInList == position) {

                        promoViewHolder.inflatePromo(promo, mContext, mPromoClickListener);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int customGetItemViewType(int position) {
        // Example: with 3 posts and the loader shown, positions 0 to 2 map to their posts and
        // position 3 gives TYPE_LOADER.
        if (position < getDataItemCount() && getDataItemCount() > 0) {
            Post item = mPostList.get(position);
            // Checks run in this order and the first match wins.
            if (item instanceof Article)
                return TYPE_ARTICLE;
            if (item instanceof Question)
                return TYPE_QUESTION;
            if (item instanceof Album)
                return TYPE_ALBUM;
            if (item instanceof Contest)
                return TYPE_CONTEST;
            if (item instanceof Share)
                return TYPE_SHARE;
            if (item instanceof Poll)
                return TYPE_POLL;
            if (item instanceof Survey)
                return TYPE_SURVEY;
            // A feature whose subType is none of the three falls through to the checks below;
            // subType is compared with equals, so it must be non-null.
            if (item instanceof Feature) {
                Feature feature = (Feature) item;
                if (feature.subType.equals("carousel"))
                    return TYPE_CAROUSEL;
                if (feature.subType.equals("greeting"))
                    return TYPE_GREETING;
                if (feature.subType.equals("image"))
                    return TYPE_IMAGE;
            }
            if (item instanceof VideoPlay)
                return TYPE_VIDEO;
        }
        // Also reached for an empty list and for any post class not matched above.
        return TYPE_LOADER;
    }

    @Override
    public long getItemId(int position) {
        // The loader row always gets id -1, the same value as RecyclerView.NO_ID; other rows take
        // the parent adapter's id.
        if (getItemViewType(position) == TYPE_LOADER) {
            return TYPE_LOADER;
        }
        return super.getItemId(position);
    }

    @Override
    public int customGetItemCount() {
        // Example: 10 posts with the loader shown gives 11; no posts and no loader gives 0.
        return getDataItemCount() + (showLoader ? 1 : 0);
    }

    @Override
    public HeaderViewHolder getHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new NewsfeedHeaderViewHolder(inflater.inflate(R.layout.layout_app_update, parent,
                false));
    }

    public void feedStartedLoading() {
        // Repeated calls insert nothing, so the list never gets two loader rows.
        if (showLoader) return;
        showLoader = true;
        // The flag is set first so getLoaderPosition returns the new last index rather than -1.
        notifyItemInserted(getLoaderPosition());
    }

    public void feedFinishedLoading() {
        if (!showLoader) return;
        // The position is read before the flag is cleared, because getLoaderPosition returns -1
        // once showLoader is false.
        final int oldLoaderPosition = getLoaderPosition();
        showLoader = false;
        notifyItemRemoved(oldLoaderPosition);
    }

    public void setItem(int position, Post post) {
        // Replaces the post in place and refreshes only that row; position must be inside the
        // list.
        mPostList.set(position, post);
        customNotifyItemChanged(position);
    }

    public void setData(List<Post> data) {
        // Stores the caller's list itself, so later changes to it show through; no change
        // notification is sent here.
        this.mPostList = data;
    }

    public void addPromosToList(List<Promo> promos) {
        // An empty input leaves the earlier promos in place; otherwise the list is copied, so
        // later edits by the caller do not reach the adapter.
        if (!CommonUtil.isEmpty(promos))
            mPromoList = new ArrayList<>(promos);
    }

    private void throwIfNotInitialized() {
        Asserts.assertNotNull("Posts/Context not initialized", mContext, mPostList);
    }

    private int getLoaderPosition() {
        // The loader is the last row as counted by getItemCount; -1 means no loader is shown.
        return showLoader ? getItemCount() - 1 : -1;
    }

    private int getDataItemCount() {
        return mPostList == null ? 0 : mPostList.size();
    }

    public void showToolTip() {
        // Rebinds all rows; nothing else is changed.
        notifyDataSetChanged();
    }

    @Override
    public void bindHeaderViewHolder(HeaderViewHolder holder) {
        NewsfeedHeaderViewHolder newsfeedHeader = (NewsfeedHeaderViewHolder) holder;
        // Uses the config's updateTitle when a config exists and that text is non-empty, otherwise
        // the bundled update_title string; the description on the next line follows the same rule.
        newsfeedHeader.updateTitle.setText(Config.getConfig() != null && CommonUtil.isNotEmpty(Config.getConfig().updateTitle) ? Config.getConfig().updateTitle : mContext.getString(R.string.update_title));
        newsfeedHeader.updateDescription.setText(Config.getConfig() != null && CommonUtil.isNotEmpty(Config.getConfig().updateDescription) ? Config.getConfig().updateDescription : mContext.getString(R.string.update_description));
    }

    /**
     * Inner class, so its constructor can reach the adapter's later and update listeners.
     */
    public class NewsfeedHeaderViewHolder extends HeaderViewHolder {
        @BindView(R.id.update_later)
        FontTextView later;
        @BindView(R.id.update_now)
        FontTextView update;
        @BindView(R.id.update_title)
        FontTextView updateTitle;
        @BindView(R.id.update_description)
        FontTextView updateDescription;

        public NewsfeedHeaderViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before the listeners below are attached, or these fields would
            // still be null.
            ButterKnife.bind(this, itemView);
            later.setOnClickListener(mLaterClickListener);
            update.setOnClickListener(mUpdateClickListener);

        }
    }

    /**
     * Feature row holding a horizontal list of posts; it keeps its feed position so saved scroll
     * state and click reports refer to the right carousel.
     */
    public class CarouselViewHolder extends PromoViewHolder {

        @BindDimen(R.dimen.greeting_icon_height) int mGreetingHeight;
        @BindView(R.id.feature_card)CardView mFeatureCard;
        @BindView(R.id.large_icon) ImageView mLargeIcon;
        @BindView(R.id.featured_item_title) FontTextView mFeatureItemTitle;
        @BindView(R.id.featured_item_body) FontTextView mFeatureItemBody;
        @BindView(R.id.carousel_items_list) RecyclerView mCarouselListView;
        @BindView(R.id.button_more) FontTextView mButtonMore;
        private FeatureAdapter mQuestionSuggestionAdapter;
        /**
         * X of the last ACTION_DOWN on the carousel, compared against on each move.
         */
        private float mPrevX;
        /**
         * Device touch slop in pixels, read again on each bind.
         */
        private int mTouchSlop;
        /**
         * The touch listener currently attached, kept so a rebind can remove it before adding a
         * new one.
         */
        private RecyclerView.OnItemTouchListener mCarouselTouchListener;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Added once per holder; when scrolling stops, it saves the list's state under
            // whatever position was bound last, so after recycling it writes to the new row's key.
            mCarouselListView.addOnScrollListener(new RecyclerView.OnScrollListener(){

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        scrollStatePositionsMap.put(position,recyclerView.getLayoutManager().onSaveInstanceState());
                    }
                }
            });

        }

        /**
         * Feed position of the row this holder shows, set during bindData and read by the scroll
         * listener and the click handlers.
         */
        private int position;

        public void bindData(Feature feature, final CarouselViewHolder holder, final int position, View.OnClickListener clickListener) {
            // When feature.posts is empty the method returns early and the card keeps this
            // listener; otherwise the last line of the method replaces it with the more listener.
            mFeatureCard.setOnClickListener(mFeatureClickListener);
            // The click handlers below index into this copy, so they see the posts as they were at
            // this bind.
            final List<Post> features = new ArrayList<>(feature.posts);
            if (CommonUtil.isNotEmpty(feature.icon)) {
                mLargeIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(feature.icon).into(mLargeIcon);
            } else
                mLargeIcon.setVisibility(View.GONE);
            if(CommonUtil.isNotEmpty(feature.title)){
                mFeatureItemTitle.setVisibility(View.VISIBLE);
                mFeatureItemTitle.setText(feature.title);
            } else
                mFeatureItemTitle.setVisibility(View.GONE);

            if(CommonUtil.isNotEmpty(feature.body)){
                mFeatureItemBody.setVisibility(View.VISIBLE);
                mFeatureItemBody.setText(feature.body);
            } else
                mFeatureItemBody.setVisibility(View.GONE);

            // With no posts, the list is hidden and nothing below runs: no adapter, no touch
            // listener and no scroll restore.
            if(CommonUtil.isEmpty(feature.posts)){
                mCarouselListView.setVisibility(View.GONE);
                mButtonMore.setVisibility(View.GONE);
                return;
            } else {
                mCarouselListView.setVisibility(View.VISIBLE);
                mButtonMore.setVisibility(View.GONE);

            }

            // A new horizontal layout manager is made on each bind; any earlier scroll offset is
            // put back from the saved map below.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mCarouselListView.setLayoutManager(linearLayoutManager);
            mCarouselListView.setNestedScrollingEnabled(false);
            mCarouselListView.setFocusable(false);
            mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            // keep horizontal swipes on the carousel from being taken by the parent list
            if (mCarouselTouchListener != null)
                mCarouselListView.removeOnItemTouchListener(mCarouselTouchListener);
            // Only watches the gesture and always returns false, so the carousel itself still
            // receives and handles the events.
            mCarouselListView.addOnItemTouchListener(mCarouselTouchListener = new RecyclerView.OnItemTouchListener() {

                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent
                        motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mPrevX = MotionEvent.obtain(motionEvent).getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float currX = motionEvent.getX();
                            // Example: with a touch slop of 8 px, a down at x=100 followed by a
                            // move to x=110 differs by 10 > 8, so the outer list is told to stop
                            // intercepting this gesture.
                            if (Math.abs(currX - mPrevX) > mTouchSlop) {
                                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                    }

                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

                }
            });
            // The first three handlers report this carousel's feed position and the tapped item's
            // index; the last reports only the feed position.
            mQuestionSuggestionAdapter = new FeatureAdapter(mContext, new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = mCarouselListView.getChildAdapterPosition(v);
                    // -1 means the view has no adapter position, for example while it is being
                    // removed, so the tap is ignored.
                    if (pos == -1)
                        return;
                    // The item at this index must be an Article here, and a Question in the next
                    // two handlers, or the cast throws.
                    final Article article = (Article) features.get(pos);
                    newsfeedPresenter.onFeatureArticleClicked(article, position, pos);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = mCarouselListView.getChildAdapterPosition(v);
                    if (pos == -1)
                        return;

                    final Question question = (Question) features.get(pos);
                    newsfeedPresenter.onFeatureQuestionClicked(question, position, pos);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer button sits two levels below the carousel item view, so its
                    // grandparent is the view the list can map to an index; a different nesting in
                    // the layout would break this lookup.
                    final View itemView = (View) v.getParent().getParent();
                    final int pos = mCarouselListView.getChildAdapterPosition(itemView);
                    if (pos == -1)
                        return;
                    final Question question = (Question) features.get(pos);
                    newsfeedPresenter.onAnswerButtonClick(question, position, pos);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newsfeedPresenter.onMoreClick(position);
                }
            });
            mCarouselListView.setAdapter(mQuestionSuggestionAdapter);

            // The adapter gets the same copy the handlers index into, so a tapped index lines up
            // with the right post.
            mQuestionSuggestionAdapter.setData(features);
            // Records the feed position that the scroll listener and the handlers read.
            holder.setPosition(position);
            // Restores state only when some was saved for this position earlier.
            if(scrollStatePositionsMap.get(position)!= null){
                holder.mCarouselListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override public boolean onPreDraw() {
                        // The listener removes itself first, so the restore runs on one draw only
                        // and not on every frame.
                        holder.mCarouselListView.getViewTreeObserver().removeOnPreDrawListener(this);
                        holder.mCarouselListView.getLayoutManager().onRestoreInstanceState(scrollStatePositionsMap.get(position));
                        // Returning false cancels this draw, so the next pass uses the restored
                        // scroll offset.
                        return false;
                    }
                });
            }
            mFeatureCard.setOnClickListener(mMoreClickListener);
        }

        /**
         * bindData calls this on holder, which in the call from customOnBindViewHolder is this
         * same object.
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }
}
