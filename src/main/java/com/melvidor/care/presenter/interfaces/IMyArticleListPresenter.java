/*
 * Adds a single no-argument fetch of the my-articles list to IPresenter.
 */
package com.melvidor.care.presenter.interfaces;

public interface IMyArticleListPresenter extends IPresenter {

    void fetchMyArticles();

}
