/*
 * Presents a list of topic contents on a learn screen and turns taps on its posts into analytics
 * events and view navigation. getLearnPosts requests the list from the care service, caches it in
 * mTopicContentsList and hands it to the view, while setData lets the caller supply the list
 * directly. onMoreClick by position reads that cache, so getLearnPosts or setData must have filled
 * it first. Like and bookmark taps are handed to PostUtil.PostAction, whose callbacks redraw the
 * affected row.
 */
package com.melvidor.care.presenter.impl;

import android.view.View;

import com.melvidor.care.R;
import com.melvidor.care.adapter.TopicsListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Promo;
import com.melvidor.care.db.model.TopicContent;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.presenter.interfaces.ILearnPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.PostUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.ILearnView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.HashMap;
import java.util.List;

/**
 * Fragment-bound presenter; every UI change goes through mLearnView, and the attached check guards
 * the network callbacks.
 */
public class LearnPresenterImpl extends BaseFragmentPresenter implements ILearnPresenter {

    private final ILearnView mLearnView;
    /**
     * Cached topic list, null until getLearnPosts delivers a result or setData is called; both the
     * position-based onMoreClick and the no-internet check in onError read it.
     */
    private List<TopicContent> mTopicContentsList;

    public LearnPresenterImpl(ILearnView learnView) {
        this.mLearnView = learnView;
    }

    @Override
    public IView getView() {
        return mLearnView;
    }

