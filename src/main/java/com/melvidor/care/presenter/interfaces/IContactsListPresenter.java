/*
 * Loads contacts and sends an invite message to the contact at a list position. It filters the
 * list from a support SearchView, either by a submitted query or as the text changes.
 */
package com.melvidor.care.presenter.interfaces;

import android.support.v7.widget.SearchView;

import com.melvidor.care.db.model.Contact;

public interface IContactsListPresenter extends IPresenter {

    void fetchContacts();

    void onInviteClick(Contact contact, int position, String message);

    void filterContacts(SearchView searchView, String query);

    void onQueryTextChange(SearchView searchView, String newText);
}
