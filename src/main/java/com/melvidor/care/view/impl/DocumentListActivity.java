/*
 * Loads one patient's documents through the presenter on every resume and shows them in a list
 * whose adapter shares mDocuments with this screen. onCreate needs the PATIENT_OBJ extra, and the
 * presenter is keyed by that patient's remote id. showDocuments is the presenter's callback: it
 * hides the spinner, refills the shared list in place and attaches the adapter only on the first
 * result. Results coming back from the add and detail screens mark this screen's own result as
 * changed before the list is queried again.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.melvidor.care.R;
import com.melvidor.care.adapter.DocumentsListAdapter;
import com.melvidor.care.db.model.Document;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IDocumentsListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.view.interfaces.IDocumentsListView;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * One child's medical documents. A tap opens the document; the add button opens
 * AddDocumentActivity. When documents were added or deleted here, the caller gets
 * RESULT_DOCUMENTS_CHANGED so its own documents card refreshes.
 */
public class DocumentListActivity extends BaseActivity implements IDocumentsListView {

    private static final String SCREEN_LABEL = "Document List";

    /** Request code of this screen; PatientsListActivity refreshes its documents on RESULT_DOCUMENTS_CHANGED. */
    public static final int DOCUMENT_LIST = 42;
    /**
     * A custom result code handed back through setResult, so it must differ from RESULT_OK (-1)
     * and RESULT_CANCELED (0) for the caller to tell it apart.
     */
    public static final int RESULT_DOCUMENTS_CHANGED = 41;

    private Toolbar mToolbar;
    private FontTextView mTitleToolbar;
    private EmptyRecyclerView mDocumentsList;
    private View mEmptyView;
    private ProgressBar mProgressBar;

    private IDocumentsListPresenter mDocumentsListPresenter;
    private DocumentsListAdapter mDocumentsListAdapter;
    /** The adapter holds this list by reference, so it is refilled in place. */
    private final List<Document> mDocuments = new ArrayList<>();
    private Patient mPatient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parcelable patient = getIntent().getParcelableExtra("PATIENT_OBJ");
        mPatient = patient == null ? null : Parcels.<Patient>unwrap(patient);
        // Returning here skips all the setup below, which reads mPatient and would fail on null.
        if (mPatient == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_document_list);
        // This screen has no generated binding, so its views are looked up directly.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleToolbar = (FontTextView) findViewById(R.id.title_toolbar);
        mDocumentsList = (EmptyRecyclerView) findViewById(R.id.documents_list);
        mEmptyView = findViewById(R.id.empty_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        mDocumentsListPresenter = PresenterFactory.createDocumentsListPresenter(this, mPatient.remote_id);
        mDocumentsList.setLayoutManager(new LinearLayoutManager(this));
        mDocumentsListAdapter = new DocumentsListAdapter(this, mDocuments, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mDocumentsList.getChildAdapterPosition(v);
                // getChildAdapterPosition gives NO_POSITION for a view that is being removed or is
                // not yet bound, and mDocuments.get(-1) would throw.
                if (position != RecyclerView.NO_POSITION) {
                    DocumentDetailActivity.navigateTo(DocumentListActivity.this, mDocuments.get(position));
                }
            }
        });
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDocumentActivity.navigateTo(DocumentListActivity.this, mPatient);
            }
        });

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitleToolbar.setText(mPatient.name);
        // The spinner shows only until the first showDocuments call hides it; later refreshes do
        // not show it again.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, and coming back from the add or
        // detail screen queries again.
        mDocumentsListPresenter.queryDocuments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so a cancelled add or an unchanged detail leaves this screen's
        // result untouched.
        if (resultCode != RESULT_OK) return;
        if (requestCode == AddDocumentActivity.ADD_DOCUMENT) {
            // The result is set before the list reloads, so the caller learns of the change
            // however this screen is left, including with Back.
            setResult(RESULT_DOCUMENTS_CHANGED);
            mDocumentsListPresenter.onDocumentAdded();
        } else if (requestCode == DocumentDetailActivity.DOCUMENT_DETAIL) {
            setResult(RESULT_DOCUMENTS_CHANGED);
            refresh();
        }
    }

    @Override
    protected IPresenter getPresenter() {
        return mDocumentsListPresenter;
    }

    @Override
    public void showDocuments(List<Document> documents) {
        mProgressBar.setVisibility(View.GONE);
        // Clearing and refilling keeps the same list object the adapter holds; a null result
        // leaves it empty, which brings up the empty view.
        mDocuments.clear();
        if (documents != null) {
            mDocuments.addAll(documents);
        }
        // Set once the first result is in, so the empty view does not show while loading.
        if (mDocumentsList.getAdapter() == null) {
            mDocumentsList.setEmptyViewWithImage(mEmptyView,
                    getString(R.string.empty_Doc_Info_Title_first) + " " + getString(R.string.empty_Doc_Info_Title_second),
                    0, getString(R.string.empty_doc_info_details));
            mDocumentsList.setAdapter(mDocumentsListAdapter);
        } else {
            // Later results only notify the adapter that is already attached.
            mDocumentsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRateDialog() {
        // The same criteria the presenter checked, so the dialog's events name it.
        RateDialogFragment.showDialog(this, "Document Uploaded");
    }

    @Override
    public void refresh() {
        // Only requeries; the presenter answers through showDocuments.
        mDocumentsListPresenter.queryDocuments();
    }

    public static void navigateTo(Activity activity, Patient patient) {
        Intent intent = new Intent(activity, DocumentListActivity.class);
        intent.putExtra("PATIENT_OBJ", Parcels.wrap(patient));
        // Started for result with DOCUMENT_LIST, so the caller can match this request code
        // together with RESULT_DOCUMENTS_CHANGED in its onActivityResult.
        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, DOCUMENT_LIST, null);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
