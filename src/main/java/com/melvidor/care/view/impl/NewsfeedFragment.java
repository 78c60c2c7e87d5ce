/*
 * Shows a vertically scrolling feed of posts and promos and acts as the view its newsfeed
 * presenter calls back into. onCreateView binds the layout, creates the presenter and then the
 * adapter (which is handed the presenter and all click listeners), and adds a scroll listener that
 * asks for more posts near the end of the list. The presenter answers through showFeed,
 * onFeedFinishedLoading, showMessage and the navigate and share methods. Row clicks are turned
 * into adapter positions, mapped with getExactPosition and forwarded to the presenter, while the
 * mForceRefresh and showToolTip flags hold work back until onResume or the end of a load.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.adapter.NewsfeedAdapter;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.ContestStatus;
import com.melvidor.care.db.model.Extras;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Promo;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.Share;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.INewsfeedPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.INewsfeedView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.HashMap;
import java.util.List;

public class NewsfeedFragment extends BaseFragment implements INewsfeedView {

    public static final String SCREEN_LABEL = "Newsfeed Fragment";
    private static final String TAG = NewsfeedFragment.class.getSimpleName();
    private static final String POSITION = "position";
    /**
     * Number of rows left below the laid-out ones at which paging starts: with 40 items, 8
     * children laid out and the first visible at 27, 40 - 8 = 32 is at most 27 + 5 = 32, so the
     * next page is requested.
     */
    private final int VISIBLE_POSTS_THRESHOLD = 5;

    @BindView(R.id.swipeRefreshContainer)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.newsfeed)
    RecyclerView mNewsfeed;
    @BindDimen(R.dimen.question_image_height)
    int shareDetailsHeight;
    /**
     * Set by openUrl when a link carries extras; onResume clears it and reloads the feed once with
     * fetchFeed(0) when the user comes back.
     */
    boolean mForceRefresh = false;
    private INewsfeedPresenter mNewsfeedPresenter;
    private NewsfeedAdapter mNewsfeedAdapter;
    private Unbinder unbinder;
    /**
     * Tooltip request that arrived while the feed was loading; onFeedFinishedLoading shows it and
     * clears the flag.
     */
    private boolean showToolTip;

    public NewsfeedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_newsfeed, container, false);
        // Binds mSwipeRefresh, mNewsfeed and shareDetailsHeight from the inflated view; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity());
        mNewsfeed.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) mNewsfeed.getItemAnimator()).setSupportsChangeAnimations(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with fetchFeed(0); the presenter is assigned a few lines
                // below, which works because this only runs on a user gesture after onCreateView
                // has returned.
                mNewsfeedPresenter.fetchFeed(0);
            }
        });
        mSwipeRefresh.setColorSchemeResources(R.color.accent);
        // The presenter must exist before createNewsFeedAdapter, because the adapter receives it
        // and every click listener calls it.
        mNewsfeedPresenter = PresenterFactory.createNewsfeedPresenter(this);
        createNewsFeedAdapter();

        mNewsfeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can page, and none while isFeedLoading reports a load in
                // progress, so scroll events during that time issue no further request.
                if (dy > 0) {
                    if (!mNewsfeedPresenter.isFeedLoading()) {
                        int visibleChildCount = recyclerView.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        // Equivalent to at most VISIBLE_POSTS_THRESHOLD items remaining after the
                        // last laid-out row.
                        if ((totalItemCount - visibleChildCount)
                                <= (firstVisibleItem + VISIBLE_POSTS_THRESHOLD)) {
                            mNewsfeedPresenter.fetchFeed(1);
                            // Puts the adapter into its loading state; showFeed and
                            // onFeedFinishedLoading later call feedFinishedLoading to end it.
                            mNewsfeedAdapter.feedStartedLoading();
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    protected IPresenter getPresenter() {
        return mNewsfeedPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mSwipeRefresh and mNewsfeed, which is why the progress, message and
        // scroll methods check them for null; the presenter and adapter fields stay set.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before fetching so the reload happens once per openUrl with extras, not on every
        // resume.
        if (mForceRefresh) {
            mForceRefresh = false;
            if (mNewsfeedPresenter != null) {
                mNewsfeedPresenter.fetchFeed(0);
            }
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Screen views are tracked when the fragment becomes visible to the user, such as when
            // paged into view, rather than on every resume.
            AnalyticsManager.trackScreenView(getScreenName(), getExtraProperties());
        }
    }

    @Override
    public void showProgressBar() {
        // Presenter callbacks can arrive after onDestroyView, when the bound views are null; they
        // are then ignored.
        if (mSwipeRefresh == null) return;
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
            // Replaces the single accent colour set in onCreateView with a three-colour spinner
            // while a load is shown.
            mSwipeRefresh.setColorSchemeResources(R.color.progress_yellow, R.color.progress_blue, R.color.progress_accent);
        }
    }


    @Override
    public void hideProgressBar() {
        if (mSwipeRefresh == null) return;
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showMessage(int message, int length, final int feedState) {
        if (mNewsfeed != null) {
            // The retry action repeats the fetch with the feedState the presenter supplied along
            // with the message.
            Snackbar.make(mNewsfeed, message, length).setAction("TRY NOW", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNewsfeedPresenter.fetchFeed(feedState);
                }
            }).show();
        }
    }

    @Override
    public void showFeed(List<Post> posts, List<Promo> promos) {
        // Ends the loading state, replaces the rows with posts, optionally adds the header, merges
        // in promos, and only then redraws the whole list once.
        mNewsfeedAdapter.feedFinishedLoading();
        mNewsfeedAdapter.setData(posts);
        if (CommonUtil.showUpdateCard()) {
            // The same "HEADER" key is passed to removeHeader when the user declines the card in
            // the update-no listener.
            mNewsfeedAdapter.addHeader("HEADER");
        }
        mNewsfeedAdapter.addPromosToList(promos);
        mNewsfeedAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToQuestionAnswersView(Question question,
                                              HashMap<String, Object> extraProperties) {
        QuestionAnswersActivity.navigateTo(getActivity(), question,
                getScreenName(), false, extraProperties);
    }

    @Override
    public void navigateToArticleView(final Article article, HashMap<String, Object> extraProperties,
                                      View view) {
        // With a view, the overload taking it is used; the article listener hands its row to the
        // presenter for this.
        if (view == null) {
            ArticleActivity.navigateTo(getActivity(), article, getScreenName(),
                    0, extraProperties);
        } else {
            ArticleActivity.navigateTo(getActivity(), article, getScreenName(),
                    0, extraProperties, view);
        }
    }

    @Override
    public void navigateToAlbumView(Album album, HashMap<String, Object> extraProperties) {
        AlbumActivity.navigateTo(getActivity(), album, getScreenName(), extraProperties);
    }

    @Override
    public void navigateToContestActivity(Contest contest, HashMap<String, Object> extraProperties) {
        // Contests whose start and end times give the UPCOMING status open the preview screen; any
        // other status opens ContestActivity.
        if (CommonUtil.getContestStatus(contest.startAt, contest.endAt) == ContestStatus.UPCOMING) {
            ContestPreviewActivity.navigateTo(getActivity(), contest, getScreenName(), extraProperties, 0);
        } else {
            ContestActivity.navigateTo(getActivity(), contest, getScreenName(), extraProperties, 0, -1);
        }
    }

    @Override
    public void showShareBottomDialog(Contest contest) {
        ShareBottomSheetFragment.showDialog((AppCompatActivity) getActivity(), contest,
                0L, SCREEN_LABEL);
    }

    @Override
    public void shareBitmap(final Share data, final boolean isFacebook) {
        // Builds an off-screen share card: inflated with no parent, filled with title and body
        // (each hidden when empty), sized, and captured as a bitmap once its image has loaded.
        View shareView = ((LayoutInflater) getActivity().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_share_item, null, false);
        final RelativeLayout container = (RelativeLayout) shareView.findViewById(R.id
                .share_view_container);
        FontTextView title = (FontTextView) shareView.findViewById(R.id.share_item_title);
        FontTextView body = (FontTextView) shareView.findViewById(R.id.share_item_body);
        final ImageView headerImage = (ImageView) shareView.findViewById(R.id.image);
        if (CommonUtil.isNotEmpty(data.title)) {
            title.setVisibility(View.VISIBLE);
            title.setText(data.title);
        } else {
            title.setVisibility(View.GONE);
        }

        if (CommonUtil.isNotEmpty(data.body)) {
            body.setVisibility(View.VISIBLE);
            body.setText(data.body);
        } else {
            body.setVisibility(View.GONE);
        }

        // Keeps the feature image's aspect ratio at full window width: a 600x400 image on a
        // 1080-pixel-wide window gives 400 / 600 * 1080 = 720 pixels of height.
        int height = (int) (((float) data.featureImageHeight / (float) data.featureImageWidth) *
                (float) CommonUtil.getWindowWidth(getActivity()));
        // The layout params from the inflated XML are changed in place before the card is ever
        // laid out.
        headerImage.getLayoutParams().height = height;

        if (data.featureImageUrl != null && CommonUtil.isNotEmpty(data.featureImageUrl)) {
            String uri = CommonUtil.getThumborUriWithUpscale(data.featureImageUrl,
                    CommonUtil.getWindowWidth(getActivity()), height);
            // Requests a bitmap at window width by the computed height, the same size asked of the
            // thumbnail URL above.
            Glide.with(headerImage.getContext()).load(uri).asBitmap().override(CommonUtil.getWindowWidth
                    (getActivity()), height).into(new BitmapImageViewTarget(headerImage) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Sharing starts only here, after the image is in the view, so the bitmap
                    // taken from container includes it.
                    super.onResourceReady(resource, glideAnimation);
                    headerImage.setImageBitmap(resource);
                    // Facebook shares go through ShareDialog with the card as a photo and are
                    // tracked here; the other path hands the bitmap, screen name, remote id, share
                    // URL and its event to CommonUtil.shareBitmapWhatsApp.
                    if (isFacebook) {
                        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(CommonUtil.getViewBitmap(container)).build();
                        SharePhotoContent sharePhotoContent =
                                new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
                        ShareDialog shareDialog = new ShareDialog(getActivity());
                        shareDialog.show(sharePhotoContent, ShareDialog.Mode.AUTOMATIC);
                        EventProperty.Builder builder = new EventProperty.Builder();
                        builder.id(data.remote_id);
                        HashMap<String, Object> props = builder.build();
                        AnalyticsManager.trackEvent(Event.SHARED_CARD_FACEBOOK, getScreenName(), props);
                    } else {
                        CommonUtil.shareBitmapWhatsApp(getContext(), CommonUtil.getViewBitmap
                                (container), getScreenName(), data.remote_id, data.shareUrl, Event
                                .SHARED_CARD_WHATSAPP);
                    }
                }
            });
        } else {
            // With no image URL the image is hidden and, since sharing starts only in the load
            // callback, no share is opened from this method.
            headerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void share(Album album) {
        ShareBottomSheetFragment.showDialog((AppCompatActivity) getActivity(), album, -1L,
                getScreenName());
    }

    /**
     * Replaces the post at the given index in the adapter; refreshItem does the same.
     */
    @Override
    public void invalidateItem(int position, Post question) {
        mNewsfeedAdapter.setItem(position, question);
    }

    @Override
    public void showRateDialog(String criteria) {
        RateDialogFragment rateDialogFragment = RateDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        // The criteria string travels to the dialog as an argument under the "MATCH CRITERIA" key.
        bundle.putString("MATCH CRITERIA", criteria);
        rateDialogFragment.setArguments(bundle);
        rateDialogFragment.show(getFragmentManager(), "rateDialog");
    }

    @Override
    public void refreshItem(int position, Post question) {
        mNewsfeedAdapter.setItem(position, question);
    }

    @Override
    public void onFeedFinishedLoading() {
        mNewsfeedAdapter.feedFinishedLoading();
        // A tooltip requested while loading is shown now and the flag cleared so it appears only
        // once.
        if (showToolTip) {
            mNewsfeedAdapter.showToolTip();
            showToolTip = false;
        }
    }

    @Override
    public void navigateToUserProfile(User user) {
        UserProfileActivity.navigateTo(getActivity(), user, getScreenName());
        // Tracked after starting the profile screen, marking whether the profile belongs to the
        // current user.
        HashMap<String, Object> props = new EventProperty.Builder().id(user.remote_id).
                isMyProfile(CommonUtil.isCurrentUser(user.remote_id)).build();
        super.trackEvent(Event.USER_PROFILE_CLICKED, props);
    }

    @Override
    public void openUrl(String url, Extras extras) {
        // Links with a YouTube id open the in-app player and return; any other URL falls through
        // to a view intent.
        String videoId = CommonUtil.getYoutubeId(url);
        if (CommonUtil.isNotEmpty(videoId)) {
            VideoPlayActivity.navigateTo(getActivity(), videoId, "", getScreenName(), "", "");
            return;
        }

        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Extras attach the patient id and set mForceRefresh so the feed reloads when this
        // fragment resumes.
        if (extras != null) {
            websiteIntent.putExtra("PATIENT_ID", extras.patientId);
            mForceRefresh = true;
        }
        // Restricting the intent to this app's package means only the app's own activities can
        // resolve the URL; if none matches, startActivity throws ActivityNotFoundException.
        websiteIntent.setPackage(CareApplication.getAppContext().getPackageName());
        startActivity(websiteIntent);
    }

    @Override
    public void navigateToWriteAnswerView(Question question, HashMap<String, Object> extraProperties) {
        WriteAnswerActivity.navigateTo(getActivity(), question, -1, getScreenName(),
                extraProperties);
    }

    @Override
    public boolean isFragmentAttached() {
        return isAdded();
    }

    @Override
    public void showShareBottomDialog(VideoPlay videoPlay) {
        // Requires the host activity to be a MainActivity for this cast; the short URL is shared
        // when present, otherwise a YouTube URL built from the video id.
        ShareBottomSheetFragment.showDialog((MainActivity) getActivity(),
                (CommonUtil.isNotEmpty(videoPlay.shortUrl)) ? videoPlay.shortUrl :
                        CommonUtil.getYoutubeURL(videoPlay
                                .videoId), getScreenName());
    }

    @Override
    public void navigateToVideoPlayView(VideoPlay videoPlay) {
        VideoPlayActivity.navigateTo(getActivity(), videoPlay.videoId, videoPlay.title,
                getScreenName(), videoPlay.shortUrl, videoPlay.remote_id);
    }

    private void createNewsFeedAdapter() {
        // Listeners are passed by position, so their order must match the adapter constructor's
        // parameters: article, question, like, share, follow, profile, bookmark, promo, update no,
        // update yes, answer, feature item, more, album, video, contest, and the two share-card
        // buttons.
        mNewsfeedAdapter = new NewsfeedAdapter(getActivity(), mNewsfeedPresenter,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener climbs from the clicked view to the row RecyclerView
                        // holds; the number of getParent calls (one to five) mirrors how deep the
                        // control sits in that item's layout, so moving it in the layout breaks
                        // the lookup.
                        View row = (View) v.getParent();
                        int position = mNewsfeed.getChildAdapterPosition(row);
                        // NO_POSITION comes back when the row is being removed or its position is
                        // not yet known, so the click is dropped.
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        // getExactPosition turns the adapter position into the index the presenter
                        // uses; the row view goes along for the article transition.
                        mNewsfeedPresenter.onArticleClicked(mNewsfeedAdapter.getExactPosition(position), row);
                    }
                }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                View row = (View) v.getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onQuestionClicked(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                View row = (View) v.getParent().getParent().getParent().getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onLikeClick(mNewsfeedAdapter.getExactPosition(position), getScreenName());
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share count is bumped before the position check, so it counts even a click
                // that is then dropped.
                RateUtil.updateShareCount();
                View row = (View) v.getParent().getParent().getParent().getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onPostShared(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent().getParent().getParent().getParent().getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onFollowClick(mNewsfeedAdapter.getExactPosition(position), getScreenName());
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent().getParent().getParent().getParent().getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onProfileClick(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent().getParent().getParent().getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onBookmarkClick(mNewsfeedAdapter.getExactPosition(position), getScreenName());
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onPromoClick(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining the update card records the event, saves a reminder for tomorrow and
                // removes the header added in showFeed.
                AnalyticsManager.trackEvent(Event.APP_UPDATE_NO, null);
                CommonUtil.saveReminderForTomorrow();
                mNewsfeedAdapter.removeHeader("HEADER");
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackEvent(Event.APP_UPDATE_YES, null);
                // Opens the store listing for this app's own package.
                CommonUtil.openPlayStore(getContext(),
                        CareApplication.getAppContext().getPackageName());
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent().getParent().getParent().getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onAnswerButtonClick(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onFeatureItemClicked(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;

                mNewsfeedPresenter.onMoreClick(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onAlbumClicked(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onVideoClick(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onContestClicked(mNewsfeedAdapter.getExactPosition(position));
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent().getParent().getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                // Both share-card buttons use the same three-level lookup and differ only in the
                // boolean passed to onShareClicked, true for this one and false for the next.
                mNewsfeedPresenter.onShareClicked(mNewsfeedAdapter.getExactPosition(position), true);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                View row = (View) view.getParent().getParent().getParent();
                int position = mNewsfeed.getChildAdapterPosition(row);
                if (position == RecyclerView.NO_POSITION)
                    return;
                mNewsfeedPresenter.onShareClicked(mNewsfeedAdapter.getExactPosition(position), false);
            }
        });
        mNewsfeed.setAdapter(mNewsfeedAdapter);
    }

    public static Fragment instance() {
        // Takes no arguments; all state is built in onCreateView.
        return new NewsfeedFragment();
    }

    public void showToolTip() {
        // Before onCreateView both fields are null and the request is dropped; during a load it is
        // deferred to onFeedFinishedLoading.
        if (mNewsfeedPresenter != null && mNewsfeedAdapter != null) {
            if (mNewsfeedPresenter.isFeedLoading()) {
                showToolTip = true;
            } else {
                mNewsfeedAdapter.showToolTip();
            }
        }
    }

    public void scrollToTopPosition() {
        // Ignored after onDestroyView, when the binding has nulled the list.
        if (mNewsfeed != null) {
            mNewsfeed.scrollToPosition(0);
        }
    }
}