    @Override
    public void getLearnPosts() {
        // The progress bar is hidden again in onError and onNext only, since onComplete does
        // nothing.
        mLearnView.showProgressBar();
        CareServiceHelper.getCareServiceInstance()
                .getTopicListContents()
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .a(bindToLifecycle())
                .c(new b_2<List<TopicContent>>() {
                    @Override
                    public void onError(Throwable e) {
                        // When the fragment is no longer attached, every view call is skipped so a
                        // detached fragment is never touched.
                        if(!mLearnView.isFragmentAttached()){return;}
                        mLearnView.hideProgressBar();
                        mLearnView.showError(R.string.error_topicContent);
                        // The full no-internet screen appears only when nothing was cached; if an
                        // earlier list exists it stays visible and only the error message is
                        // shown.
                        if (CommonUtil.isEmpty(mTopicContentsList))
                            mLearnView.showNoInternetError();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(List<TopicContent> topicContents) {
                        // The cache is updated before the attached check, so even a result that
                        // arrives while detached is kept for later onMoreClick and onError checks.
                        mTopicContentsList = topicContents;
                        if(!mLearnView.isFragmentAttached()){return;}

                        mLearnView.hideProgressBar();
                        // Clears any no-internet screen left by an earlier failed request before
                        // the items are shown.
                        mLearnView.hideNoInternetError();

                        mLearnView.showLearnItems(topicContents);
                    }
                });
    }

    @Override
    public void onMoreClick(int position) {
        // position indexes the cached list and must lie between 0 and its size minus one,
        // otherwise get throws.
        TopicContent topicContent = mTopicContentsList.get(position);
        String topic = topicContent.topic;
        String label = topicContent.label;
        mLearnView.navigateToMoreArticleActivity(label, topic);
    }

    @Override
    public void onMoreClick(TopicContent toContent) {
        String topic = toContent.topic;
        String label = toContent.label;
        mLearnView.navigateToMoreArticleActivity(label, topic);
    }

    @Override
    public void onTopicItemClicked(Post post, String topic, int position,
                                   View transitionSharedView, boolean isTransitionNeeded) {

        // The four type checks are separate ifs, so a post matching none of Article, Album,
        // VideoPlay or Promo does nothing.
        if (post instanceof Article) {
            Article article = (Article) post;
            // positionInList is reported one-based: the first row, position 0, is sent as 1.
            HashMap<String, Object> properties = new EventProperty.Builder()
                    .id(article.remote_id)
                    .title(article.title)
                    .positionInList(position + 1)
                    .topic(topic)
                    .build();
            super.trackEvent(Event.ARTICLE_SELECTED, properties);
            // The map handed on to the article screen carries only position and topic, not id or
            // title.
            HashMap<String, Object> navigationMap = new EventProperty.Builder()
                    .positionInList(position + 1)
                    .topic(topic)
                    .build();
            mLearnView.navigateToArticleActivity(article, navigationMap, transitionSharedView,
                    isTransitionNeeded);
        }

        // Albums get the same event and navigation maps as articles, but no shared-element
        // transition view.
        if (post instanceof Album) {
            Album album = (Album) post;
            HashMap<String, Object> properties = new EventProperty.Builder()
                    .id(album.remote_id)
                    .title(album.title)
                    .positionInList(position + 1)
                    .topic(topic)
                    .build();
            super.trackEvent(Event.ALBUM_SELECTED, properties);
            HashMap<String, Object> navigationMap = new EventProperty.Builder()
                    .positionInList(position + 1)
                    .topic(topic)
                    .build();
            mLearnView.navigateToAlbumActivity(album, navigationMap);
        }

        if (post instanceof VideoPlay) {
            VideoPlay videoPlay = (VideoPlay) post;
            HashMap<String, Object> properties = new EventProperty.Builder()
                    .id(videoPlay.remote_id)
                    .title(videoPlay.title)
                    .positionInList(position + 1)
                    .topic(topic)
                    .build();
            // Videos are tracked like articles but navigate with the VideoPlay alone, with no
            // navigation map.
            super.trackEvent(Event.VIDEO_SELECTED, properties);
            mLearnView.navigateToVideoPlayActivity(videoPlay);
        }

        if (post instanceof Promo) {
            Promo promo = (Promo) post;
            // The promo URL is opened before the event is tracked; the promo event records list
            // name, preview URL, URL, promo code and ad flag instead of id and title.
            mLearnView.openUrl(promo.url);
            HashMap<String, Object> properties = new EventProperty.Builder()
                    .list(promo.listName)
                    .previewUrl(promo.previewUrl)
                    .url(promo.url)
                    .positionInList(position + 1)
                    .promoCode(promo.promoCode)
                    .isAd(promo.isAd)
                    .topic(topic)
                    .build();
            super.trackEvent(Event.PROMO_SELECTED, properties);
        }
    }

    @Override
    public void onItemLikeClicked(Post post, String topic,
                                  final TopicsListAdapter.TopicViewHolder holder,
                                  int position) {

        // The source label and the row position are passed into the action along with the post.
        PostUtil.PostAction postAction = new PostUtil.PostAction(post, "TopicContent Fragment", position);
        postAction.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                // The row is redrawn in both callbacks, so the view shows the post state each time
                // PostAction reports it.
                mLearnView.invalidateItem(post, topic, holder);
            }

            @Override
            public void postCallback(Post post) {
                // check for prompting user for rating
                if (RateUtil.isEligibleToPublish("Liked Posts")) {
                    mLearnView.showRateDialog("Liked Posts");
                    RateUtil.resetCounts("Liked Posts");
                }
                mLearnView.invalidateItem(post, topic, holder);
            }
        };
        postAction.prepareLike();
    }

    @Override
    public void onArticleBookmarkClicked(Article article, String topic,
                                         final TopicsListAdapter.TopicViewHolder holder,
                                         int position) {

        PostUtil.PostAction postAction = new PostUtil.PostAction(article, "TopicContent Fragment", position);
        postAction.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                // The cast relies on PostAction passing back the same Article it was built with.
                Article article = (Article) post;
                mLearnView.invalidateItem(article, topic, holder);
            }

            @Override
            public void postCallback(Post post) {
                Article article = (Article) post;
                mLearnView.invalidateItem(article, topic, holder);
            }
        };
        postAction.prepareBookMark();
    }

    @Override
    public void onAlbumShared(Album album) {
        mLearnView.shareAlbum(album);
    }

    @Override
    public void onFeatureItemClicked(Post post) {
        // Only Feature posts open their deep link; any other post type is ignored.
        if (post instanceof Feature) {
            Feature feature = (Feature) post;
            mLearnView.openUrl(feature.deepLinkUrl);
        }
    }

    @Override
    public void onShareClicked(Post post) {
        mLearnView.showShareBottomDialog(post);
    }

    @Override
    public void setData(List<TopicContent> topicContentsList) {
        // Replaces the cache without refreshing the view.
        this.mTopicContentsList = topicContentsList;
    }
}
