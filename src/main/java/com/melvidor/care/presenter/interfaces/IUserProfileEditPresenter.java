/*
 * Edits the user's profile. It takes a captured photo with an id and short name, saves a User with
 * birth-date text and an uploaded avatar id, and receives update notices. It also redeclares the
 * inherited onPause and onResume.
 */
package com.melvidor.care.presenter.interfaces;

import android.content.Context;
import android.net.Uri;

import com.melvidor.care.db.model.User;

public interface IUserProfileEditPresenter extends IPresenter {

    void onPhotoTaken(Context context, Uri fileUri, String id, String shortName);

    void onUserUpdated(User user);

    @Override
    void onPause();

    @Override
    void onResume();

    void saveUser(User user, String birthOfDate, String uploadAvatarId);
}
