/*
 * Saves edits to the current user's profile. saveUser uploads the slide and thumbnail images and
 * waits for both results. It then deletes the local files, attaches only uploads that carry a URL
 * and sends the updated user to the care service. On success the returned user is stored through
 * CareServiceHelper.setUser and the view moves to the main menu. On failure progress is hidden and
 * an error is shown. onPhotoTaken starts building the two images at the paths that saveUser later
 * uploads.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.melvidor.care.api.APIHelper;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.UserHelper;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IUserProfileEditPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.CompressImageUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.view.interfaces.IUserProfileEditView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.e.c_2;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

class UserProfileEditPresenterImpl extends BasePresenter implements IUserProfileEditPresenter {

    private final static String TAG = "ProfilePresenterImpl";

    private final IUserProfileEditView mProfileEditView;

    UserProfileEditPresenterImpl(IUserProfileEditView userProfileEditView) {
        // Calls UserHelper.updateUserAsync as soon as the presenter is created. onUserUpdated is
        // the method here that hides progress and fills in the user's details.
        UserHelper.updateUserAsync();
        mProfileEditView = userProfileEditView;
    }

    @Override
    public IView getView() {
        return mProfileEditView;
    }


    @Override
    public void saveUser(final User user, final String slideImagePath, final String thumbImagePath) {

        mProfileEditView.showProgressBar();

        q<MelviDorFile> slideSingle = APIHelper.uploadFile(slideImagePath);
        q<MelviDorFile> thumbSingle = APIHelper.uploadFile(thumbImagePath);

        // The combine step runs only after both uploads have produced a result. In the pair, first
        // is the slide file and second the thumbnail, matching the order of the two sources.
        q.b(slideSingle, thumbSingle, new c_2<MelviDorFile, MelviDorFile, Pair<MelviDorFile, MelviDorFile>>() {
                    @Override
                    public Pair<MelviDorFile, MelviDorFile> apply(MelviDorFile uploadFileReturn, MelviDorFile uploadFileReturn2) throws Exception {
                        return new Pair<>(uploadFileReturn, uploadFileReturn2);
                    }
                }).a(new g<Pair<MelviDorFile, MelviDorFile>, q<User>>() {
                    @Override
                    public q<User> apply(Pair<MelviDorFile, MelviDorFile> uploadFileReturnPair) throws Exception {

                        // Asserts this step is not running on the main thread. It deletes files
                        // and starts the update request.
                        CommonUtil.assertBackgroundThreadOnDebug();

                        // Both local images are deleted once the uploads return, whether or not
                        // the profile update that follows succeeds.
                        FileUtil.deleteFile(thumbImagePath);
                        FileUtil.deleteFile(slideImagePath);

                        // An upload result with no URL clears that photo. For example, a slide
                        // upload returning a file whose url is null sets photoSlideFile to null
                        // instead of keeping an earlier value.
                        user.photoSlideFile = (uploadFileReturnPair.first != null && uploadFileReturnPair.first.url != null) ? uploadFileReturnPair.first : null;
                        user.photoThumbFile = (uploadFileReturnPair.second != null && uploadFileReturnPair.second.url != null) ? uploadFileReturnPair.second : null;

                        return CareServiceHelper.getCareServiceInstance().updateUser(user);
                    }
                })
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(bindToLifecycle())
                .c(new b_2<User>() {
                    @Override
                    public void onError(Throwable e) {
                        mProfileEditView.hideProgressBar();
                        a_2.e().c.a(e);
                        mProfileEditView.showError(com.melvidor.care.R.string.error_update_profile);
                    }

                    @Override
                    public void onNext(User user) {
                        CareServiceHelper.setUser(user);
                        UserHelper.updateUserAsync();
                        mProfileEditView.navigateToMainMenu();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onUserUpdated(User user) {
        mProfileEditView.hideProgressBar();
        mProfileEditView.updateUserDetails(user);
    }

    @Override
    public void onPhotoTaken(Context context, Uri uri, String slideImagePath, String thumbImagePath) {
        CompressImageUtil.createSlideAndThumbImageAsync(context, uri, slideImagePath, thumbImagePath);
    }
}
