/*
 * Exchanges a Facebook or Google sign-in result for the care service's own access token. Each
 * login method sends a value read from its result to the matching care-service endpoint. On
 * success it builds an AccessToken from the returned token and user id, stores it with
 * CareServiceHelper.setUserAccessToken, and starts UserHelper.updateUserAsync. On failure both
 * paths hide the view's progress bar and log the error message under the tag "Error". The success
 * paths leave the progress bar unchanged.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.UserHelper;
import com.melvidor.care.db.model.AccessToken;
import com.melvidor.care.db.model.FbAccessTokenResponse;
import com.melvidor.care.db.model.GoogleAccessTokenResponse;
import com.melvidor.care.presenter.interfaces.IAppIntroPresenter;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.view.interfaces.IAppIntroView;
import com.melvidor.care.view.interfaces.IView;
import com.facebook.e.o;
import com.google.android.gms.auth.api.signin.d_2;

import io.b.a.b.a_2;
import io.b.h.b_2;

/**
 * Presenter implementation to handle business
 * logic when intro view is started.
 */
public class AppIntroPresenterImpl extends BasePresenter
    implements IAppIntroPresenter {
    private final IAppIntroView mAppIntroView;

    /**
     * Create a new presenter for the given view
     * @param appIntroView the view
     */
    public AppIntroPresenterImpl(IAppIntroView appIntroView) {
        mAppIntroView = appIntroView;
    }

    @Override
    public void onFbLoginSuccess(o loginResult) {
        // The value read from loginResult is the only argument to getCareAccessTokenFromFbToken;
        // the response supplies the care service's token and user id.
        CareServiceHelper.getCareServiceInstance()
                .getCareAccessTokenFromFbToken(loginResult.a().b())
                .a(this.<FbAccessTokenResponse>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<FbAccessTokenResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is left on screen with the progress bar hidden, and no token is
                        // stored.
                        mAppIntroView.hideProgressBar();
                        Bamboo.d("Error",e.getMessage());
                    }

                    @Override
                    public void onNext(FbAccessTokenResponse fbAccessTokenResponse) {
                        AccessToken accessToken = new AccessToken();
                        // remote_id receives the token issued by the care service, not the value
                        // that was sent in the request.
                        accessToken.remote_id = fbAccessTokenResponse.accessToken;
                        accessToken.userId = fbAccessTokenResponse.userId;
                        // The token is stored first and the user update is started afterwards;
                        // nothing else is done with the response.
                        CareServiceHelper.setUserAccessToken(accessToken);
                        UserHelper.updateUserAsync();
                    }
                });
    }

    @Override
    public void onGooglePlusLoginSuccess(d_2 result) {
        // Same exchange as the Facebook path, but the value read from result goes to the Google
        // Plus endpoint and the response is a GoogleAccessTokenResponse.
        CareServiceHelper.getCareServiceInstance()
                .getCareAccessTokenFromGooglePlusToken(result.a().i())
                .a(this.<GoogleAccessTokenResponse>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<GoogleAccessTokenResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Bamboo.d("Error", e.getMessage());
                        // As on the Facebook path, a failure only logs and hides the progress bar,
                        // and any stored token stays as it was.
                        mAppIntroView.hideProgressBar();
                    }

                    @Override
                    public void onNext(GoogleAccessTokenResponse googleAccessTokenResponse) {
                        AccessToken accessToken = new AccessToken();
                        accessToken.remote_id = googleAccessTokenResponse.accessToken;
                        accessToken.userId = googleAccessTokenResponse.userId;
                        CareServiceHelper.setUserAccessToken(accessToken);
                        // The same store-then-update order as the Facebook path, so both logins
                        // end in the same stored state.
                        UserHelper.updateUserAsync();
                    }
                });
    }

    @Override
    public IView getView() {
        return mAppIntroView;
    }
}
