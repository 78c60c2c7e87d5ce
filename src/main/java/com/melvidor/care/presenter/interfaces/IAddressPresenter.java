/*
 * Accepts an Address value to post, on top of the IPresenter contract.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.util.Address;

public interface IAddressPresenter extends IPresenter {

    void postAddress(Address address);
}
