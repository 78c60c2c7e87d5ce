/*
 * Binds the patients list fragment's views into its fields. Groups include the header, the patient
 * summary, the growth, vaccine and document cards, and two lists of vaccine row text views. It
 * also reads three pixel sizes from resources. There is no single-argument constructor, so the
 * fragment must pass its own inflated root view. Every lookup is required and checked by type, so
 * a missing id or a wrong widget class makes binding throw straight away. No click listeners are
 * set here, so unbind() only nulls the view fields.
 */
package com.melvidor.care.view.impl;

import android.content.res.Resources;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class PatientsListFragment_ViewBinding implements Unbinder {
  private PatientsListFragment target;

  /**
   * source is the fragment's root view; ids are searched only inside it, not in the hosting
   * activity.
   */
  public PatientsListFragment_ViewBinding(PatientsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. It throws if the id is absent or the
    // view is not of the given class, naming the field in the message.
    target.mChildNameHeader = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'mChildNameHeader'", FrameLayout.class);
    target.mChildHeaderText = Utils.findRequiredViewAsType(source, R.id.child_name_header, "field 'mChildHeaderText'", FontTextView.class);
    target.mPatientPageScroll = Utils.findRequiredViewAsType(source, R.id.patient_scroll, "field 'mPatientPageScroll'", NestedScrollView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mainEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mainEmptyView'", LinearLayout.class);
    target.patientView = Utils.findRequiredViewAsType(source, R.id.patient_fragment, "field 'patientView'", LinearLayout.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", FontTextView.class);
    target.patientImageMain = Utils.findRequiredViewAsType(source, R.id.profile_pic_main, "field 'patientImageMain'", ImageView.class);
    target.ageInfo = Utils.findRequiredViewAsType(source, R.id.age_info, "field 'ageInfo'", FontTextView.class);
    target.mPatientList = Utils.findRequiredViewAsType(source, R.id.list_patient, "field 'mPatientList'", RecyclerView.class);
    target.mProfileEditButton = Utils.findRequiredViewAsType(source, R.id.profile_edit, "field 'mProfileEditButton'", ImageView.class);
    // The growth card group, up to mViewChart, is bound as separate required fields. Taking any of
    // these ids out of the layout breaks binding for the whole fragment.
    target.mGrowthCard = Utils.findRequiredViewAsType(source, R.id.patient_growth_card, "field 'mGrowthCard'", CardView.class);
    target.mProgressBarGrowthCard = Utils.findRequiredViewAsType(source, R.id.progress_bar_growth_card, "field 'mProgressBarGrowthCard'", ProgressBar.class);
    target.mGrowthDetailsView = Utils.findRequiredViewAsType(source, R.id.growth_chart_details, "field 'mGrowthDetailsView'", RelativeLayout.class);
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.height, "field 'mHeight'", FontTextView.class);
    target.mIdealHeight = Utils.findRequiredViewAsType(source, R.id.ideal_height, "field 'mIdealHeight'", FontTextView.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeight'", FontTextView.class);
    target.mIdealWeight = Utils.findRequiredViewAsType(source, R.id.ideal_weight, "field 'mIdealWeight'", FontTextView.class);
    target.mLastVitalUpdateInfo = Utils.findRequiredViewAsType(source, R.id.last_vital_update_info, "field 'mLastVitalUpdateInfo'", FontTextView.class);
    target.mUpdateVitalsButton = Utils.findRequiredViewAsType(source, R.id.update_vital_button, "field 'mUpdateVitalsButton'", FontTextView.class);
    target.mViewChart = Utils.findRequiredViewAsType(source, R.id.view_chart, "field 'mViewChart'", FontTextView.class);
    // The vaccine card group starts here; the two upcoming vaccine rows are bound as lists further
    // down.
    target.mVaccineCard = Utils.findRequiredViewAsType(source, R.id.patient_vaccine_card, "field 'mVaccineCard'", CardView.class);
    target.mProgressBarVaccines = Utils.findRequiredViewAsType(source, R.id.progress_bar_vaccines, "field 'mProgressBarVaccines'", ProgressBar.class);
    target.mVaccineMissedCode = Utils.findRequiredViewAsType(source, R.id.vaccineMissedCode, "field 'mVaccineMissedCode'", FontTextView.class);
    target.mVaccineMissedAt = Utils.findRequiredViewAsType(source, R.id.vaccineMissedAt, "field 'mVaccineMissedAt'", FontTextView.class);
    target.viewMoreVaccinations = Utils.findRequiredViewAsType(source, R.id.view_more_vaccinations, "field 'viewMoreVaccinations'", FontTextView.class);
    target.mVaccineMissed = Utils.findRequiredViewAsType(source, R.id.vaccineThird, "field 'mVaccineMissed'", RelativeLayout.class);
    // The documents card group, including the empty-state views shown when there are no documents.
    target.mDocumentCard = Utils.findRequiredViewAsType(source, R.id.patient_documents_card, "field 'mDocumentCard'", CardView.class);
    target.documentCard = Utils.findRequiredViewAsType(source, R.id.document_card, "field 'documentCard'", RelativeLayout.class);
    target.mDocUploadButton = Utils.findRequiredViewAsType(source, R.id.doc_upload_button, "field 'mDocUploadButton'", ImageView.class);
    target.mEmptyDocContainer = Utils.findRequiredViewAsType(source, R.id.empty_document, "field 'mEmptyDocContainer'", RelativeLayout.class);
    target.mEmptyDocImage = Utils.findRequiredViewAsType(source, R.id.empty_doc_image, "field 'mEmptyDocImage'", ImageView.class);
    target.mEmptyDocInfoTitle = Utils.findRequiredViewAsType(source, R.id.empty_doc_info_title, "field 'mEmptyDocInfoTitle'", FontTextView.class);
    target.mEmptyDocInfoDetails = Utils.findRequiredViewAsType(source, R.id.empty_doc_info_details, "field 'mEmptyDocInfoDetails'", FontTextView.class);
    target.viewMoreDocuments = Utils.findRequiredViewAsType(source, R.id.view_documents, "field 'viewMoreDocuments'", FontTextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.mProgressBarDocuments = Utils.findRequiredViewAsType(source, R.id.progress_bar_documents, "field 'mProgressBarDocuments'", ProgressBar.class);
    // listOf keeps array order, so index 0 is vaccine1Code and index 1 is vaccine2Code.
    // mVaccineDueAtTextViews is built the same way, so index i of both lists comes from ids
    // numbered i+1 and the two lists line up by position.
    target.mVaccineCodeTextViews = Utils.listOf(new FontTextView[]{
        Utils.findRequiredViewAsType(source, R.id.vaccine1Code, "field 'mVaccineCodeTextViews'", FontTextView.class),
        Utils.findRequiredViewAsType(source, R.id.vaccine2Code, "field 'mVaccineCodeTextViews'", FontTextView.class)});
    target.mVaccineDueAtTextViews = Utils.listOf(new FontTextView[]{
        Utils.findRequiredViewAsType(source, R.id.vaccine1DueAt, "field 'mVaccineDueAtTextViews'", FontTextView.class),
        Utils.findRequiredViewAsType(source, R.id.vaccine2DueAt, "field 'mVaccineDueAtTextViews'", FontTextView.class)});

    // The dimensions are read once, at bind time, through the root view's context; they are pixel
    // ints and are not reset in unbind().
    Resources res = source.getContext().getResources();
    target.mProfilePicSize = res.getDimensionPixelSize(R.dimen.profileKid);
    target.mBorderWidth = res.getDimensionPixelSize(R.dimen.profilePicBorderWidth);
    target.mDocSize = res.getDimensionPixelSize(R.dimen.docSize);
  }

  @Override
  public void unbind() {
    PatientsListFragment target = this.target;
    // A second unbind() throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildNameHeader = null;
    target.mChildHeaderText = null;
    target.mPatientPageScroll = null;
    target.mProgressBar = null;
    target.mainEmptyView = null;
    target.patientView = null;
    target.patientName = null;
    target.patientImageMain = null;
    target.ageInfo = null;
    target.mPatientList = null;
    target.mProfileEditButton = null;
    target.mGrowthCard = null;
    target.mProgressBarGrowthCard = null;
    target.mGrowthDetailsView = null;
    target.mHeight = null;
    target.mIdealHeight = null;
    target.mWeight = null;
    target.mIdealWeight = null;
    target.mLastVitalUpdateInfo = null;
    target.mUpdateVitalsButton = null;
    target.mViewChart = null;
    target.mVaccineCard = null;
    target.mProgressBarVaccines = null;
    target.mVaccineMissedCode = null;
    target.mVaccineMissedAt = null;
    target.viewMoreVaccinations = null;
    target.mVaccineMissed = null;
    target.mDocumentCard = null;
    target.documentCard = null;
    target.mDocUploadButton = null;
    target.mEmptyDocContainer = null;
    target.mEmptyDocImage = null;
    target.mEmptyDocInfoTitle = null;
    target.mEmptyDocInfoDetails = null;
    target.viewMoreDocuments = null;
    target.linearLayout = null;
    target.mProgressBarDocuments = null;
    // Nulling the list fields drops the fragment's references to the four row views they hold.
    target.mVaccineCodeTextViews = null;
    target.mVaccineDueAtTextViews = null;
  }
}
