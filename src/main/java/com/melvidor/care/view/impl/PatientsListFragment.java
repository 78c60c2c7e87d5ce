/*
 * Drives the home screen for one main child. It shows the child's profile header, growth card,
 * vaccine card and the two newest documents, and lists the other children below. Loading is split
 * between this view and the presenter. The view asks the presenter for data (showPatient,
 * onSetGrowthChart, onSetIdealRange, fetchNextDueVaccinesAsync, queryDocuments), and the presenter
 * answers through the IPatientsListView callbacks (setPatients, setGrowthChart, setVitalList,
 * setIdealRange, showVaccines, showDocuments). Each card shows a progress bar until its callback
 * arrives. mGrowthDetails gathers growth values from several callbacks and is handed to the growth
 * details screen. Two event buses are subscribed only while the fragment is resumed or started.
 */
package com.melvidor.care.view.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.adapter.PatientListAdapter;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Document;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.GrowthDetails;
import com.melvidor.care.db.model.ImageDisplay;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPatientsListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.util.toolbox.UIUtil;
import com.melvidor.care.view.interfaces.IPatientsListView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.b.a.m;
import org.b.a.q;
import org.b.a.r;

/**
 * Acts as the presenter's view and also watches its own scroll view, so it can show a compact name
 * header once the large name has scrolled out of sight.
 */
public class PatientsListFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener, IPatientsListView {
    private static final String SCREEN_LABEL = "Child List Fragment";
    private static final String mProfilePicSlideFilename = "slideProfilePic.jpg";
    private static final String mProfilePicThumbFilename = "thumbProfilePic.jpg";
    private static final String TAG = "ChildListFragment";
    /**
     * Read once when the class is loaded, so config changes made later in the process are not seen
     * here. It may be null, and setIdealRange then falls back to default percentile labels.
     */
    private static final Config mConfig = Config.getConfig();

