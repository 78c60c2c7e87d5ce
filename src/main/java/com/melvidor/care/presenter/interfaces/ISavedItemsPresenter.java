/*
 * Adds a single no-argument query of saved items to IPresenter.
 */
package com.melvidor.care.presenter.interfaces;

public interface ISavedItemsPresenter extends IPresenter {

    void querySavedItems();
}
