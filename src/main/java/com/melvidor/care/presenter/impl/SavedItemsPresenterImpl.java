/*
 * Loads the user's saved items from the care service and shows them. querySavedItems shows a
 * progress bar, then either hands the returned list to the view or shows the saved-items error,
 * and hides the progress bar on both paths.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.presenter.interfaces.ISavedItemsPresenter;
import com.melvidor.care.view.interfaces.ISavedItemsView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.List;

public class SavedItemsPresenterImpl extends BasePresenter implements ISavedItemsPresenter {

    private final ISavedItemsView mSavedItemsView;

    public SavedItemsPresenterImpl(ISavedItemsView view) {
        this.mSavedItemsView = view;
    }

    @Override
    public IView getView() {
        return mSavedItemsView;
    }

    /**
     * Each call starts a new request, and the progress bar stays visible until onNext or onError
     * runs.
     */
    @Override
    public void querySavedItems() {
        mSavedItemsView.showProgressBar();
        CareServiceHelper.getCareServiceInstance().getSavedItems()
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .a(this.<List<Post>>bindUntilPause())
                .c(new b_2<List<Post>>() {
                    @Override
                    public void onNext(List<Post> value) {
                        mSavedItemsView.hideProgressBar();
                        mSavedItemsView.showSavedItems(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, whether from the network or not, gets the same saved-items
                        // message.
                        mSavedItemsView.hideProgressBar();
                        mSavedItemsView.showError(R.string.error_saved_items);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
