/*
 * Runs a search screen and remembers the query and the posts of the last accepted search. search
 * shows progress, stores the query and sends it to the care service with the paging token. The
 * handler it creates stores and shows the returned posts. onSearchItemClicked reads those stored
 * posts, so a search must have delivered results first. clearResults drops the current handler and
 * resets the query.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.presenter.interfaces.ISearchPresenter;
import com.melvidor.care.view.interfaces.ISearchView;
import com.melvidor.care.view.interfaces.IView;

import io.b.h.b_2;
import io.b.l.a_2;

import java.util.HashMap;
import java.util.List;

/**
 * Search Presenter implementation.
 */
public class SearchPresenterImpl extends BasePresenter implements ISearchPresenter {

    private final ISearchView mSearchView;
    /**
     * Handler of the latest search. Results are accepted only from the handler stored here, and
     * clearResults sets it to null.
     */
    private b_2<List<Post>> subscriber;

    private List<Post> mItems;
    private String mQuery;

    public SearchPresenterImpl(ISearchView searchView) {
        this.mSearchView = searchView;
    }

    @Override
    public IView getView() {
        return mSearchView;
    }

    @Override
    public void search(String query, String nextToken) {
        mSearchView.showProgressBar();
        mQuery = query;
        // Replacing the field before the request starts makes any earlier handler still waiting
        // fail the check in onNext, so its results are dropped.
        subscriber = getSubscriber();
        HashMap<String, String> params = new HashMap<>();

        CareServiceHelper.getCareServiceInstance().search(query, nextToken, params)
                .a(io.b.a.b.a_2.a())
                .a(bindToLifecycle())
                .b(a_2.b())
                .c(subscriber);
    }

    @Override
    public void onSearchItemClicked(int position) {
        // Throws if no search has delivered results yet (mItems is null) or the position is out of
        // range.
        Post post = mItems.get(position);

        if (post instanceof Article) {
            // Positions are reported one-based, so the item at index 0 is passed on as 1.
            mSearchView.navigateToArticleView((Article) post, mQuery, position + 1);
        }

        if (post instanceof Question) {
            mSearchView.navigateToQuestionAnswersView((Question) post, mQuery, position + 1);
        }

        // The event is recorded for every post, including one that is neither an Article nor a
        // Question and so causes no navigation.
        HashMap<String, Object> properties = new EventProperty.Builder()
                .title(post.title)
                .id(post.remote_id)
                .query(mQuery)
                .searchPosition(position + 1)
                .build();

        super.trackEvent(Event.SEARCH_RESULT_SELECTED, properties);
    }

    @Override
    public void clearResults() {
        if (subscriber != null) {
            subscriber.onComplete();
            subscriber = null;
            mSearchView.hideProgressBar();
        }
        mQuery = "";
    }

    private b_2<List<Post>> getSubscriber() {
        return new b_2<List<Post>>() {

            @Override
            public void onError(Throwable e) {
                mSearchView.hideProgressBar();
                com.b.a.a_2.e().c.a(e);
            }

            @Override
            public void onNext(List<Post> posts) {
                // Ignores a stale search: if clearResults or a newer search replaced the field,
                // results from this older handler are thrown away.
                if (this != SearchPresenterImpl.this.subscriber) {
                    return;
                }
                mItems = posts;
                mSearchView.showItems(mItems);
                mSearchView.hideProgressBar();
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
