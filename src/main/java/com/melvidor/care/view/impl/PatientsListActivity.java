/*
 * Shows a single patients list fragment under a toolbar that has an up button and a custom title
 * view. The activity also passes results from screens it started to that fragment. Results are
 * sorted by request code and result code: matching cases refresh profiles or documents, or pass
 * photo results on, and several cases show a snackbar. Screen tracking is turned off, and the
 * activity supplies no presenter.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.widget.FontTextView;

/**
 * This activity will contain either 1 or many kids (patients).
 */

public class PatientsListActivity extends com.melvidor.care.view.impl.BaseActivity {

    /**
     * Returned by getScreenName; shouldTrackScreen returns false for this screen.
     */
    private static final String SCREEN_LABEL = "Patients List Activity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;

    private PatientsListFragment mPatientsListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patient_list);

        // Binding has to follow setContentView so that the toolbar ids exist in the hierarchy.
        ButterKnife.bind(this);

        // A new fragment is made on every onCreate. After recreation, replace swaps out any
        // restored fragment, so this field points at the fragment placed in the container.
        mPatientsListFragment = new PatientsListFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.patient_list_container, mPatientsListFragment)
                .commit();

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(R.string.title_kids);
        // The built-in title is hidden because toolbarTitle shows the title text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (up) acts like the back key and is handled here; other items go to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Starts this screen from any activity with no transition options and no extras.
     */
    public static void navigateTo(Activity activity) {
        Intent intent = new Intent(activity, PatientsListActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK (-1) reaches this switch, which then uses the request code: 10 refreshes
        // the profile list, 11 and 20 refresh the documents. The fragment may still be null, so
        // each call is guarded, but the snackbar is shown either way.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // profile added
                case 10:
                    if (mPatientsListFragment != null) {
                        mPatientsListFragment.refresh();

                    }
                    Snackbar.make(toolbarTitle, R.string.snackbar_profile_added, Snackbar.LENGTH_SHORT).show();
                    break;
                // document added
                case 11:
                    if(mPatientsListFragment != null)
                    {
                        mPatientsListFragment.refreshDocuments();
                    }
                    Snackbar.make(toolbarTitle, R.string.snackbar_document_added, Snackbar.LENGTH_SHORT).show();
                    break;
                // document deleted
                case 20:
                    if(mPatientsListFragment != null)
                    {
                        mPatientsListFragment.refreshDocuments();
                    }
                    Snackbar.make(toolbarTitle, R.string.snackbar_document_deleted, Snackbar.LENGTH_SHORT).show();
                    break;

                // Any other request code with RESULT_OK goes to the fragment's photo handler,
                // together with the full intent.
                default:
                    if (mPatientsListFragment != null)
                        mPatientsListFragment.onPhotoTakenResult(requestCode, resultCode, data);
            }
        }

        // display picture update that added a document
        if(requestCode == 42
                && resultCode == 41 )
        {
            // This check runs apart from the switch because result 41 is not RESULT_OK. For
            // example, request 42 with result 41 skips the switch and only refreshes documents.
            if(mPatientsListFragment != null)
                mPatientsListFragment.refreshDocuments();
        }

        // profile edited / profile deleted
        if (resultCode == 10) {
            // This test uses the result code alone, for any request code. For example, request 10
            // with result 10 skips the switch, because 10 is not -1, and shows the edited
            // snackbar. Result 20 shows the deleted snackbar without refreshing anything.
            if (mPatientsListFragment != null) {
                mPatientsListFragment.ValidateRateDialog("Display Pic Changed");
            }
            Snackbar.make(toolbarTitle, R.string.snackbar_profile_edited, Snackbar.LENGTH_SHORT).show();

        }
        else if (resultCode == 20) {
            Snackbar.make(toolbarTitle, R.string.snackbar_profile_deleted, Snackbar.LENGTH_SHORT).show();
        }

    }

    @Override
    protected IPresenter getPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }
}
