/*
 * Wires a topic row's views into a TopicsListAdapter.TopicViewHolder. The constructor looks up the
 * horizontal post list, the title, the more button and the sponsor image by id in the row view and
 * assigns them to the holder, and unbind clears them. Each lookup is required, so a row layout
 * that lacks one of these ids, or holds another view type under it, fails at binding time.
 */
package com.melvidor.care.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class TopicsListAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private TopicsListAdapter.TopicViewHolder target;

  public TopicsListAdapter$TopicViewHolder_ViewBinding(TopicsListAdapter.TopicViewHolder target,
      View source) {
    this.target = target;

    target.mTopicListView = Utils.findRequiredViewAsType(source, R.id.topic_items_list, "field 'mTopicListView'", RecyclerView.class);
    target.mTopicItemTitle = Utils.findRequiredViewAsType(source, R.id.topic_item_title, "field 'mTopicItemTitle'", FontTextView.class);
    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'mMoreButton'", FontTextView.class);
    target.sponsorImage = Utils.findRequiredViewAsType(source, R.id.sponsor_image, "field 'sponsorImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicsListAdapter.TopicViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicListView = null;
    target.mTopicItemTitle = null;
    target.mMoreButton = null;
    target.sponsorImage = null;
  }
}
