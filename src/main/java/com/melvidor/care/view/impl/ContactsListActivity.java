/*
 * Lists the phone's contacts so the user can send invites, with a toolbar search that filters
 * them. onCreate reads an optional campaign code, builds the presenter around a cursor over the
 * device's phone-number rows, and asks it to fetch. The presenter then drives the view through
 * showProgressBar, showContactsList, showFilteredContacts and setInviteClicked. Search text and
 * submit events go to the presenter, and the campaign code travels with each invite click.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.adapter.ContactsListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Contact;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IContactsListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.ViewUtils;
import com.melvidor.care.view.interfaces.IContactsListView;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Shows contacts available in the user's phone
 */
public class ContactsListActivity extends BaseActivity implements IContactsListView {

    private static final String TAG = "ContactsListActivity";
    private static final String SCREEN_LABEL = "Contact List Activity";

    /**
     * Extra key for the campaign code; navigateTo sets it, and its value may be null.
     */
    public static final String CAMPAIGN_CODE = "CAMPAIGN_CODE";

    @BindView(R.id.search_list_layout) LinearLayout searchListLayout;
    @BindView(R.id.no_result_found) FontTextView noResultFound;
    @BindView(R.id.search_contact_list) EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty) View emptyView;
    @BindView(R.id.title_toolbar) FontTextView toolbarTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progress) ProgressBar mProgressBar;

    private ContactsListAdapter contactListAdapter;
    private IContactsListPresenter mContactListPresenter;
    /**
     * Stays null when the intent has no extras or no campaign code, and is passed as is to
     * onInviteClick.
     */
    private String campaignCode;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            campaignCode = getIntent().getExtras().getString(CAMPAIGN_CODE);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.title_invite);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The presenter must be built before fetchContacts is called, and the empty view with its
        // no_contacts text is registered before any data arrives.
        initPresenter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setEmptyView(emptyView, R.string.no_contacts, R.string.empty_string);
        mContactListPresenter.fetchContacts();
    }

    @Override protected IPresenter getPresenter() {
        return mContactListPresenter;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back and is handled here, so super is skipped.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact_search, menu);
        // Setup search view
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        setUpSearchView(searchView);
        return true;
    }

    private void initPresenter() {
        // Queries every phone-number row from the contacts provider on the UI thread, sorted by
        // display name ascending, and hands the cursor to the presenter. A contact with several
        // numbers yields one row per number.
        mContactListPresenter = PresenterFactory.createContactsListPresenter(this,
                getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                                ContactsContract.Contacts.DISPLAY_NAME + " ASC "));
    }

    private void setUpSearchView(final SearchView searchView) {
        searchView.setQueryHint(getString(R.string.search_contacts));
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                // An empty submit is not sent to the presenter, but the keyboard is hidden either
                // way.
                if (!query.isEmpty()) {
                    mContactListPresenter.filterContacts(searchView, query);
                }
                hideKeyboard();
                return true;
            }

            @Override public boolean onQueryTextChange(String s) {
                // If an earlier search showed the no-result message and the text is now cleared,
                // the list comes back. Every change, empty or not, still goes to the presenter.
                if (searchListLayout.getVisibility() == View.GONE && s.isEmpty()) {
                    noResultFound.setVisibility(View.GONE);
                    searchListLayout.setVisibility(View.VISIBLE);
                }
                mContactListPresenter.onQueryTextChange(searchView, s);
                return true;
            }
        });
        // The toolbar title is hidden while the search field is expanded and restored on close.
        // Returning false lets SearchView carry out its default collapse.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                toolbarTitle.setVisibility(View.GONE);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override public boolean onClose() {
                toolbarTitle.setVisibility(View.VISIBLE);
                return false;
            }
        });
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        searchPlate.setBackgroundResource(R.drawable.abc_textfield_search_default_mtrl_alpha);
        // Restyles the search field for the toolbar: white text and hint in the Hind font at 16sp.
        Typeface hindFont = Typeface.createFromAsset(getAssets(), "fonts/Hind-Regular.ttf");
        searchPlate.setTypeface(hindFont);
        searchPlate.setTextColor(getResources().getColor(R.color.white));
        searchPlate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchPlate.setHintTextColor(getResources().getColor(R.color.white));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // ORs the flags into the existing options, so the keyboard shows a search action and never
        // switches to fullscreen or extract mode in landscape.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        try {
            // mCursorDrawableRes is a private TextView field, reached by reflection to make the
            // cursor white. If the field does not exist on a platform version, the exception is
            // swallowed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchPlate, R.drawable.curson_white);
        } catch (Exception ignored) {
            // Ignore
        }

        // Setup for pre lollipop devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setBackground(searchView, null);
            SearchView.SearchAutoComplete autoComplete = ButterKnife.findById(searchView, R.id.search_src_text);
            autoComplete.setTextColor(Color.WHITE);
            ViewUtils.setBackground(autoComplete, null);
            autoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.mid_grey));
        }
        // Replaces the close and search icons with the app's own drawables.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageDrawable(getResources().getDrawable(R.drawable.vector_clear));
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_button);
        searchIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_black_24dp));
    }

    /**
     * Starts this screen; when campaignCode is null, onCreate leaves the campaignCode field null.
     */
    public static void navigateTo(Activity source, String campaignCode) {
        Intent intent = new Intent(source, ContactsListActivity.class);
        intent.putExtra(CAMPAIGN_CODE, campaignCode);
        ActivityCompat.startActivity(source, intent, null);
    }

    private void hideKeyboard() {
        CommonUtil.hideKeyboard(this);
    }

    /**
     * The spinner and the list are shown alternately, never both.
     */
    @Override public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override public void showContactsList(List<Contact> contacts) {
        // Each call builds a new adapter, replacing any earlier one, from the full list the
        // presenter delivers.
        contactListAdapter = new ContactsListAdapter(this, contacts,
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The invite button's parent is the row, so its adapter position indexes
                        // the adapter's current contacts, filtered or not. A position of -1 means
                        // the row is not bound, and the click is dropped.
                        View layout = (View) (v.getParent());
                        int adapterPosition = mRecyclerView.getChildAdapterPosition(layout);
                        if (adapterPosition == -1) {
                            return;
                        }
                        Contact contact = contactListAdapter.getContactAtPosition(adapterPosition);
                        mContactListPresenter.onInviteClick(contact, adapterPosition, campaignCode);
                    }
                });
        mRecyclerView.setAdapter(contactListAdapter);
    }

    @Override public void setInviteClicked(Contact contact, int adapterPosition) {
        // The toast uses Config's inviteToastText when a config exists and that text is non-empty;
        // otherwise it uses the invite_send string.
        String toastText = Config.getConfig() != null && CommonUtil.isNotEmpty(Config.getConfig().inviteToastText) ?
                Config.getConfig().inviteToastText : getString(R.string.invite_send);
        showToast(toastText);

        EventProperty.Builder properties = new EventProperty.Builder();
        // The invite is tracked with the contact's mobile number before the adapter row is marked
        // as invited.
        HashMap<String, Object> contactInvited = properties.linkPhoneNumber(contact.mobile)
                .build();
        super.trackEvent(Event.CONTACT_INVITED, contactInvited);

        // Update the adapter
        contactListAdapter.setInviteClicked(contact, adapterPosition);
    }

    @Override public void showFilteredContacts(List<Contact> contacts, String searchText) {
        // With no match, the list is hidden and the message shows the search text through the
        // noresult format string. Any match restores the list and swaps in the filtered contacts.
        if (CommonUtil.isEmpty(contacts)) {
            noResultFound.setVisibility(View.VISIBLE);
            searchListLayout.setVisibility(View.GONE);
            noResultFound.setText(getString(R.string.noresult, searchText));
        } else {
            noResultFound.setVisibility(View.GONE);
            searchListLayout.setVisibility(View.VISIBLE);
            contactListAdapter.showFilteredContacts(contacts);
        }
    }

    @Override public String getScreenName() {
        return SCREEN_LABEL;
    }

}
