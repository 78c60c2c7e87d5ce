/*
 * Declares callbacks for a patient overview: choosing among Patient items and showing growth data,
 * Vaccine and Document lists, progress, errors and a rating prompt. It also covers the profile
 * photo steps: viewing the image, requesting a permission and uploading an image by file path.
 */
package com.melvidor.care.view.interfaces;

import android.util.Pair;

import com.melvidor.care.db.model.Document;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.Vitals;

import java.util.List;

public interface IPatientsListView extends IView {

    void setGrowthChart(Vitals latestWeight, Vitals latestHeight);

    void showVaccines(List<Vaccine> vaccines);

    /**
     * Passes the full list together with the currently selected Patient.
     */
    void setPatients(List<Patient> patients, Patient selectedPatient);

    void showDocuments(List<Document> documents);

    void setError();

    void hideProgressBar();

    void showRateDialog(String rateApp);

    void navigateToPatientProfileEditView(Patient patient);

    void setVitalList(List<Vitals> weightList, List<Vitals> heightList);

    /**
     * Each Pair links a String label to Float values; weight and height come as separate lists,
     * alongside the Patient.
     */
    void setIdealRange(List<Pair<String, List<Float>>> weightPercentileList,
                       List<Pair<String, List<Float>>> HeightPercentileList,
                       Patient patient);

    void showProgressBar();

    void navigateToImageDisplayView(Patient patient);

    void uploadProfileImage(Patient patient, String path);

    void requestPermission();

    boolean isFragmentAttached();

}