    @BindView(R.id.patient_list)
    RecyclerView mPatientList;
    @BindView(R.id.child_pic_main)
    ImageView patientImageMain;
    @BindView(R.id.child_name)
    FontTextView patientName;
    @BindView(R.id.age_info)
    FontTextView ageInfo;
    @BindView(R.id.height)
    FontTextView mHeight;
    @BindView(R.id.weight)
    FontTextView mWeight;
    @BindView(R.id.main_empty_view)
    LinearLayout mainEmptyView;
    @BindView(R.id.growth_card)
    CardView mGrowthCard;
    @BindView(R.id.vaccine_card)
    CardView mVaccineCard;
    @BindView(R.id.patient_page_scrollview)
    NestedScrollView mPatientPageScroll;
    @BindView(R.id.view_chart)
    FontTextView mViewChart;
    @BindView(R.id.update_vitals_button)
    FontTextView mUpdateVitalsButton;
    @BindView(R.id.last_update_info)
    FontTextView mLastVitalUpdateInfo;
    @BindView(R.id.document_card)
    CardView mDocumentCard;
    @BindView(R.id.document_card_layout)
    RelativeLayout documentCard;
    @BindView(R.id.doc_upload_view)
    ImageView mDocUploadButton;
    @BindView(R.id.empty_doc_image)
    ImageView mEmptyDocImage;
    @BindView(R.id.profile_edit_button)
    ImageView mProfileEditButton;
    @BindView(R.id.child_header_name)
    FontTextView mChildHeaderText;
    @BindView(R.id.child_name_header)
    FrameLayout mChildNameHeader;
    @BindDimen(R.dimen.profile_pic_size)
    int mProfilePicSize;
    @BindView(R.id.empty_doc_info_heading)
    FontTextView mEmptyDocInfoTitle;
    @BindView(R.id.empty_doc_info_details)
    FontTextView mEmptyDocInfoDetails;
    @BindDimen(R.dimen.profile_pic_border_width)
    int mBorderWidth;
    @BindDimen(R.dimen.doc_icon_width)
    int mDocSize;
    @BindView(R.id.last_vaccine_missed)
    RelativeLayout mVaccineMissed;
    @BindView(R.id.vaccine_missed_at)
    FontTextView mVaccineMissedAt;
    @BindView(R.id.last_vaccine_missed_code)
    FontTextView mVaccineMissedCode;
    /**
     * Both lists have exactly two entries, which is why showVaccines fills at most two
     * upcoming-vaccine slots and indexes them by slot number 0 or 1.
     */
    @BindViews({R.id.first_vaccine_code, R.id.second_vaccine_code})
    List<FontTextView> mVaccineCodeTextViews;
    @BindViews({R.id.first_vaccine_due_at, R.id.second_vaccine_due_at})
    List<FontTextView> mVaccineDueAtTextViews;
    @BindView(R.id.document_card_info)
    LinearLayout linearLayout;
    @BindView(R.id.view_more_documents)
    FontTextView viewMoreDocuments;
    @BindView(R.id.view_more_vaccines)
    FontTextView viewMoreVaccinations;
    @BindView(R.id.patient_view)
    LinearLayout patientView;
    @BindView(R.id.document_empty_layout)
    RelativeLayout mEmptyDocContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.growth_card_progressbar)
    ProgressBar mProgressBarGrowthCard;
    @BindView(R.id.document_card_progressbar)
    ProgressBar mProgressBarDocuments;
    @BindView(R.id.vaccine_card_progressbar)
    ProgressBar mProgressBarVaccines;
    @BindView(R.id.ideal_height)
    FontTextView mIdealHeight;
    @BindView(R.id.ideal_weight)
    FontTextView mIdealWeight;
    @BindView(R.id.growth_card_details)
    RelativeLayout mGrowthDetailsView;

    private CameraUtil mCameraUtil;
    private IPatientsListPresenter mPatientsListPresenter;
    /**
     * Collects current and ideal height and weight, the last update date, the vitals lists and the
     * patient across several presenter callbacks. It is passed as a whole to GrowthDetailsActivity
     * when the growth card is tapped.
     */
    private GrowthDetails mGrowthDetails;

    /**
     * Kept from onCreateView so that showDocuments can inflate document rows later, after the
     * presenter answers.
     */
    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_patients_list, container, false);
        // Binding must come before any use of the annotated fields below; the listeners and the
        // presenter call that follow depend on them.
        ButterKnife.bind(this, rootView);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mInflater = inflater;
        mContainer = container;
        mCameraUtil = new CameraUtil();
        mGrowthDetails = new GrowthDetails();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        mPatientList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so that the outer NestedScrollView scrolls the whole
        // page, including this list, as one piece.
        mPatientList.setNestedScrollingEnabled(false);
        mPatientList.setFocusable(false);
        mPatientsListPresenter = PresenterFactory.createPatientListPresenterNew(this);
        // The presenter is created before showPatient is called because its answer, setPatients,
        // runs populate methods that call back into this same presenter.
        mPatientsListPresenter.showPatient();
        mPatientPageScroll.setOnScrollChangeListener(this);

        mProfileEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPatientsListPresenter.onProfileEditClicked();
            }
        });

        patientImageMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPatientsListPresenter.onPatientImageClick();
            }
        });
        // The vaccine rows start hidden behind a spinner; only showVaccines reverses this.
        setVaccineCardLoading(true);
        return rootView;
    }

    @Override
    protected IPresenter getPresenter() {
        return mPatientsListPresenter;
    }

    /**
     * Called when the fragment is no longer resumed.
     * This is generally
     * tied to {@link Activity#onPause() Activity.onPause} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onPause() {
        // Pairs with the register call in onResume, so vitals events are received only while this
        // screen is resumed.
        MelviDorBus.getInstance().unregister(this);
        super.onPause();
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     * This is generally
     * tied to {@link Activity#onResume() Activity.onResume} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Only AddVitalsEvent instances are handled; any other event posted on this bus is ignored
        // here.
        MelviDorBus.getInstance().register(this)
                .a(MelviDorBus.getInstance().toObserveable().c(new io.b.e.f<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof GrowthChartActivity.AddVitalsEvent) {
                    onVitalsEntered((GrowthChartActivity.AddVitalsEvent) event);
                }
            }
        }));

        // Refreshes the growth card on every resume so vitals added on another screen show up. It
        // is skipped until the presenter has a main patient.
        if (mPatientsListPresenter.getMainPatient() != null) {
            populateGrowthChartUI(mPatientsListPresenter.getMainPatient());
        }
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to {@link Activity#onStart() Activity.onStart} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The storage permission result, requested in requestPermission, comes back here as a
        // CameraEvent. It is handled only between onStart and onStop.
        PermissionBus.getInstance().register(this)
                .a(PermissionBus.getInstance().toObserveable().c(new io.b.e.f<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof CameraEvent) {
                    onCameraPermission((CameraEvent) event);
                }
            }
        }));
    }

    /**
     * Called when the Fragment is no longer started.  This is generally
     * tied to {@link Activity#onStop() Activity.onStop} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStop() {
        super.onStop();
        PermissionBus.getInstance().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Analytics records the screen only when it becomes visible to the user, not on every
            // lifecycle pass.
            AnalyticsManager.trackScreenView(getScreenName(), getExtraProperties());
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
    public void setPatients(List<Patient> patients, Patient patients_main) {
        // A fresh GrowthDetails is used for each load so that values from a previously shown child
        // are not carried into the next one.
        mGrowthDetails = new GrowthDetails();

        List<Patient> patientListOthers = patients;
        // Both an empty list and a missing main patient show the empty view. The four cards are
        // filled only when a main patient exists.
        if (patients.isEmpty()) {
            patientView.setVisibility(View.GONE);
            mainEmptyView.setVisibility(View.VISIBLE);

        } else if (patients_main != null) {
            patientView.setVisibility(View.VISIBLE);
            mainEmptyView.setVisibility(View.GONE);
            populateProfileUI(patientListOthers, patients_main);
            populateGrowthChartUI(patients_main);
            populateVaccinationUI(patients_main);
            populateDocumentsUI(patients_main);

        } else {
            patientView.setVisibility(View.GONE);
            mainEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setGrowthChart(Vitals vitalsHeight, Vitals vitalWeight) {
        // "?" is shown for any measurement that is missing. Only values that are present are
        // copied into mGrowthDetails.
        String height = "?", weight = "?";
        if (vitalsHeight != null && vitalsHeight.height != null) {
            mGrowthDetails.currentHeight = vitalsHeight.height.toString();
            height = vitalsHeight.height.toString() + "cm";
        }
        if (vitalWeight != null && vitalWeight.weight != null) {
            mGrowthDetails.currentWeight = vitalWeight.weight.toString();
            weight = vitalWeight.weight.toString() + "kg";
        }
        // The last-update text uses the newer of the two update dates. On a tie the height date
        // wins because the check is >= 0. Example: height updated on the 5th and weight on the 9th
        // gives the weight date; if both are the 9th, the height date is used.
        if (vitalsHeight == null && vitalWeight == null)
            mLastVitalUpdateInfo.setText(R.string.vital_empty_message);
        else if (vitalsHeight == null) {
            mGrowthDetails.lastUpdateDate = vitalWeight.updatedAt;
            String updateDate = DateUtil.toPrettyDateWithoutTime(vitalWeight.updatedAt);
            mLastVitalUpdateInfo.setText(getString(R.string.height_weight_update_info, updateDate));
        } else if (vitalWeight == null) {
            mGrowthDetails.lastUpdateDate = vitalsHeight.updatedAt;
            String updateDate = DateUtil.toPrettyDateWithoutTime(vitalsHeight.updatedAt);
            mLastVitalUpdateInfo.setText(getString(R.string.height_weight_update_info, updateDate));
        } else if (vitalsHeight.updatedAt.compareTo(vitalWeight.updatedAt) >= 0) {
            mGrowthDetails.lastUpdateDate = vitalsHeight.updatedAt;
            String updateDate = DateUtil.toPrettyDateWithoutTime(vitalsHeight.updatedAt);
            mLastVitalUpdateInfo.setText(getString(R.string.height_weight_update_info, updateDate));
        } else {
            mGrowthDetails.lastUpdateDate = vitalWeight.updatedAt;
            String updateDate = DateUtil.toPrettyDateWithoutTime(vitalWeight.updatedAt);
            mLastVitalUpdateInfo.setText(getString(R.string.height_weight_update_info, updateDate));
        }

        mHeight.setText(getString(R.string.height_info, height));
        mWeight.setText(getString(R.string.weight_info, weight));

        // Swaps the spinner for the growth details; showGrowthProgressBar in populateGrowthChartUI
        // did the reverse.
        hideGrowthProgressbar();
    }

    @Override
    public void showVaccines(List<Vaccine> vaccinesResponse) {
        // Hidden and emptied first, so the missed row and the due slots keep nothing of the previous
        // child when this response has no missed vaccine or fewer than two due.
        mVaccineMissed.setVisibility(View.GONE);
        for (int slot = 0; slot < 2; slot++) {
            mVaccineCodeTextViews.get(slot).setText(null);
            mVaccineDueAtTextViews.get(slot).setText(null);
        }
        final int count = vaccinesResponse.size();
        // Stops the spinner and shows the slots before the loop fills them, so slots with no
        // upcoming vaccine stay visible but empty.
        setVaccineCardLoading(false);

        int missedVaccineCount = 0, futureVaccineCount = 0;
        Date date = new Date();
        for (int vaccineIndex = 0; vaccineIndex < count; vaccineIndex++) {
            Vaccine vaccine = vaccinesResponse.get(vaccineIndex);
            // Date.compareTo returns -1, 0 or 1. A vaccine counts as missed when its due time is
            // before now and it was not taken before today. Only the first such vaccine in list
            // order is shown, so the presenter's ordering decides which one appears.
            if (vaccine.dueAt.compareTo(date) == -1 && !vaccine.isTakenBeforeToday()) {
                if (missedVaccineCount < 1) {
                    mVaccineMissed.setVisibility(View.VISIBLE);
                    mVaccineMissedCode.setText(vaccine.code);
                    mVaccineMissedAt.setText(DateUtil.toPrettyDateWithoutTime(vaccine.dueAt));
                    missedVaccineCount++;
                }
            }
            // Only vaccines due strictly after now fill the two upcoming slots, in list order. A
            // vaccine due at exactly this instant fits neither branch.
            if (vaccine.dueAt.compareTo(date) == 1) {
                if (futureVaccineCount < 2) {
                    mVaccineCodeTextViews.get(futureVaccineCount).setText(vaccine.code);
                    mVaccineDueAtTextViews.get(futureVaccineCount).setText(DateUtil.toPrettyDateWithoutTime(vaccine.dueAt));
                    futureVaccineCount++;
                }
            }
        }
    }

    @Override
    public void setIdealRange(List<Pair<String, List<Float>>> dataWeight, List<Pair<String, List<Float>>> dataHeight, com.melvidor.care.db.model.Patient patient) {
        String minWeight, minHeight, maxWeight, maxHeight;
        // The numbers become labels such as "P3" and "P97". Each is used when the config is absent
        // or leaves that field null or empty. getIdealRange matches these labels against the
        // upper-cased keys of the chart data.
        int defaultMinWeight = 3, defaultMinHeight = 3, defaultMaxWeight = 97, defaultMaxHeight = 97;

        if (mConfig != null) {
            if (mConfig.idealWeightMin != null && !mConfig.idealWeightMin.isEmpty()) {
                minWeight = mConfig.idealWeightMin;
            } else {
                minWeight = "P" + String.valueOf(defaultMinWeight);
            }
            if (mConfig.idealHeightMin != null && !mConfig.idealHeightMin.isEmpty()) {
                minHeight = mConfig.idealHeightMin;
            } else {
                minHeight = "P" + String.valueOf(defaultMinHeight);
            }
            if (mConfig.idealWeightMax != null && !mConfig.idealWeightMax.isEmpty()) {
                maxWeight = mConfig.idealWeightMax;
            } else {
                maxWeight = "P" + String.valueOf(defaultMaxWeight);
            }
            if (mConfig.idealHeightMax != null && !mConfig.idealHeightMax.isEmpty()) {
                maxHeight = mConfig.idealHeightMax;
            } else {
                maxHeight = "P" + String.valueOf(defaultMaxHeight);
            }
        } else {
            minWeight = "P" + String.valueOf(defaultMinWeight);
            minHeight = "P" + String.valueOf(defaultMinHeight);
            maxWeight = "P" + String.valueOf(defaultMaxWeight);
            maxHeight = "P" + String.valueOf(defaultMaxHeight);
        }

        // getString needs the fragment to be attached, so nothing is written once it has been
        // detached, for example after a late presenter callback.
        if (!isAdded()) {
            return;
        }
        mIdealHeight.setText(getString(R.string.ideal_range__height_info, getIdealRange(dataHeight, patient, minHeight, maxHeight, true) + "cm"));
        mIdealWeight.setText(getString(R.string.ideal_range__weight_info, getIdealRange(dataWeight, patient, minWeight, maxWeight, false) + "kg"));
    }

    @Override
    public void showRateDialog(String matchCriteria) {
        RateDialogFragment rateDialogFragment = RateDialogFragment.newInstance();
        Bundle args = new Bundle();
        // The dialog reads the match criteria back from its arguments under this key.
        args.putString("MATCH CRITERIA", matchCriteria);
        rateDialogFragment.setArguments(args);
        rateDialogFragment.show(getFragmentManager(), "rateDialog");
    }

    @Override
    public void navigateToPatientProfileEditView(Patient patients_main) {
        PatientProfileEditActivity.navigateTo(getActivity(), patients_main);
    }

    @Override
    public void navigateToImageDisplayView(Patient patients_main) {
        // Assumes the main patient has a profile picture. The full picture URL and the child's
        // name are handed to the image viewer.
        ImageDisplay imageDisplay = new ImageDisplay.ImageBuilder(patients_main.profilePic.url)
                .title(patients_main.name).build();
        ImageDisplayActivity.navigateTo(getActivity(), imageDisplay, SCREEN_LABEL, null);
    }

    @Override
    public void uploadProfileImage(Patient patient, String uri) {
        showProfilePic(patient, uri);
    }

    @Override
    public void requestPermission() {
        // Before Marshmallow no runtime permission is needed, so the picker opens at once.
        // Otherwise the request's result arrives later as a CameraEvent, handled in
        // onCameraPermission.
        if (!CommonUtil.isMarshmallow()) {
            openImageIntent();
        } else {
            RxUtil.requestPermission((android.support.v7.app.AppCompatActivity) getActivity(),
                    CareApplication.getAppContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage");
        }
    }

    @Override
    public void setVitalList(List<Vitals> vitalsListHeight, List<Vitals> vitalsListWeight) {
        mGrowthDetails.vitalsListHeight = vitalsListHeight;
        mGrowthDetails.vitalsListWeight = vitalsListWeight;
    }

    @Override
    public boolean isFragmentAttached() {
        return isAdded();
    }

    @Override
    public void showDocuments(List<Document> documentList) {
        // Clears rows from a previous call before adding new ones, so repeated callbacks never
        // stack duplicate document rows.
        hideDocumentProgressbar();
        linearLayout.removeAllViews();
        linearLayout.setVisibility(View.GONE);
        mEmptyDocContainer.setVisibility(View.GONE);
        if (CommonUtil.isEmpty(documentList)) {
            viewMoreDocuments.setVisibility(View.GONE);
            mEmptyDocContainer.setVisibility(View.VISIBLE);
            setEmptyDocInfoTitle();
            mEmptyDocInfoDetails.setText(R.string.empty_doc_info_details);

        } else {
            viewMoreDocuments.setVisibility(View.VISIBLE);
            // Shows at most two documents. Example: with five documents, rows 0 and 1 are added
            // and "view more" stays visible for the rest; with one document a single row is added.
            for (int i = 0; i < Math.min(2, documentList.size()); i++) {
                linearLayout.setVisibility(View.VISIBLE);
                // The container is passed only for layout parameters; attachToRoot is false, and
                // the row is added to linearLayout below.
                View view = mInflater.inflate(R.layout.list_document_item, mContainer, false);

                FontTextView name = ButterKnife.findById(view, R.id.document_name);
                FontTextView docCount = ButterKnife.findById(view, R.id.image_count);
                FontTextView type = ButterKnife.findById(view, R.id.document_type);
                FontTextView date = ButterKnife.findById(view, R.id.upload_date);
                ImageView image = ButterKnife.findById(view, R.id.document_image);

                final Document document = documentList.get(i);

                if (document.name != null)
                    name.setText(document.name);

                date.setText(DateUtil.toPrettyDateWithoutTime(document.createdAt));

                if (document.type != null)
                    type.setText(document.type);

                // The first file's URL is resized to the doc icon size for the thumbnail.
                // Documents with no files get a count but no image, and a null file list counts as
                // 0.
                if (document.fileList != null && !document.fileList.isEmpty()) {
                    docCount.setText(getString(R.string.Images, Integer.valueOf(document.fileList.size()).toString()));
                    String url = CommonUtil.getThumborUri(document.fileList.get(0).url, mDocSize, mDocSize);
                    g_2.a(getActivity())
                            .a(url)
                            .a(image);
                } else {
                    int fileCount = document.fileList == null ? 0 : document.fileList.size();
                    docCount.setText(getString(R.string.Images, Integer.valueOf(fileCount).toString()));
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click both opens the document and records an analytics event
                        // carrying the document's remote id.
                        DocumentDetailActivity.navigateTo(getActivity(), document);
                        HashMap<String, Object> extraProperties = new EventProperty.Builder()
                                .id(document.remote_id).build();
                        PatientsListFragment.super.trackEvent(Event.DOCUMENT_SELECTED, extraProperties);
                    }
                });

                linearLayout.addView(view);
            }
        }

    }

    private void setEmptyDocInfoTitle() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Inflated image spans and getString need an attached fragment, so the title is left
        // unchanged if it has been detached.
        if (!isAdded()) {
            return;
        }
        sb.append(getString(R.string.empty_Doc_Info_Title_first)).append("  ");
        // The span covers the last of the two appended spaces, so that one character is drawn as
        // the upload icon between the two halves of the title. It is aligned to the text baseline.
        sb.setSpan(new ImageSpan(getActivity(), R.drawable.ic_upload_12dp, DynamicDrawableSpan.ALIGN_BASELINE), sb.length() - 1, sb.length(), 0);
        sb.append(" ").append(getString(R.string.empty_Doc_Info_Title_second));

        mEmptyDocInfoTitle.setText(sb);
    }

    private String getIdealRange(List<Pair<String, List<Float>>> data, com.melvidor.care.db.model.Patient patient,
                                 String min, String max, boolean isHeight) {
        // Returns "N/A" when there is no chart data, when the age index is negative, or when no
        // row matches both the min and max labels at that index.
        if (data.isEmpty() || patient.equals(null))
            return "N/A";
        else {
            String minValue = "", maxValue = "";

            int default_age_interval = 6;

            int demarcation = 24;

            // months is the full months since birth and is used directly as the index into each
            // chart row. It is remapped below when yearsCheck is 3 or more.
            int months = DateUtil.monthsBetween(patient.dateOfBirth, new Date());

            m startDate = new m(patient.dateOfBirth);
            m endDate = new m();
            q period = new q(startDate, endDate, r.b());
            int yearsCheck = period.a();

            // From three years on, the chart values are indexed in six-month steps after 24 months.
            if (yearsCheck >= 3) {
                // Example: with yearsCheck of 3 or more and months = 40, the index is (40 - 24) /
                // 6 = 2 by integer division. With yearsCheck below 3 and months = 18, the index
                // stays 18.
                months = months - demarcation;
                months = months / default_age_interval;
            }

            int age = months;

            // A negative index means the birth date is later than the device clock. The user is
            // offered the date settings instead of getting a value.
            if (age < 0) {
                showDateError();
                return "N/A";

            }

            for (int index = 0; index < data.size(); index++) {

                Pair<String, List<Float>> idealRange = data.get(index);
                // Keys are upper-cased before comparison, so a configured label matches only if it
                // is itself upper case, for example "P3".
                String key = idealRange.first.toUpperCase();
                List<Float> values = idealRange.second;

                // The age < values.size() check keeps an age beyond the chart's length from
                // throwing; such an age just never matches, and the method ends with "N/A".
                if (key.equals(min) && age < values.size()) {
                    minValue = String.format(Locale.getDefault(), "%.1f", values.get(age));
                }
                if (key.equals(max) && age < values.size()) {
                    maxValue = String.format(Locale.getDefault(), "%.1f", values.get(age));
                }

                // The lower and upper rows may appear in any order. The result is returned as soon
                // as both have been found, and the pair is recorded for the details screen as
                // height or weight.
                if (!maxValue.isEmpty() && !minValue.isEmpty()) {
                    if (isHeight) {
                        mGrowthDetails.idealLowerHeight = minValue;
                        mGrowthDetails.idealUpperHeight = maxValue;
                    } else {
                        mGrowthDetails.idealLowerWeight = minValue;
                        mGrowthDetails.idealUpperWeight = maxValue;
                    }
                    return minValue + " - " + maxValue;
                }

            }
        }
        return "N/A";
    }

    private void showDateError() {
        Snackbar.make(patientView, R.string.error_update_date, Snackbar.LENGTH_LONG)
                .setAction(R.string.adjust_date, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system date and time settings; request code 0 is not used
                        // anywhere in the code shown here.
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);
                    }
                })
                .show();
    }

    @Override
    public void setError() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "Failed to fetch data from server.", Toast.LENGTH_LONG).show();
        }
    }

    private void populateProfileUI(List<Patient> patientListOthers, Patient patients_main) {
        mChildHeaderText.setText(CommonUtil.capitalizeString(patients_main.name));
        patientName.setText(patients_main.name);
        // An expected child always gets the pregnancy placeholder. Otherwise the thumbnail is
        // loaded when present, or a gender placeholder is shown.
        if (patients_main.isExpected) {
            patientImageMain.setImageResource(R.drawable.vector_conceive_placeholder);
        } else {
            if (patients_main.profilePicThumb != null) {
                showProfilePic(patients_main, null);
            } else {
                patientImageMain.setImageResource(getProfilePlaceHolder(patients_main));
            }
        }

        String ageInYears = patients_main.getAgeString(getContext());
        if (patients_main.isExpected) {
            ageInfo.setVisibility(View.GONE);
        } else {
            ageInfo.setVisibility(View.VISIBLE);
        }

        // Any gender other than FEMALE, including an unset one, gets the boy wording.
        if (patients_main.gender == Gender.FEMALE) {
            ageInfo.setText(getString(R.string.age_info_girl, ageInYears));
        } else {
            ageInfo.setText(getString(R.string.age_info_boy, ageInYears));
        }

        // A copy is made so that removing the main child does not change the caller's list. The
        // click handler below indexes this copy, so adapter positions line up with it.
        List<Patient> patientListOthers1 = new ArrayList<>(patientListOthers);
        patientListOthers1.remove(patients_main);

        if (mPatientList != null && getActivity() != null) {
            mPatientList.setAdapter(new PatientListAdapter(getActivity(), patientListOthers1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bamboo.d(TAG, "onClick Patient");
                    // The clicked view is a child of the row, so its parent is the item view that
                    // RecyclerView can map to a position. NO_POSITION means the row is being laid
                    // out or removed, so the click is dropped.
                    View itemView = (View) view.getParent();
                    int adapterPosition = mPatientList.getChildAdapterPosition(itemView);
                    if (adapterPosition == RecyclerView.NO_POSITION)
                        return;
                    mPatientsListPresenter.onPatientItemClick(patientListOthers1.get(adapterPosition));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's second listener starts the add-child flow.
                    AddPatientActivity.navigateTo(getActivity());
                }
            }));
        }
    }

    private void populateGrowthChartUI(final Patient patients_main) {
        // Expected children have no growth data, so the card is hidden and no growth or
        // ideal-range request is made for them.
        if (patients_main.isExpected) {
            mGrowthCard.setVisibility(View.GONE);
        } else {
            mGrowthCard.setVisibility(View.VISIBLE);
            showGrowthProgressBar();
            mPatientsListPresenter.onSetGrowthChart(patients_main);

            // The dialog gets both the remote id and the parcel-wrapped patient. The null check
            // keeps a tap on a detached fragment from crashing.
            mUpdateVitalsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGrowthVitalsDialog gvd = new AddGrowthVitalsDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("PATIENT_ID", patients_main.remote_id);
                    bundle.putParcelable("PATIENT_OBJ", org.parceler.Parcels.wrap(patients_main));
                    gvd.setArguments(bundle);
                    if (getActivity() != null) {
                        gvd.show(getActivity().getFragmentManager(), "AddVitals");
                    }
                }
            });

            mGrowthCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The patient is set only when tapped, so the details screen always gets the
                    // child whose card is shown.
                    mGrowthDetails.patient = patients_main;
                    GrowthDetailsActivity.navigateTo(getActivity(), mGrowthDetails);
                }
            });

            // Requested after the growth chart; the result arrives in setIdealRange.
            mPatientsListPresenter.onSetIdealRange(patients_main);
        }
    }

    private void populateVaccinationUI(final Patient patients_main) {
        if (patients_main.isExpected) {
            mVaccineCard.setVisibility(View.GONE);
        } else {
            mVaccineCard.setVisibility(View.VISIBLE);
            // The presenter fetches for its own main patient; the result lands in showVaccines.
            mPatientsListPresenter.fetchNextDueVaccinesAsync();
            mVaccineCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VaccinesListActivity.navigateTo(getActivity(), patients_main);
                }
            });
        }
    }

    private void populateDocumentsUI(final Patient patients_main) {
        // Hides "view more" and the old rows and shows the spinner until showDocuments answers for
        // this child's remote id.
        viewMoreDocuments.setVisibility(View.GONE);
        showDocumentProgressBar();
        mPatientsListPresenter.queryDocuments(patients_main.remote_id);

        mDocumentCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DocumentListActivity.navigateTo(getActivity(), patients_main);
            }
        });

        mDocUploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDocumentActivity.navigateTo(getActivity(), patients_main);
            }
        });
    }

    private void setDisplayPicFromPatientListScreen(Patient patient, Uri resultUri) {

        // Nothing happens without a cropped image. The presenter gets the URI first to start the
        // upload, then the fixed slide and thumbnail paths in external storage for local
        // processing.
        if (resultUri != null) {
            Context applicationContext = getActivity().getApplicationContext();
            String slidePath = FileUtil.getExternalStorageDirectory() + File.separator + mProfilePicSlideFilename;
            String thumbPath = FileUtil.getExternalStorageDirectory() + File.separator + mProfilePicThumbFilename;
            mPatientsListPresenter.onUploadProfilePic(patient, resultUri.toString());
            mPatientsListPresenter.onPhotoTaken(patient, applicationContext, resultUri, slidePath, thumbPath);
        }
    }

    private void showProfilePic(final Patient patients_main, String uri_user) {
        // A URI just picked by the user wins over the stored thumbnail. When uri_user is null the
        // patient must have a profilePicThumb, which populateProfileUI checks first.
        String url = uri_user != null ? uri_user : patients_main.profilePicThumb.url;

        g_2.b(patientImageMain.getContext())
                .a(url).a(new g[]{new CircleTransform(mBorderWidth,
                android.support.v4.content.ContextCompat.getColor(patientImageMain.getContext(), patients_main.getBorderColor()),
                patientImageMain.getContext())})
                .a(android.support.v4.content.ContextCompat.getDrawable(patientImageMain.getContext(),
                        patients_main.getPlaceholder()))
                .a(patientImageMain);
    }

    private void showDocumentProgressBar() {
        mProgressBarDocuments.setVisibility(View.VISIBLE);
        // Clears rows and the empty state too, so while loading only the spinner is visible in the
        // document card.
        linearLayout.removeAllViews();
        linearLayout.setVisibility(View.GONE);
        mEmptyDocContainer.setVisibility(View.GONE);
    }

    private void hideDocumentProgressbar() {
        mProgressBarDocuments.setVisibility(View.GONE);
    }

    private void showGrowthProgressBar() {
        mProgressBarGrowthCard.setVisibility(View.VISIBLE);
        mGrowthDetailsView.setVisibility(View.GONE);
    }

    private void hideGrowthProgressbar() {
        mProgressBarGrowthCard.setVisibility(View.GONE);
        mGrowthDetailsView.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        // The presenter exists only after onCreateView, so a refresh that comes before the view is
        // built does nothing.
        if (mPatientsListPresenter != null)
            mPatientsListPresenter.showPatient();
    }

    public void refreshDocuments() {
        if (mPatientsListPresenter != null)
            mPatientsListPresenter.onRefreshDocument();
    }

    private int getProfilePlaceHolder(Patient patient) {
        // Every non-MALE gender, including FEMALE and unset, falls to the girl placeholder.
        if (patient.gender == Gender.MALE) {
            return R.drawable.vector_boy_camera_placeholder_140dp;
        } else {
            return R.drawable.vector_girl_camera_placeholder_140dp;
        }
    }

    private void setVaccineCardLoading(boolean loading) {
        // Toggles the two upcoming slots and the missed date against the vaccine spinner. The
        // missed row container itself is controlled only by showVaccines.
        if (loading) {
            ButterKnife.apply(mVaccineCodeTextViews, UIUtil.VISIBILITY, View.GONE);
            ButterKnife.apply(mVaccineDueAtTextViews, UIUtil.VISIBILITY, View.GONE);
            mVaccineMissedAt.setVisibility(View.GONE);
            mProgressBarVaccines.setVisibility(View.VISIBLE);
        } else {
            ButterKnife.apply(mVaccineCodeTextViews, UIUtil.VISIBILITY, View.VISIBLE);
            ButterKnife.apply(mVaccineDueAtTextViews, UIUtil.VISIBILITY, View.VISIBLE);
            mVaccineMissedAt.setVisibility(View.VISIBLE);
            mProgressBarVaccines.setVisibility(View.GONE);
        }
    }

    public void ValidateRateDialog(String matchCriteria) {
        // Forwards to the presenter, which decides whether to call back showRateDialog. It is
        // ignored before the view is created.
        if (mPatientsListPresenter != null)
            mPatientsListPresenter.onShowRateDialog(matchCriteria);
    }

    public void onPhotoTakenResult(int requestCode, int resultCode, Intent data) {
        // CameraUtil handles the picker or camera result and calls onDone with the cropped image
        // URI. The picture is then set for whichever child is the main patient at that moment.
        CameraUtil.OnImageCroppedListener onImageCroppedListener = new CameraUtil.OnImageCroppedListener() {
            @Override
            public void onDone(Uri resultUri) {
                if (resultUri != null) {
                    Patient patients_main = mPatientsListPresenter.getMainPatient();
                    setDisplayPicFromPatientListScreen(patients_main, resultUri);
                }
            }
        };

        if (mCameraUtil != null) {
            mCameraUtil.onResult(getActivity(), onImageCroppedListener, requestCode, resultCode, data);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The header appears only while scrolling down and once the large name is no longer inside
        // the scroll view's visible bounds. Any upward scroll hides it again, even if the name is
        // still off screen.
        final boolean scrollDown = scrollY > oldScrollY;
        final Rect scrollBounds = new Rect();
        v.getHitRect(scrollBounds);
        if (patientName.getLocalVisibleRect(scrollBounds) || !scrollDown) {
            mChildNameHeader.setVisibility(View.GONE);
        } else {
            if (scrollDown)
                mChildNameHeader.setVisibility(View.VISIBLE);
        }
    }

    public void onVitalsEntered(GrowthChartActivity.AddVitalsEvent event) {
        ArrayList<Vitals> vitalsList = new ArrayList<>();
        // Assumes the presenter has a main patient. Each measurement becomes its own Vitals record
        // sharing the event's date, so an event with both values produces two records and one with
        // neither produces an empty list.
        String mPatientRemoteID = mPatientsListPresenter.getMainPatient().remote_id;

        if (event.mWeight != null) {
            Vitals vitals = new Vitals();
            vitals.weight = event.mWeight;
            vitals.date = event.mDate;
            vitals.patientId = mPatientRemoteID;
            vitalsList.add(vitals);
        }
        if (event.mHeight != null) {
            Vitals vitals = new Vitals();
            vitals.height = event.mHeight;
            vitals.date = event.mDate;
            vitals.patientId = mPatientRemoteID;
            vitalsList.add(vitals);
        }
        // The list goes to the presenter as given, even when it is empty.
        mPatientsListPresenter.addVitalsV2(vitalsList);
    }

    private void openImageIntent() {
        mCameraUtil.openImageIntent(getActivity());
    }

    public void onCameraPermission(CameraEvent cameraEvent) {
        // A denial shows a snackbar whose action starts the same storage permission request again.
        // The outcome returns through PermissionBus to this method.
        if (cameraEvent.isPermissionAllowed) {
            openImageIntent();
        } else {
            Snackbar.make(patientImageMain, R.string.kids_pic_permission,
                    Snackbar.LENGTH_LONG)
                    .setAction("Try Now", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RxUtil.requestPermission((android.support.v7.app.AppCompatActivity) getActivity(),
                                    CareApplication.getAppContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage");
                        }
                    })
                    .show();
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

}
