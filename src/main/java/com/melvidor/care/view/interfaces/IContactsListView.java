/*
 * Declares callbacks for a contact list: showing all or query-filtered Contact items, toggling
 * progress, and marking the Contact at a position as invite-clicked.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Contact;

import java.util.List;

public interface IContactsListView extends IView {

    void showContactsList(List<Contact> contactList);

    void showProgressBar();

    void hideProgressBar();

    void showFilteredContacts(List<Contact> filteredContactList, String query);

    void setInviteClicked(Contact contact, int position);
}
