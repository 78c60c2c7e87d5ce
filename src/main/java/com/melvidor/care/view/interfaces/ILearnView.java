/*
 * Declares callbacks for a learning feed built from TopicContent: rendering items; opening albums,
 * articles, topic article lists and videos; sharing; rating; opening URLs; and showing network
 * errors. invalidateItem receives the adapter's view holder, so the implementer can refresh that
 * one row directly.
 */
package com.melvidor.care.view.interfaces;

import android.view.View;

import com.melvidor.care.adapter.TopicsListAdapter;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.TopicContent;
import com.melvidor.care.db.model.VideoPlay;

import java.util.HashMap;
import java.util.List;

public interface ILearnView extends IView {

    void navigateToAlbumActivity(Album album,
                                 HashMap<String, Object> analyticsData);

    /**
     * Besides the analytics map, takes the expanded image View and a flag that marks an offline
     * article.
     */
    void navigateToArticleActivity(Article article,
                                   HashMap<String, Object> analyticsData,
                                   View expandedImageView,
                                   boolean isOfflineArticle);

    void navigateToMoreArticleActivity(String topicContentId, String topicName);

    void invalidateItem(Post post, String action, TopicsListAdapter.TopicViewHolder topicViewHolder);

    void showLearnItems(List<TopicContent> data);

    void shareAlbum(Album album);

    void showProgressBar();

    void hideProgressBar();

    void navigateToVideoPlayActivity(VideoPlay videoPlay);

    void showRateDialog(String link);
    
    void showShareBottomDialog(Post post);

    void openUrl(String url);

    void showError(int message);

    void showNoInternetError();

    void hideNoInternetError();

    /**
     * Returns whether the fragment is attached, so callers can check before touching the view.
     */
    boolean isFragmentAttached();
}
