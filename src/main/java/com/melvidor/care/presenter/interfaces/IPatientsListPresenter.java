/*
 * Drives a patients screen: patient selection and the main patient, profile photos, vitals, the
 * growth chart and ideal range, documents by category, due vaccines and a rate dialog. The two
 * photo callbacks differ: onUploadProfilePic takes a file path, while onPhotoTaken takes a Context
 * and Uri plus an id and short name.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;
import android.net.Uri;

import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vitals;

import java.util.ArrayList;

public interface IPatientsListPresenter extends IPresenter {

    /**
     * Unlike the IPatientProfilePresenter method of the same name, this one returns nothing.
     */
    void fetchNextDueVaccinesAsync();

    void onUploadProfilePic(Patient patient, String filePath);

    void onPatientItemClick(Patient patient);

    void onPatientImageClick();

    void onProfileEditClicked();

    void showPatient();

    Patient getMainPatient();

    void addVitalsV2(ArrayList<Vitals> vitals);

    void onRefreshDocument();

    void onPhotoTaken(Patient patient, Context context, Uri fileUri, String id, String shortName);

    void onSetGrowthChart(Patient patient);

    void onSetIdealRange(Patient patient);

    void onShowRateDialog(String type);

    void queryDocuments(String acategory);

}
