/*
 * Lists saved articles in an EmptyRecyclerView and turns row clicks into navigation or presenter
 * calls. SavedItemsActivity creates it and calls initPresenter with the article posts, possibly
 * before its view exists. setSavedArticles stores a list in mSavedArticles and, once a view and
 * adapter exist, rebuilds the list. onCreateView builds the list from whatever mSavedArticles
 * holds at that moment, and after onDestroyView unbinds the views, setSavedArticles only updates
 * the adapter and the stored list.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvidor.care.R;
import com.melvidor.care.adapter.ArticlesFlatListAdapter;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.ISavedArticlesPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.ISavedArticlesView;
import com.melvidor.care.widget.EmptyRecyclerView;

import java.util.HashMap;
import java.util.List;

public class SavedArticlesFragment extends BaseFragment implements ISavedArticlesView {


    private static final String SCREEN_LABEL = "Saved Articles Fragment";

    /**
     * Kept so the list can be built in onCreateView even when the data arrives first; null if
     * nothing has been set yet.
     */
    private List<Post> mSavedArticles;

    @BindView(R.id.saved_articles_list)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    View emptyView;
    private ISavedArticlesPresenter mSavedArticlesPresenter;
    private ArticlesFlatListAdapter mAdapter;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_saved_items, container, false);
        unbinder = ButterKnife.bind(this, view);
        showSavedArticles(mSavedArticles);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRecyclerView and emptyView, which setSavedArticles checks before rebuilding.
        unbinder.unbind();
    }

    public static Fragment instance() {
        Fragment fragment = new SavedArticlesFragment();
        return fragment;
    }

    @Override
    protected IPresenter getPresenter() {
        return mSavedArticlesPresenter;
    }

    /**
     * Creates a fresh presenter on every call and hands it the article list; this can happen
     * before onCreateView has run.
     */
    public void initPresenter(List<Post> savedArticles) {
        mSavedArticlesPresenter = PresenterFactory.createSavedArticlesPresenter(this);
        mSavedArticlesPresenter.showSavedItems(savedArticles);
    }

    @Override
    public void invalidateItem(final Article item) {
        mAdapter.setData(item);
    }

    @Override
    public void showSavedArticles(final List<Post> posts) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyViewWithImage(emptyView, R.string.empty_no_articles_saved_text,
                R.drawable.no_articles, R.string.empty_no_articles_saved_subtext);
        mAdapter = new ArticlesFlatListAdapter(getActivity(), posts, new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is not tied to an adapter item right now, so the click
                // is ignored. Positions are zero-based but the analytics position is one-based, so
                // the first row reports 1.
                int childPosition = mRecyclerView.getChildAdapterPosition(v);
                if (childPosition == RecyclerView.NO_POSITION)
                    return;
                HashMap<String, Object> properties = new EventProperty.Builder()
                        .positionInList(childPosition + 1).build();
                ArticleActivity.navigateTo(getActivity(), (Article) posts.get(childPosition),
                        getScreenName(), 1, properties);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the clicked control sits three levels below the list item view
                View parent = (View) v.getParent().getParent().getParent();
                int position = mRecyclerView.getChildAdapterPosition(parent);
                if (position == RecyclerView.NO_POSITION)
                    return;
                Article article = (Article) posts.get(position);
                mSavedArticlesPresenter.onLikeClick(article, getScreenName());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View parent = (View) v.getParent().getParent().getParent();
                int position = mRecyclerView.getChildAdapterPosition(parent);
                if (position == RecyclerView.NO_POSITION)
                    return;
                Article article = (Article) posts.get(position);
                mSavedArticlesPresenter.onBookmarkClick(article, getScreenName());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View parent = (View) v.getParent().getParent().getParent();
                int position = mRecyclerView.getChildAdapterPosition(parent);
                if (position == RecyclerView.NO_POSITION)
                    return;
                // This handler casts the row's post to Album, while the like and bookmark handlers
                // cast it to Article.
                Album album = (Album) posts.get(position);
                ShareBottomSheetFragment.showDialog((android.support.v7.app.AppCompatActivity)
                                getActivity(), album, -1L, getScreenName());

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RateUtil's share count is updated on every tap, before the position check.
                RateUtil.updateShareCount();
                View parent = (View) v.getParent().getParent().getParent();
                int position = mRecyclerView.getChildAdapterPosition(parent);
                if (position == RecyclerView.NO_POSITION)
                    return;
                Post post = posts.get(position);
                mSavedArticlesPresenter.onShareClicked(post);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setSavedArticles(List<Post> savedArticles) {
        mSavedArticles = savedArticles;
        // Without an adapter (no view built yet) the list is only stored for onCreateView. With
        // one, the adapter is updated, and if the view is still bound the whole list is rebuilt so
        // the click handlers see the new posts.
        if (mAdapter != null) {
            mAdapter.setSavedArticles(mSavedArticles);
            mAdapter.notifyDataSetChanged();
            if (mRecyclerView != null) {
                showSavedArticles(mSavedArticles);
            }
        }
    }

    @Override
    public void showShareBottomDialog(Post post) {
        // Only VideoPlay posts open a share sheet; the link is the post's shortUrl when non-empty,
        // otherwise a YouTube URL built from videoId. The cast below needs the host activity to be
        // a SavedItemsActivity.
        if (post instanceof VideoPlay) {
            VideoPlay video = (VideoPlay) post;
            ShareBottomSheetFragment.showDialog((SavedItemsActivity) getActivity(), CommonUtil
                    .isNotEmpty(video.shortUrl) ? video.shortUrl : CommonUtil.getYoutubeURL(video
                    .videoId), getScreenName());
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
