/*
 * Collects a new document for a patient: the user picks a report type, names it and takes one or
 * more photos, each shown as a thumbnail in a horizontal list. The activity is the view half of an
 * IAddDocumentPresenter. It forwards photo, done and discard actions to the presenter, and the
 * presenter calls back to show progress, errors or the camera, or to close with a result. On
 * Marshmallow and later, camera access goes through a storage permission request whose answer
 * returns as a CameraEvent on PermissionBus, received only between onStart and onStop.
 */
package com.melvidor.care.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IAddDocumentPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IAddDocumentView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AddDocumentActivity extends BaseActivity implements IAddDocumentView {
    /**
     * Request code used by navigateTo, so a caller can match this activity's RESULT_OK or
     * RESULT_CANCELED in its own onActivityResult.
     */
    public static final int ADD_DOCUMENT = 11;
    private static final String SCREEN_LABEL = "Add Document Activity";
    /**
     * These flags only ever become true, and together with a non-empty name they decide in isDirty
     * whether leaving asks for confirmation.
     */
    public boolean isPhotoTaken = false, isDocTypeSelected = false;
    @BindView(R.id.toolbar)
    Toolbar mToolbarView;
    @BindView(R.id.title_toolbar)
    FontTextView toolbarTitle;
    @BindView(R.id.patient)
    FontTextView mName;
    @BindView(R.id.photos)
    RecyclerView mPhotosRecyclerView;
    @BindView(R.id.take_photo)
    Button mTakePhoto;
    @BindView(R.id.report_type)
    RadioGroup mReportType;
    @BindView(R.id.document_name)
    FontEditTextView mDocumentName;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.root_view)
    View mRootView;
    /**
     * Pixel size read from resources during ButterKnife.bind, which must run before FilesAdapter
     * is built with it.
     */
    @BindDimen(R.dimen.item_thumbnail_size)
    int mDocumentThumbnailSize;
    private IAddDocumentPresenter mAddDocumentPresenter;
    private FilesAdapter mRecyclerAdapter;
    /**
     * Set in showCamera before the camera intent starts and read back when that intent's result
     * arrives.
     */
    private Uri mCapturedImageURI;
    private Context mApplicationContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplicationContext = getApplicationContext();

        setContentView(R.layout.activity_add_document);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbarView);
        mToolbarView.setNavigationIcon(R.drawable.vector_clear);
        toolbarTitle.setText(R.string.title_add_documents);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A missing patient extra ends the activity before the presenter is created, and nothing
        // below runs.
        Patient patient = org.parceler.Parcels.unwrap(getIntent().getParcelableExtra("PATIENT_OBJ"));
        if (patient == null) {
            finish();
            return;
        }
        mName.setText(patient.name);

        mPhotosRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerAdapter = new FilesAdapter(mDocumentThumbnailSize);
        mPhotosRecyclerView.setAdapter(mRecyclerAdapter);

        mAddDocumentPresenter = PresenterFactory.createAddDocumentPresenter(patient, this);

        // Any change of the checked radio button counts as choosing a type and hides the soft
        // keyboard.
        mReportType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                isDocTypeSelected = true;
                CommonUtil.hideKeyboard(AddDocumentActivity.this);
            }
        });
    }

    @Override
    public void onStart() {
        // This registration pairs with the unregister in onStop, so permission answers reach this
        // screen only while it is started.
        super.onStart();
        // Register for camera permission
        PermissionBus.getInstance().register(this)
                .a(PermissionBus.getInstance().toObserveable().c(new io.b.e.f<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Only CameraEvent objects from the bus are handled; other events are
                        // ignored.
                        if (o instanceof CameraEvent) {
                            onCameraPermission((CameraEvent) o);
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister for camera permission
        PermissionBus.getInstance().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_document, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                onDone();
                return true;
            case android.R.id.home:
                // An untouched form is discarded at once; otherwise a dialog lets the user confirm
                // the discard or keep adding.
                if (!isDirty()) {
                    mAddDocumentPresenter.onDiscard();
                } else {
                    // Offer user to exit
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddDocumentActivity.this);
                    builder.setTitle(R.string.title_discard_profile_edit_prompt);
                    builder.setMessage(R.string.discard_document_edit_prompt);
                    builder.setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mAddDocumentPresenter.onDiscard();
                        }
                    });
                    builder.setNegativeButton(R.string.keep_adding, null);
                    builder.show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1 is the request code used by showCamera, and only that result is processed.
        if (requestCode == 1) {
            // The URI preset in showCamera is passed in; when this returns null, the list and
            // flags stay as they were.
            Uri capturedImage = CameraUtil.processCameraIntentResult(resultCode, data, mCapturedImageURI);
            if (capturedImage != null) {
                isPhotoTaken = true;
                mPhotosRecyclerView.setVisibility(View.VISIBLE);
                // Each captured photo goes both to the presenter and to the adapter's thumbnail
                // list.
                mAddDocumentPresenter.onPhotoTaken(mApplicationContext, capturedImage);
                mRecyclerAdapter.addItem(capturedImage);
                // After the first photo, the button label changes to offer another photo.
                if (mRecyclerAdapter.getItemCount() > 0) {
                    mTakePhoto.setText(R.string.add_another_photo);
                }
            }
        }
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(int message) {
        Snackbar.make(mRootView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCamera() {
        // The file name is the current time in milliseconds plus .jpg in external storage, and the
        // same directory and name go to the camera intent, so the URI and the intent refer to the
        // same path.
        String imageFileName = new Date().getTime() + ".jpg";
        mCapturedImageURI = FileUtil.getUriFromFile(this, FileUtil.getExternalStorageDirectory() + File.separator + imageFileName);
        CameraUtil.openImageIntent(this, 1, FileUtil.getExternalStorageDirectory(), imageFileName);
    }

    @Override
    public void onBackPressed() {
        // System back does not discard: it submits the form through onDone, unlike the toolbar
        // close button.
        onDone();
    }

    @Override
    public void navigateToParentView() {
        navigateToParentView(false);
    }

    @Override
    public void navigateToParentView(boolean changed) {
        // true maps to RESULT_OK and false to RESULT_CANCELED; the no-argument overload always
        // reports no change.
        setResult(changed ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    protected IPresenter getPresenter() {
        return mAddDocumentPresenter;
    }

    @OnClick(R.id.take_photo)
    void onTakePicClick() {
        // Request storage permission on Marshmallow and above
        if (!CommonUtil.isMarshmallow()) {
            showCamera();
        } else {
            RxUtil.requestPermission(this, CareApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage");
        }
    }

    /**
     * Maps the checked radio button to its localized label; for example, radio_xray gives the xray
     * string. With nothing checked, getCheckedRadioButtonId returns -1 and the result is an empty
     * string.
     */
    private String getReportType() {
        String reportType;
        switch (mReportType.getCheckedRadioButtonId()) {
            case R.id.radio_prescription:
                reportType = getString(R.string.prescription);
                break;
            case R.id.radio_report:
                reportType = getString(R.string.lab_report);
                break;
            case R.id.radio_xray:
                reportType = getString(R.string.xray);
                break;
            default:
                reportType = "";
                break;
        }
        return reportType;
    }

    private boolean isDirty() {
        // Example: an empty name, no type chosen and no photo give false, so closing discards
        // without asking; typing a single letter makes it true.
        return !mDocumentName.getText().toString().isEmpty() || isDocTypeSelected || isPhotoTaken;
    }

    void onDone() {
        // Passes the raw name, which may be empty, and the type label, which is empty when none is
        // chosen, to the presenter after hiding the keyboard.
        CommonUtil.hideKeyboard(AddDocumentActivity.this);
        String type = getReportType();
        String name = mDocumentName.getText().toString();
        mAddDocumentPresenter.onDone(name, type);
    }

    public static void navigateTo(Activity activity, Patient patient) {
        Intent intent = new Intent(activity, AddDocumentActivity.class);
        intent.putExtra("PATIENT_OBJ", org.parceler.Parcels.wrap(patient));
        // Started for a result with ADD_DOCUMENT, so the caller receives the result code set by
        // navigateToParentView.
        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, ADD_DOCUMENT, null);
    }

    public void onCameraPermission(CameraEvent cameraEvent) {
        // On denial, a long snackbar offers Try Now, which repeats the same storage request, so
        // the answer comes back through PermissionBus again.
        if (cameraEvent.isPermissionAllowed) {
            showCamera();
        } else {
            // Re-request permission
            Snackbar.make(mDocumentName,
                    R.string.document_upload_permission,
                    Snackbar.LENGTH_LONG)
                    .setAction("Try Now", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RxUtil.requestPermission(AddDocumentActivity.this, CareApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage");
                        }
                    })
                    .show();
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    static class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> {
        private static final String TAG = "FilesAdapter";
        /**
         * Edge length in pixels used for both the width and the height of each thumbnail.
         */
        private int mDocumentThumbnailSize;
        /**
         * Holds the captured URIs in the order the photos were taken; list indexes equal adapter
         * positions.
         */
        ArrayList<Uri> mFilePaths = new ArrayList<>();

        FilesAdapter(int size) {
            mDocumentThumbnailSize = size;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_add_document, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Feeds the URI at this position, the prescription drawable and the square thumbnail
            // size into the g_2 chain that ends on holder.mFile.
            g_2.b(holder.mFile.getContext())
                    .a(mFilePaths.get(position))
                    .a(R.drawable.prescription)
                    .a(mDocumentThumbnailSize, mDocumentThumbnailSize)
                    .a()
                    .a(holder.mFile);
        }

        @Override
        public int getItemCount() {
            return mFilePaths.size();
        }

        public void addItem(Uri filePath) {
            mFilePaths.add(filePath);
            // Only the new last position is announced; for example, the third photo triggers
            // notifyItemInserted(2), so existing thumbnails are not rebound.
            notifyItemInserted(mFilePaths.size() - 1);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.file)
            ImageView mFile;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
