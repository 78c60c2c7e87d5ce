/*
 * Feeds the learn screen's vertical list from a list of TopicContent. The entry at position 0 is
 * drawn as a paged feature header, and every later entry is drawn as a titled row with its own
 * horizontal list of posts. setData(list) swaps the whole list and refreshes it, while
 * setData(Post, topic, holder) later pushes one changed post into a single row's inner adapter.
 * Taps from header pages and from the inner lists go to the ILearnPresenter with the post, its
 * topic and its index. Two pieces of adapter state outlive individual holders: the feature pager's
 * last page, and each row's saved horizontal scroll state keyed by adapter position.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.TopicContent;
import com.melvidor.care.db.model.util.ModelUtil;
import com.melvidor.care.presenter.interfaces.ILearnPresenter;
import com.melvidor.care.util.CareThumbor;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.util.toolbox.ScrimUtil;
import com.melvidor.care.widget.DefaultIndicatorController;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g_2;
import com.d.a.b_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The view type depends only on position, so the first TopicContent in the list must be the
 * feature entry. With four entries, position 0 becomes the header and positions 1 to 3 become
 * topic rows.
 */
public class TopicsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FEATURE = 1;
    private static final int TYPE_TOPIC_CONTENT = 2;

    private final Context mContext;
    private final View.OnClickListener mOnMoreClickListener;
    private final ILearnPresenter mLearnPresenter;
    /**
     * Holds the saved LayoutManager state of each topic row's horizontal list, keyed by the row's
     * adapter position. It is written when that list stops scrolling and read back when the same
     * position is bound again.
     */
    private SparseArray<Parcelable> scrollStatePositionsMap = new SparseArray<>();
    /**
     * Holds the page the feature pager was last on. All feature holders share it, so a rebound or
     * recreated header reopens on that page instead of page 0.
     */
    private int viewPagerItemState = 0;
    /**
     * Stored by reference, not copied; a null list counts as empty in getItemCount.
     */
    private ArrayList<TopicContent> mTopicContentList;

    public TopicsListAdapter(
            Context context,
            ILearnPresenter learnPresenter, View.OnClickListener onMoreClickListener) {
        mContext = context;
        mOnMoreClickListener = onMoreClickListener;
        mLearnPresenter = learnPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_FEATURE:
                return new FeatureViewHolder(inflater.inflate(R.layout.item_learn_header, parent, false));
            case TYPE_TOPIC_CONTENT:
                return new TopicViewHolder(inflater.inflate(R.layout.layout_topic, parent, false));
        }

        // Reached only for a view type that getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, which RecyclerView set from getItemViewType
        // when the holder was created, and binds the TopicContent at the same index.
        switch (holder.getItemViewType()) {
            case TYPE_FEATURE:
                FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
                featureViewHolder.bindData(mTopicContentList.get(position), featureViewHolder);
                break;
            case TYPE_TOPIC_CONTENT:
                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                topicViewHolder.bindData(mTopicContentList.get(position), topicViewHolder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so no bind ever indexes into it.
        return CommonUtil.isEmpty(mTopicContentList) ? 0 : mTopicContentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_FEATURE;
        } else {
            return TYPE_TOPIC_CONTENT;
        }
    }

    public void setData(ArrayList<TopicContent> data) {
        // The previous list is dropped as a whole and every row is rebound, which also re-runs the
        // scroll-state restore in each topic row's bindData.
        mTopicContentList = data;
        notifyDataSetChanged();
    }

    /**
     * Finds the first entry whose topic equals the given topic, then finds the post's index inside
     * that entry by remote_id, and hands the post and index to the row's inner adapter. It returns
     * without effect when the list is empty or when either lookup gives -1. The holder passed in
     * must already have been bound, because its inner adapter is created in bindData, and it
     * should be the holder that displays the matched topic.
     */
    public void setData(Post item, String topic, TopicViewHolder topicViewHolder) {

        if (CommonUtil.isEmpty(mTopicContentList)) {
            return;
        }

        int index = -1;

        for (int i = 0; i < mTopicContentList.size(); i++) {
            TopicContent topicContent = mTopicContentList.get(i);
            // Null entries are skipped, but an entry whose topic field is null would throw here,
            // because equals is called on that field.
            if (topicContent != null && topicContent.topic.equals(topic)) {
                index = i;
                break;
            }
        }

        if (index == -1)
            return;

        int posId = ModelUtil.findPositionById(mTopicContentList.get(index).posts, item.remote_id);

        if (posId == -1)
            return;

        topicViewHolder.mArticlesListAdapter.setData(item, posId);
    }

    /**
     * Header row: an image pager over the first entry's posts, plus a page indicator kept in step
     * with the selected page.
     */
    public class FeatureViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fixes both the pager's page count and the indicator's count, so the feature entry must
         * hold at least three posts or instantiateItem reads past the end of the list.
         */
        public static final int TOPIC_FEATURE_SLIDES_COUNT = 3;
        private DefaultIndicatorController mController;

        @BindView(R.id.learn_header_container)
        RelativeLayout mLearnHeaderContainer;

        @BindView(R.id.image_slides)
        ViewPager mViewPager;

        @BindView(R.id.indicator_container)
        FrameLayout indicatorView;

        /**
         * Views must be bound before initController runs, because it adds the indicator into
         * indicatorView. The controller is therefore set up once per holder, not once per bind.
         */
        public FeatureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            initController();
        }

        /**
         * A null entry hides the whole header and leaves the pager untouched. Otherwise each bind
         * builds a fresh pager adapter, so the pages always reflect the current entry.
         */
        public void bindData(TopicContent featureItems, FeatureViewHolder featureViewHolder) {
            if (featureItems == null) {
                mLearnHeaderContainer.setVisibility(View.GONE);
                return;
            }

            mLearnHeaderContainer.setVisibility(View.VISIBLE);

            CustomPagerAdapter adapter = new CustomPagerAdapter(featureItems);
            mViewPager.setAdapter(adapter);

            // Reopens the page saved in viewPagerItemState; with three pages the value stays
            // between 0 and 2.
            mViewPager.setCurrentItem(viewPagerItemState);

            // Clearing first keeps a single listener per pager. Without it, every rebind would add
            // another listener, and the indicator and saved page would update several times per
            // swipe.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    mController.selectPositionLearn(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Saved on every scroll state change, so the value is current by the time the
                    // header is rebound.
                    viewPagerItemState = mViewPager.getCurrentItem();
                }
            });
        }

        /**
         * The null check keeps one controller per holder. The controller's view is added to
         * indicatorView and then initialized for three pages with the LEARN_PAGE argument.
         */
        private void initController() {
            if (mController == null) {
                mController = new DefaultIndicatorController();
            }

            indicatorView.addView(mController.newInstance(CareApplication.getAppContext()));

            mController.initialize(TOPIC_FEATURE_SLIDES_COUNT, "LEARN_PAGE");
        }

        /**
         * Builds each page from the entry's post at the same index. The page root must be a
         * RelativeLayout, because destroyItem and isViewFromObject cast the returned object to
         * that type.
         */
        private class CustomPagerAdapter extends PagerAdapter {

            private TopicContent mFeatureItems;

            public CustomPagerAdapter(TopicContent featureItems) {
                mFeatureItems = featureItems;
            }

            @Override
            public Object instantiateItem(ViewGroup collection, final int position) {
                // Position runs from 0 to TOPIC_FEATURE_SLIDES_COUNT - 1, whatever the list's real
                // size.
                final Post item = mFeatureItems.posts.get(position);

                if (item == null)
                    return null;

                LayoutInflater inflater = LayoutInflater.from(collection.getContext());
                View layout = inflater.inflate(R.layout.layout_feature_image, collection, false);
                ImageView imageView = (ImageView) layout.findViewById(R.id.image);

                Resources resources = CareApplication.getAppContext().getResources();
                // Target image height in pixels, used together with the window width to size the
                // requested image.
                float height = resources.getDimension(R.dimen.newsfeed_article_image_height);

                // The post is looked up again at click time and reported with a null view and
                // false for the last argument. The topic-row clicks, by contrast, pass the clicked
                // view and true.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLearnPresenter.onTopicItemClicked(mFeatureItems.posts.get(position), mFeatureItems.topic, position, null, false);
                    }
                });

                View scrimView = layout.findViewById(R.id.scrim_view);

                TextView titleTextView = (TextView) layout.findViewById(R.id.title);

                // Bottom-anchored gradient scrim, shown behind the title.
                scrimView.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(0xaa000000, 8, Gravity.BOTTOM));
                scrimView.setVisibility(View.VISIBLE);

                // An empty title leaves whatever text the page layout already holds.
                if (CommonUtil.isNotEmpty(item.title)) {
                    titleTextView.setText(item.title);
                }

                // Starts as the raw feature URL and is replaced by the CareThumbor-built URL only
                // when encoding succeeds, so on UnsupportedEncodingException the raw URL is loaded
                // instead.
                String imageUrl = item.featureImage;

                // A null feature image skips loading entirely, leaving the page with only its
                // scrim and title.
                if (item.featureImage != null) {
                    try {
                        // The source URL is percent-encoded as UTF-8 before it enters the
                        // CareThumbor request, together with the window width and the dimension
                        // height as the target size.
                        imageUrl = CareThumbor.getInstance()
                                .a(URLEncoder.encode(item.featureImage, "UTF-8"))
                                .a(CommonUtil.getWindowWidth(collection.getContext()), (int) height)
                                .a(b_2.a(b_2.c_2.WEBP))
                                .b();

                    } catch (UnsupportedEncodingException e) {
                        com.b.a.a_2.e().c.a(e);
                    }

                    g_2.b(collection.getContext())
                            .a(imageUrl)
                            .j()
                            .a(new com.bumptech.glide.g.b.b_2(imageView) {

                                @Override
                                public void onResourceReady(final Bitmap bitmap, c_2 transition) {
                                    super.onResourceReady(bitmap, transition);

                                    android.support.v7.graphics.Palette.generateAsync(bitmap, new android.support.v7.graphics.Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(android.support.v7.graphics.Palette palette) {
                                        }
                                    });
                                }
                            });

                }


                // The page must be added to the container here; the pager removes it again in
                // destroyItem.
                collection.addView(layout);
                return layout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((RelativeLayout) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == ((RelativeLayout) object);
            }

            @Override
            public int getCount() {
                return TOPIC_FEATURE_SLIDES_COUNT;
            }

        }
    }

    /**
     * Topic row: a title, a horizontal post list, and either a more button or a sponsor image.
     * Each bind rebuilds the inner layout manager, touch listener and ArticlesListAdapter for the
     * given TopicContent.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created in bindData, so it stays null until the first bind with content; setData(Post,
         * String, TopicViewHolder) depends on it.
         */
        private ArticlesListAdapter mArticlesListAdapter;

        @BindView(R.id.topic_items_list)
        RecyclerView mTopicListView;

        @BindView(R.id.topic_item_title)
        FontTextView mTopicItemTitle;

        @BindView(R.id.button_more)
        FontTextView mMoreButton;

        @BindView(R.id.sponsor_image)
        ImageView sponsorImage;

        /**
         * Pixels a finger must move horizontally before the parent list is told not to intercept;
         * refreshed from ViewConfiguration on each bind.
         */
        private int mTouchSlop;
        /**
         * X of the last ACTION_DOWN seen by the inner list, used as the reference point for the
         * slop test.
         */
        private float mPrevX;
        /**
         * Kept so that the previous bind's listener can be removed before a new one is added.
         */
        private RecyclerView.OnItemTouchListener mItemTouchListener;

        /**
         * Adapter position this holder was last bound to with content; the scroll listener saves
         * state under this key.
         */
        private int position;

        public TopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Installed once per holder. It reads the position field when scrolling stops, so
            // after recycling it saves under the holder's current position rather than the
            // position at construction. For example, a holder rebound from position 2 to position
            // 5 stores its next idle state at key 5.
            mTopicListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollStatePositionsMap.put(position,
                                recyclerView.getLayoutManager().onSaveInstanceState());
                    }
                }
            });
        }


        /**
         * position is the outer adapter position and keys the saved scroll state. The parameter
         * shadows the field, so the restore below reads the argument, which setPosition has
         * already copied into the field.
         */
        public void bindData(final TopicContent topicContent, final TopicViewHolder holder, int position) {
            // A null or empty topic hides the title, list, more button and sponsor image. position is not updated
            // on this path.
            if (topicContent == null
                    || CommonUtil.isEmpty(topicContent.posts)) {
                mTopicItemTitle.setVisibility(View.GONE);
                mTopicListView.setVisibility(View.GONE);
                mMoreButton.setVisibility(View.GONE);
                sponsorImage.setVisibility(View.GONE);
                return;
            }
            // Set before anything else, so that from here on the scroll listener saves under the
            // new key.
            holder.setPosition(position);

            // A sponsor URL replaces the more button with the sponsor image. Without one, the more
            // button is shown and receives the listener passed to the adapter's constructor.
            if (CommonUtil.isNotEmpty(topicContent.sponsorUrl)) {
                mMoreButton.setVisibility(View.GONE);
                g_2.b(mContext)
                        .a(topicContent.sponsorUrl)
                        .a(holder.sponsorImage);
                sponsorImage.setVisibility(View.VISIBLE);
            } else {
                mMoreButton.setVisibility(View.VISIBLE);
                sponsorImage.setVisibility(View.GONE);
                mMoreButton.setOnClickListener(mOnMoreClickListener);
            }
            mTopicItemTitle.setVisibility(View.VISIBLE);
            mTopicListView.setVisibility(View.VISIBLE);

            mTopicItemTitle.setText(topicContent.label);

            // A new horizontal layout manager on each bind drops any scroll offset; the pre-draw
            // restore at the end puts the offset back if one was saved. Prefetching two items lets
            // the nested list prepare its first items while the outer list scrolls.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mTopicListView.setLayoutManager(layoutManager);
            layoutManager.setInitialPrefetchItemCount(2);

            mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            // Once a horizontal drag passes the touch slop, stop the parent list from taking over the gesture.
            if (mItemTouchListener != null) {
                mTopicListView.removeOnItemTouchListener(mItemTouchListener);
            }
            // The listener only observes: it returns false for every event, so the inner list and
            // its items still handle the touch. For example, with a slop of 8 px, a drag from
            // x=100 to x=109 gives a diff of 9 and keeps the gesture in the row, while a drag from
            // x=100 to x=106 does not.
            mItemTouchListener = new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            MotionEvent actionDownEvent = MotionEvent.obtain(e);
                            mPrevX = actionDownEvent.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float currentX = e.getX();
                            float diff = Math.abs(currentX - mPrevX);

                            if (diff > mTouchSlop) {
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                    }

                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            };
            mTopicListView.addOnItemTouchListener(mItemTouchListener);

            // Each listener captures this bind's topicContent and resolves the tapped post by its
            // index in the inner list. It returns early on NO_POSITION, when the tapped item has
            // no current adapter position. The presenter calls are, in order: item click, like,
            // bookmark, more, album share, share and feature click.
            mArticlesListAdapter = new ArticlesListAdapter(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked view is the item root itself, so its adapter position is read
                    // directly.
                    int childPosition = mTopicListView.getChildAdapterPosition(view);
                    if (childPosition == RecyclerView.NO_POSITION)
                        return;
                    Post item = topicContent.posts.get(childPosition);
                    mLearnPresenter.onTopicItemClicked(item, topicContent.topic, childPosition, view, true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like control sits three levels below the item root, so walking up three
                    // parents reaches the view the inner list knows a position for. This walk must
                    // match the item layout's nesting.
                    ViewGroup parent = (ViewGroup) v.getParent();
                    ViewGroup grandParent = (ViewGroup) parent.getParent();
                    ViewGroup greatGrandParent = (ViewGroup) grandParent.getParent();

                    int position = mTopicListView.getChildAdapterPosition(greatGrandParent);
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    Post item = topicContent.posts.get(position);
                    mLearnPresenter.onItemLikeClicked(item, topicContent.topic, holder, position);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    ViewGroup grandParent = (ViewGroup) parent.getParent();
                    ViewGroup greatGrandParent = (ViewGroup) grandParent.getParent();

                    int position = mTopicListView.getChildAdapterPosition(greatGrandParent);
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // The post at that index must be an Article, or the cast throws.
                    Article item = (Article) topicContent.posts.get(position);
                    mLearnPresenter.onArticleBookmarkClicked(item, topicContent.topic, holder, position);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLearnPresenter.onMoreClick(topicContent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    ViewGroup grandParent = (ViewGroup) parent.getParent();
                    ViewGroup greatGrandParent = (ViewGroup) grandParent.getParent();

                    int position = mTopicListView.getChildAdapterPosition(greatGrandParent);
                    if (position == RecyclerView.NO_POSITION)
                        return;

                    // The post at that index must be an Album, or the cast throws.
                    Album album = (Album) topicContent.posts.get(position);
                    mLearnPresenter.onAlbumShared(album);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The share count rises before the position check, so it is counted even when
                    // the tap resolves to NO_POSITION.
                    RateUtil.updateShareCount();
                    ViewGroup parent = (ViewGroup) v.getParent();
                    ViewGroup grandParent = (ViewGroup) parent.getParent();
                    ViewGroup greatGrandParent = (ViewGroup) grandParent.getParent();

                    int position = mTopicListView.getChildAdapterPosition(greatGrandParent);

                    if (position == RecyclerView.NO_POSITION)
                        return;

                    Post item = topicContent.posts.get(position);

                    mLearnPresenter.onShareClicked(item);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This control is only one level below the item root.
                    ViewGroup parent = (ViewGroup) v.getParent();
                    int position = mTopicListView.getChildAdapterPosition(parent);

                    if (position == RecyclerView.NO_POSITION)
                        return;

                    Post item = topicContent.posts.get(position);
                    mLearnPresenter.onFeatureItemClicked(item);
                }
            });

            // Data is set before the adapter is attached, so the first layout already has the
            // posts.
            mArticlesListAdapter.setData(topicContent);
            mTopicListView.setAdapter(mArticlesListAdapter);

            // Restore the saved horizontal scroll state before the row is drawn.
            if (scrollStatePositionsMap.get(position) != null) {
                // Only positions that have scrolled before have saved state; other rows start at
                // their first item.
                ViewTreeObserver viewTreeObserver = holder.mTopicListView.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the restore runs once. Returning
                        // false cancels this frame, and the next draw shows the restored offset.
                        holder.mTopicListView.getViewTreeObserver().removeOnPreDrawListener(this);
                        holder.mTopicListView.getLayoutManager().onRestoreInstanceState(
                                scrollStatePositionsMap.get(position));
                        return false;
                    }
                });
            }
        }

        /**
         * Called from bindData before the views are filled; rows bound as empty keep their old
         * value.
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }
}
