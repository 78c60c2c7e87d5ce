/*
 * Runs the onboarding flow. On create it either sends an already-onboarded user straight to the
 * main view, or loads the user's patients and opens the new-parent start screen. The private State
 * follows the screens: onMainNextClick moves from start to end and stores the User, and
 * onBackPressed steps from end back to start. onSubmit then validates the entered Patient, adds it
 * on the service, marks the stored user onboarded and updates them before opening the main view.
 * queryConfig separately caches the service config in private shared preferences.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melvidor.care.CareApplication;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IOnboardingPresenter;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IOnboardingView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.e.f;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

import java.util.HashMap;
import java.util.List;

public class OnboardingPresenterImpl extends BasePresenter implements IOnboardingPresenter {
    private final static String TAG = "OnboardingPresenterImpl";
    private final IOnboardingView mOnboardingView;
    /**
     * Set only by onMainNextClick. onSubmit reads it without a null check, so it requires
     * onMainNextClick to have run first.
     */
    private User mUser;

    private enum State {
        STATE_NEW_PARENT_START,
        STATE_NEW_PARENT_END,
        STATE_KIDS
    }

    /**
     * Stays null until the patient fetch reports a result. If that fetch fails it remains null,
     * and onMainNextClick then throws.
     */
    private State currentState = null;

    private Patient mYoungestPatient = null;

    public OnboardingPresenterImpl(IOnboardingView iOnboardingView) {
        mOnboardingView = iOnboardingView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If already onboarded then skip
        if (CareServiceHelper.isUserOnboarded()) {
            // Screen tracking is turned off for users who pass straight through, so the skipped
            // onboarding screen is not recorded.
            mOnboardingView.setShouldTrackScreen(false);
            mOnboardingView.navigateToMainView();
        } else {
            mOnboardingView.setShouldTrackScreen(true);
            initializeOnboardingView();
        }

    }

    @Override
    public void onSubmit(Patient patient) {
        // Parents must give a name, a gender and a birth date; non-parents need either a birth
        // date or a week count. The first failing check shows its message and stops. For example,
        // a parent with a name but no gender sees "Select Boy/Girl", and the birth date is not
        // checked.
        if (mUser.isParent && TextUtils.isEmpty(patient.name)) {
            mOnboardingView.showError("Type the name of your baby");
            return;
        }

        if (mUser.isParent && patient.gender == null) {
            mOnboardingView.showError("Select Boy/Girl");
            return;
        }

        if (mUser.isParent && patient.dateOfBirth == null) {
            mOnboardingView.showError("Please fill date of birth");
            return;
        }

        if (!mUser.isParent && patient.dateOfBirth == null && !CommonUtil.isNotEmpty(patient.weekCount)) {
            mOnboardingView.showError("Please fill expected date to delivery of baby");
            return;
        }

        mYoungestPatient = patient;
        mOnboardingView.showProgressBar();
        // The patient is added first, and the patient returned by that call supplies the id for
        // CHILD_ADDED. Only then is the user flagged and updated, so the user update runs only
        // after the add succeeds.
        uploadProfilePics(patient)
                .a(new g<Patient, q<User>>() {
                    @Override
                    public q<User> apply(Patient patient) {
                        // Track event
                        HashMap extraProps = new EventProperty.Builder()
                                .id(patient.remote_id)
                                .build();
                        OnboardingPresenterImpl.super.trackEvent(Event.CHILD_ADDED, extraProps);
                        // The flag is set before the update so the sent user records onboarding.
                        // onError resets it, so a failed attempt leaves the local user unmarked
                        // for a retry.
                        mUser.isOnboarded = true;
                        return CareServiceHelper.getCareServiceInstance().updateUser(mUser);
                    }
                })
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<User>() {

                    @Override
                    public void onError(Throwable e) {
                        Bamboo.e(TAG, "onDone onError " + e);
                        a_2.e().c.a(e);
                        mUser.isOnboarded = false;
                        mOnboardingView.hideProgressBar();
                    }

                    @Override
                    public void onNext(User user) {
                        // Track event
                        HashMap extraProps = new EventProperty.Builder()
                                .id(mUser.remote_id)
                                .name(mUser.name)
                                .build();
                        OnboardingPresenterImpl.super.trackEvent(Event.USER_ONBOARDED, extraProps);
                        mOnboardingView.hideProgressBar();
                        mOnboardingView.navigateToMainView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back from the end screen returns to the start screen inside this flow. From any other
        // state, including null, the view handles back itself.
        if (currentState == State.STATE_NEW_PARENT_END) {
            currentState = State.STATE_NEW_PARENT_START;
            mOnboardingView.navigateToNewParentOnboardingStartView();
        } else {
            mOnboardingView.goBack();
        }
    }

    private q<Patient> uploadProfilePics(final Patient patient) {
        return CareServiceHelper.getCareServiceInstance().addPatient(patient);
    }

    @Override
    public IView getView() {
        return mOnboardingView;
    }

    private void initializeOnboardingView() {
        // Runs before the fetch, so it takes effect even if loading patients fails.
        CommonUtil.setNewUser();

        mOnboardingView.showProgressBar();
        CareServiceHelper.getCareServiceInstance().getPatients(new HashMap<String, String>())
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<List<Patient>>() {

                    @Override
                    public void onError(Throwable e) {
                        mOnboardingView.hideProgressBar();
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(List<Patient> patients) {
                        mOnboardingView.hideProgressBar();
                        if (!CommonUtil.isEmpty(patients)) {
                            Patient youngestPatient = patients.get(0);
                            for (Patient patient : patients) {
                                // The current pick is kept when it has a birth date and the
                                // candidate has none or an earlier one; otherwise the candidate
                                // replaces it. For example, starting from an earlier-born patient
                                // A, a later-born B is not before A, so B becomes the pick.
                                if (youngestPatient.dateOfBirth != null &&
                                        (patient.dateOfBirth == null || patient.dateOfBirth.before(youngestPatient.dateOfBirth))) {
                                    continue;
                                }
                                youngestPatient = patient;
                            }
                            // Both branches set the same state and screen, so users with or
                            // without existing patients start at the new-parent start screen.
                            currentState = State.STATE_NEW_PARENT_START;
                            mOnboardingView.navigateToNewParentOnboardingStartView();
                        } else {
                            currentState = State.STATE_NEW_PARENT_START;
                            mOnboardingView.navigateToNewParentOnboardingStartView();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void queryConfig() {
        // No bindToLifecycle is applied here, and results go only to storage or the error handler.
        // A null config leaves any stored value unchanged.
        CareServiceHelper.getCareServiceInstance().getConfig()
                .a(io.b.a.b.a_2.a())
                .b(io.b.l.a_2.b())
                .a(new f<Config>() {
                    @Override
                    public void accept(Config config) {
                        if (config != null) {
                            final Context appContext = CareApplication.getAppContext();
                            final SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("com.melvidor.care.sharedprefs.CONFIG_KEY", CareServiceHelper.ensureGson().a(config));
                            editor.apply();
                        }
                    }
                }, new f<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        a_2.e().c.a(throwable);
                    }
                });
    }

    @Override
    public void onMainNextClick(User user) {
        // Next is only accepted on the start screen. A second tap after moving to the end screen,
        // or a tap before patients have loaded, throws IllegalStateException.
        if (currentState != State.STATE_NEW_PARENT_START) {
            throw new IllegalStateException("Unexpected state - Should be New Parent Start");
        }
        mUser = user;
        currentState = State.STATE_NEW_PARENT_END;
        mOnboardingView.navigateToNewParentOnboardingEndView(user);
    }
}
