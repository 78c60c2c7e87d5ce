/*
 * Loads the current user's articles from the care service and shows them, with a progress bar
 * during the request and a network error message on failure.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IMyArticleListPresenter;
import com.melvidor.care.view.interfaces.IMyArticleListView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.HashMap;
import java.util.List;

public class MyArticleListPresenterImpl  extends BasePresenter implements IMyArticleListPresenter {

    private IMyArticleListView mMyArticleListView;

    public MyArticleListPresenterImpl(IMyArticleListView myArticleListView) {
        this.mMyArticleListView = myArticleListView;
    }

    @Override
    public IView getView() {
        return mMyArticleListView;
    }

    @Override
    public void fetchMyArticles() {
        mMyArticleListView.showProgressBar();
        // An empty query map, so no extra filters are sent with the request.
        HashMap<String, String> queryMap = new HashMap<>();
        // User.getCurrentUser must return a user here, since its remote_id picks whose articles
        // are loaded.
        CareServiceHelper.getCareServiceInstance()
                .getMyArticles(User.getCurrentUser().remote_id, queryMap)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<List<Article>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The progress bar is hidden on both the error and success paths;
                        // onComplete does nothing.
                        mMyArticleListView.hideProgressBar();
                        mMyArticleListView.showError(R.string.snackbar_network_error);

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(List<Article> articles) {
                        mMyArticleListView.hideProgressBar();
                        mMyArticleListView.showArticles(articles);
                    }
                });
    }
}
