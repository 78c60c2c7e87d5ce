/*
 * Shows one document passed in as a parcel and lets the user page through its photos and delete
 * them. onCreate unwraps the document and closes at once if there is none. It then binds the views
 * and hands the same document object to the presenter, which renders it through
 * displayDocumentDetails. A delete goes through a confirmation dialog to the presenter, whose
 * answers arrive through removeFileFromView, showError or navigateToParentView.
 * navigateToParentView sets the result for the caller that opened this screen with navigateTo.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.melvidor.care.R;
import com.melvidor.care.adapter.FilesGalleryAdapter;
import com.melvidor.care.db.model.Document;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IDocumentDetailPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IDocumentDetailView;
import com.melvidor.care.widget.FontTextView;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * One medical document: its photos in a pager. Delete removes the photo shown, or the whole
 * document when it is the only photo left. After a document is deleted the caller gets RESULT_OK.
 */
public class DocumentDetailActivity extends BaseActivity implements IDocumentDetailView {

    private static final String SCREEN_LABEL = "Document Detail";

    /** Request code; PatientsListActivity takes RESULT_OK for it as "document deleted". */
    public static final int DOCUMENT_DETAIL = 20;

    private Toolbar mToolbar;
    private FontTextView mTitleToolbar;
    private ProgressBar mProgressBar;
    private ViewPager mImageSlides;

    private IDocumentDetailPresenter mDocumentDetailPresenter;
    private FilesGalleryAdapter mFilesGalleryAdapter;
    private Document mDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parcelable document = getIntent().getParcelableExtra("DOCUMENT_OBJ");
        mDocument = document == null ? null : Parcels.<Document>unwrap(document);
        if (mDocument == null) {
            // With no document there is nothing to show, so the screen closes before any layout is
            // set.
            finish();
            return;
        }
        if (mDocument.fileList == null) {
            // A null file list becomes an empty one, so the delete check and the photo loop can
            // use it without null checks.
            mDocument.fileList = new ArrayList<>();
        }
        setContentView(R.layout.activity_document_detail);
        // This screen has no generated binding, so its views are looked up directly.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleToolbar = (FontTextView) findViewById(R.id.title_toolbar);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mImageSlides = (ViewPager) findViewById(R.id.image_slides);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter shares mDocument with this screen, so a file removed here is gone for it
        // too.
        mDocumentDetailPresenter = PresenterFactory.createDocumentDetailPresenter(this, mDocument);
        mDocumentDetailPresenter.showDocument();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setPositiveButton(R.string.delete_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Example: with three photos and page 1 showing, only that photo is
                            // deleted; with one photo left, the whole document goes.
                            if (mDocument.fileList.size() > 1) {
                                // The pager's current page index is the position of the photo in
                                // fileList.
                                mDocumentDetailPresenter.deleteFile(mImageSlides.getCurrentItem());
                            } else {
                                mDocumentDetailPresenter.deleteDocument();
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected IPresenter getPresenter() {
        return mDocumentDetailPresenter;
    }

    @Override
    public void displayDocumentDetails(Document document) {
        mTitleToolbar.setText(document.name);
        List<String> urls = new ArrayList<>();
        for (MelviDorFile file : document.fileList) {
            urls.add(file.url);
        }
        // The bar shows while the photos load and stays hidden for a document with no photos.
        mProgressBar.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter replaces the pager's old one on each call; its callback hides the bar, and
        // a false result shows a network error.
        mFilesGalleryAdapter = new FilesGalleryAdapter(this, urls, new CommonUtil.Callback() {
            @Override
            public void callBack(boolean result) {
                mProgressBar.setVisibility(View.GONE);
                if (!result) {
                    showToast(R.string.snackbar_network_error);
                }
            }
        });
        mImageSlides.setAdapter(mFilesGalleryAdapter);
    }

    @Override
    public void navigateToParentView(boolean shouldTrackScreen) {
        // RESULT_OK tells the caller that the document is gone.
        setResult(shouldTrackScreen ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void showError(int message) {
        // message is a string resource id.
        Snackbar.make(mImageSlides, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void removeFileFromView(int position) {
        // The document's list is trimmed first so that a later delete check sees the new count.
        mDocument.fileList.remove(position);
        mFilesGalleryAdapter.removeFile(mImageSlides, position);
        // Clamps to the last remaining page. With three photos, deleting index 2 leaves two and
        // shows index 1, while deleting index 0 stays on index 0, which now holds the next photo.
        mImageSlides.setCurrentItem(Math.min(position, mFilesGalleryAdapter.getCount() - 1));
        Snackbar.make(mImageSlides, R.string.img_delete_info, Snackbar.LENGTH_SHORT).show();
    }

    public static void navigateTo(Activity activity, Document document) {
        Intent intent = new Intent(activity, DocumentDetailActivity.class);
        intent.putExtra("DOCUMENT_OBJ", Parcels.wrap(document));
        // Started for a result under DOCUMENT_DETAIL, so the outcome returns to the calling
        // activity's onActivityResult.
        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, DOCUMENT_DETAIL, null);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
