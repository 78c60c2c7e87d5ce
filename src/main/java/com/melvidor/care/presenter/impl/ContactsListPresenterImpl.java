/*
 * Loads the device's phone contacts from a supplied Cursor into one list and serves it to a
 * contacts view, with text search and invite actions. fetchContacts reads every row and keeps
 * mobile-type numbers. It drops any number whose digits match an earlier one, then puts
 * letter-initial names first in case-insensitive order, followed by the rest in cursor order.
 * filterContacts and onQueryTextChange read that shared list, with access guarded by synchronizing
 * on it. onInviteClick marks a contact as invited at once, sends the invite and clears the mark if
 * the request fails.
 */
package com.melvidor.care.presenter.impl;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import b.ab;
import b.ad;
import b.v;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Contact;
import com.melvidor.care.presenter.interfaces.IContactsListPresenter;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IContactsListView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.h.b_2;
import io.b.q;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsListPresenterImpl extends BasePresenter implements IContactsListPresenter {
    private static final String TAG = "ContactsListPresenterImpl";

    /**
     * Combined result list, alphabetic contacts first and then the rest; it is also the lock
     * object, so it must not be reassigned once built.
     */
    private List<Contact> mContactsList = null;
    private List<Contact> alphabeticContactsList = new ArrayList<>();
    private List<Contact> numericalContactsList = new ArrayList<>();
    /**
     * Digit-only forms of the numbers already accepted, used to skip repeats across rows.
     */
    private Set<String> uniqueMobile = new HashSet<>();
    private IContactsListView mContactListView;
    /**
     * Supplied by the caller; fetchContacts closes it when reading ends.
     */
    private final Cursor cursor;

    public ContactsListPresenterImpl(IContactsListView ifc, Cursor cursor) {
        mContactListView = ifc;
        this.cursor = cursor;
        mContactsList = new ArrayList<>();
    }

    @Override
    public IView getView() {
        return mContactListView;
    }

    @Override
    public void fetchContacts() {
        mContactListView.showProgressBar();
        q.a(new Callable<q<List<Contact>>>() {
            @Override
            public q<List<Contact>> call() {
                if (cursor != null) {
                    try {
                        // Position before the first row so the loop visits every row
                        cursor.moveToPosition(-1);
                        while (cursor.moveToNext()) {
                            Contact contact = new Contact();
                            contact.contactId = Long.toString(cursor.getLong(cursor.getColumnIndex("_ID")));
                            contact.name = CommonUtil.capitalizeString(cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                            String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.MIMETYPE));
                            // Only phone rows of mobile type with a non-empty number become
                            // contacts; every other row is read and discarded.
                            if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                    contact.mobile = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // Duplicates are judged on digits only: "+1 555 0100" and
                                    // "15550100" both strip to "15550100", so only the first row
                                    // is kept.
                                    if (uniqueMobile.add(stripMobileNumber(contact.mobile))) {
                                        // Names starting with a letter go to the alphabetic group.
                                        // Digits, symbols and other first characters go to the
                                        // numerical group, which is not sorted.
                                        if (Character.isLetter(contact.name.charAt(0))) {
                                            alphabeticContactsList.add(contact);
                                        } else {
                                            numericalContactsList.add(contact);
                                        }
                                    }
                                }
                            }
                        }
                    } finally {
                        // Closing in finally releases the cursor even when a column lookup throws.
                        cursor.close();
                    }
                }
                Collections.sort(alphabeticContactsList, new Comparator<Contact>() {
                    public int compare(Contact contact1, Contact contact2) {
                        return contact1.name.compareToIgnoreCase(contact2.name);
                    }
                });
                // Locks the shared list so a filter running at the same time does not iterate it
                // mid-update.
                synchronized (mContactsList) {
                    mContactsList.addAll(alphabeticContactsList);
                    mContactsList.addAll(numericalContactsList);
                }
                return q.a(mContactsList);
            }
        })
        .b(io.b.l.a_2.a())
        .a(io.b.a.b.a_2.a())
        .a(bindToLifecycle())
        .c(new b_2<List<Contact>>() {
            @Override
            public void onError(Throwable e) {
                mContactListView.hideProgressBar();
                a_2.e().c.a(e);
            }

            @Override
            public void onNext(List<Contact> contactList) {
                mContactListView.hideProgressBar();
                mContactListView.showContactsList(contactList);

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onInviteClick(final Contact contact, final int position, String campaignCode) {
        // The contact is marked as sent and shown before the request, so the view reacts at once;
        // onError reverts the mark.
        contact.inviteSend = true;
        mContactListView.setInviteClicked(contact, position);
        JSONObject json = new JSONObject();
        try {
            json.put("name", contact.name);
            json.put("mobile", contact.mobile);
            json.put("campaign_code", campaignCode);
        } catch (JSONException e) {
            Bamboo.e(TAG, e.getMessage());
        }
        ab body = ab.a(v.a("application/json"), json.toString());

        CareServiceHelper.getCareServiceInstance()
                .inviteUser(body)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onError(Throwable throwable) {
                        contact.inviteSend = false;
                        mContactListView.setInviteClicked(contact, position);
                    }

                    @Override
                    public void onNext(ad add) {
                        // On success the flag stays true and the contact is written back into the
                        // full list.
                        updateContactInOriginalList(contact);
                        mContactListView.setInviteClicked(contact, position);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void filterContacts(SearchView searchView, final String searchQuery) {
        q.a(new Callable<q<List<Contact>>>() {
            @Override
            public q<List<Contact>> call() {
                // Both sides are lower-cased, making this a case-insensitive substring match on
                // name or number. For example, "ann" matches "Joanna", and "555" matches any
                // number containing it.
                String query = searchQuery.toLowerCase();
                List<Contact> filteredContactsList = new ArrayList<>();
                synchronized (mContactsList) {
                    for (Contact contact : mContactsList) {
                        if (contact.name.toLowerCase().contains(query)
                        || contact.mobile.toLowerCase().contains(query)) {
                            filteredContactsList.add(contact);
                        }
                    }
                }
                return q.a(filteredContactsList);
            }
        })
        .b(io.b.l.a_2.a())
        .a(io.b.a.b.a_2.a())
        .a(bindToLifecycle())
        .c(new b_2<List<Contact>>() {
            @Override
            public void onError(Throwable e) {
                Bamboo.e(TAG, e.getMessage());
                a_2.e().c.a(e);
            }

            @Override
            public void onNext(List<Contact> filteredContactsList) {
                mContactListView.showFilteredContacts(filteredContactsList, searchQuery);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onQueryTextChange(SearchView searchView, String searchQuery) {
        // An empty query skips filtering and shows the full list directly.
        if (!searchQuery.isEmpty()) {
            filterContacts(searchView, searchQuery);
        } else {
            mContactListView.showContactsList(mContactsList);
        }
    }

    /**
     * Keeps only digit characters; for example, "+1 (555) 010" becomes "1555010".
     */
    private String stripMobileNumber(String mobileNumber) {
        String result = "";
        for (int i = 0; i < mobileNumber.length(); i++) {
            if (Character.isDigit(mobileNumber.charAt(i))) {
                result += mobileNumber.charAt(i);
            }
        }
        return result;
    }

    private void updateContactInOriginalList(Contact contact) {
        // Finds the contact by list equality and sets it back at the same index.
        int position = mContactsList.indexOf(contact);
        mContactsList.set(position, contact);
    }
}
