/*
 * Drives a learn screen made of Post and TopicContent items. It loads posts, accepts topic data,
 * and handles likes, bookmarks, shares, album shares, feature and topic taps, and "more" links.
 * Like and bookmark calls pass the adapter's TopicViewHolder and position along with the item.
 */
package com.melvidor.care.presenter.interfaces;

import android.view.View;

import com.melvidor.care.adapter.TopicsListAdapter;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.TopicContent;

import java.util.List;

public interface ILearnPresenter extends IPresenter {

    void getLearnPosts();

    void onItemLikeClicked(Post item, String itemType, TopicsListAdapter.TopicViewHolder viewholder, int position);

    void onFeatureItemClicked(Post post);

    void onTopicItemClicked(Post item, String itemType, int position, View view, boolean isHorizontal);

    void onArticleBookmarkClicked(Article article, String itemType, TopicsListAdapter.TopicViewHolder viewHolder, int position);

    void onAlbumShared(Album album);

    void setData(List<TopicContent> topicContents);

    void onShareClicked(Post post);

    /**
     * onMoreClick is overloaded: this form takes the TopicContent itself, and the next takes only
     * its position.
     */
    void onMoreClick(TopicContent topicContent);

    void onMoreClick(int position);


}
