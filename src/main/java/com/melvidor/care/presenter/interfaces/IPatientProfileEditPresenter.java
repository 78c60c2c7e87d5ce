/*
 * Edits a patient profile. It takes a captured photo and saves name, date, gender, relation and
 * main flag for a patient id. It can also discard changes, delete the profile, run a single-child
 * check and show the editable profile.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;
import android.net.Uri;

import com.melvidor.care.db.model.Gender;

import java.util.Date;

public interface IPatientProfileEditPresenter extends IPresenter {

    void onPhotoTaken(Context context, Uri fileUri, String id, String shortName);

    void onDone(String name, Date date, Gender gender, String id, String relation, boolean isMain);

    void onDiscard();

    void deleteProfile();

    void validateSingleChild();

    void showPatientEditableProfile();

}
