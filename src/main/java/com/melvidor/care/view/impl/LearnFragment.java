/*
 * A fragment that lists learning topics in a RecyclerView and acts as the view side of a presenter
 * made by PresenterFactory. onCreateView binds the views and creates the presenter before building
 * the adapter, because the adapter is given that presenter. onResume asks the presenter for posts
 * only while the adapter is empty, and the presenter calls back into showLearnItems, the progress,
 * error and no-internet methods, and the navigation methods. The fragment registers with
 * MelviDorBus in onCreateView and unregisters in onDestroyView, where it also unbinds the views.
 */
package com.melvidor.care.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.adapter.TopicsListAdapter;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.TopicContent;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.ILearnPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.ILearnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearnFragment extends BaseFragment implements ILearnView {
    private static final String TAG = "LearnFragment";
    /**
     * Returned by getScreenName, which is passed as the source screen to every activity and dialog
     * launch and to analytics.
     */
    private static final String SCREEN_LABEL = "TopicContent Fragment";
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.topic_list)
    RecyclerView mTopicList;
    @BindView(R.id.try_again)
    FrameLayout mBottomTryAgain;
    @BindView(R.id.try_again_button)
    Button mTryAgain;
    @BindView(R.id.no_internet_view)
    RelativeLayout noInternetView;
    private TopicsListAdapter mTopicsListAdapter;
    private ILearnPresenter mLearnPresenter;

    /**
     * Set in onCreateView and used in onDestroyView to null the bound views, so callbacks after
     * that point must check them for null.
     */
    private Unbinder unbinder;

    public LearnFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_learn, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Must come before initializeTopicsAdapter, which gives mLearnPresenter to the adapter and
        // to the more-click handler.
        mLearnPresenter = PresenterFactory.createLearnPresenter(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(true);
        mTopicList.setLayoutManager(mLayoutManager);

        initializeTopicsAdapter();
        // Paired with unregister in onDestroyView, so each view creation and destruction leaves
        // the registration balanced.
        MelviDorBus.getInstance().register(this);

        return rootView;
    }

    @Override
    public void onResume() {
        // Skips reloading when the adapter already has items, such as on return from an article.
        // The first resume, and any resume after nothing was shown, triggers getLearnPosts.
        if (mTopicsListAdapter.getItemCount() == 0) {
            mLearnPresenter.getLearnPosts();
        }
        super.onResume();
    }

    @Override
    protected IPresenter getPresenter() {
        return mLearnPresenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        MelviDorBus.getInstance().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracks a screen view only when the fragment becomes visible to the user, not when it is
        // hidden.
        if (isVisibleToUser) {
            AnalyticsManager.trackScreenView(getScreenName(), getExtraProperties());
        }
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // The presenter may report after onDestroyView has nulled the bound views, so the null
        // check avoids a crash.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int messageId) {
        if (mTopicList != null) {
            Snackbar.make(mTopicList, messageId, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showLearnItems(List<TopicContent> learnList) {
        // An empty result returns early and leaves the presenter data and the adapter unchanged,
        // so the next onResume fetches again if nothing was shown before.
        if (CommonUtil.isEmpty(learnList)) {
            return;
        }
        // The presenter keeps the list it was given, while the adapter gets its own ArrayList
        // copy, so adding or removing items in one list does not change the other.
        mLearnPresenter.setData(learnList);
        ArrayList<TopicContent> updatedList = new ArrayList<>(learnList);
        mTopicsListAdapter.setData(updatedList);
    }

    @Override
    public void navigateToArticleActivity(Article article, HashMap<String, Object> extraParams,
                                          View sharedView, boolean wantTransition) {
        // With a transition, the shared view goes to the overload that animates it into the
        // article; without one, the overload without a view is used.
        if (wantTransition) {
            ArticleActivity.navigateTo(getActivity(), article, getScreenName()
                    , 0, extraParams, sharedView);
        } else {
            ArticleActivity.navigateTo(getActivity(), article, getScreenName()
                    , 0, extraParams);
        }
    }

    @Override
    public void navigateToAlbumActivity(Album album, HashMap<String, Object> extraParams) {
        AlbumActivity.navigateTo(getActivity(), album, getScreenName(), extraParams);
    }

    @Override
    public void shareAlbum(Album album) {
        ShareBottomSheetFragment.showDialog((AppCompatActivity) getActivity()
                , album, -1L, getScreenName());
    }

    @Override
    public void navigateToVideoPlayActivity(VideoPlay videoPlay) {
        VideoPlayActivity.navigateTo(getActivity(), videoPlay.videoId, videoPlay.title,
                getScreenName(), videoPlay.shortUrl, videoPlay.remote_id);
    }

    @Override
    public void showShareBottomDialog(Post post) {

        // Only VideoPlay posts get a share dialog; other post types are ignored. The short URL is
        // preferred, and a YouTube URL built from videoId is the fallback.
        if (post instanceof VideoPlay) {
            VideoPlay videoPlay = (VideoPlay) post;
            String videoUrl = CommonUtil.isNotEmpty(videoPlay.shortUrl) ? videoPlay.shortUrl
                    : CommonUtil.getYoutubeURL(videoPlay.videoId);
            // The cast requires the fragment to be hosted by MainActivity.
            ShareBottomSheetFragment.showDialog((MainActivity) getActivity(),
                    videoUrl, getScreenName());
        }

    }

    @Override
    public void openUrl(String url) {
        // URLs that yield a YouTube id open in the in-app player with an empty title and ids.
        // Other URLs go to an ACTION_VIEW intent limited to this app's own package, so only this
        // app's activities can receive it.
        String videoId = CommonUtil.getYoutubeId(url);
        if (CommonUtil.isNotEmpty(videoId)) {
            VideoPlayActivity.navigateTo(getActivity(), videoId, "", getScreenName(), "", "");
        } else {
            Intent jumpTo = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            jumpTo.setPackage(CareApplication.getAppContext().getPackageName());
            startActivity(jumpTo);
        }
    }

    @Override
    public void invalidateItem(Post post, String actualDate, TopicsListAdapter.TopicViewHolder holder) {
        // Updates a single row through its holder rather than resetting the whole list.
        mTopicsListAdapter.setData(post, actualDate, holder);
    }

    @Override
    public void navigateToMoreArticleActivity(String topicId, String topicTitle) {
        TopicArticlesListActivity.navigateTo(getActivity(), getScreenName(), topicId, topicTitle);
    }

    @Override
    public void showRateDialog(String matchCriteria) {
        RateDialogFragment mRateDialog = RateDialogFragment.newInstance();
        Bundle mBundle = new Bundle();
        // The criteria travel in the fragment arguments, which survive the dialog being recreated.
        mBundle.putString("MATCH CRITERIA", matchCriteria);
        mRateDialog.setArguments(mBundle);
        mRateDialog.show(getFragmentManager(), "rateDialog");
    }

    @Override
    public void showNoInternetError() {
        // The no-internet state hides the bottom retry strip and the list and shows the
        // full-screen message and its retry button. hideNoInternetError reverses this except for
        // mBottomTryAgain, which stays hidden.
        mBottomTryAgain.setVisibility(View.GONE);
        noInternetView.setVisibility(View.VISIBLE);
        mTryAgain.setVisibility(View.VISIBLE);

        mTopicList.setVisibility(View.GONE);
    }

    @Override
    public void hideNoInternetError() {
        noInternetView.setVisibility(View.GONE);
        mTryAgain.setVisibility(View.GONE);
        mTopicList.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isFragmentAttached() {
        return isAdded();
    }

    private void initializeTopicsAdapter() {
        mTopicsListAdapter = new TopicsListAdapter(getActivity(), mLearnPresenter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click comes from a view inside a row, so its parent is the row whose adapter
                // position is looked up. NO_POSITION, for a row being removed or laid out again,
                // makes the tap be ignored.
                final View recyclerItemView = (View) view.getParent();
                int position = mTopicList.getChildAdapterPosition
                        (recyclerItemView);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mLearnPresenter.onMoreClick(position);
            }
        });
        mTopicList.setAdapter(mTopicsListAdapter);
    }

    @OnClick(R.id.try_again_button)
    public void onTryAgainClicked() {
        // A retry asks for posts again whatever the adapter holds.
        mLearnPresenter.getLearnPosts();
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

}
