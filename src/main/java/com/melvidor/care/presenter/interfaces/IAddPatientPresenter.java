/*
 * Receives an add-patient form's photo capture, its final field values on confirm (name, birth
 * date, gender, relation, email and an isMain flag) and its discard action.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;
import android.net.Uri;

import com.melvidor.care.db.model.Gender;

import java.util.Date;

public interface IAddPatientPresenter extends IPresenter {
    void onDone(String name, Date dateOfBirth, Gender gender, String relation, String email, boolean isMain);

    void onPhotoTaken(Context context, Uri fileUri, String id, String listName);

    void onDiscard();

}
