/*
 * Loads config, clears the navigation drawer and logs out, and redeclares the onResume and onPause
 * it inherits.
 */
package com.melvidor.care.presenter.interfaces;

public interface IMainPresenter extends IPresenter {

    void queryConfig();

    void clearNavDrawer();

    void logout();

    @Override
    void onResume();

    @Override
    void onPause();

}
