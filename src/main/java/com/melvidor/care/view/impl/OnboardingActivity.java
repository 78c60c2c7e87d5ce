/*
 * Runs the onboarding flow by swapping the activity's content view whenever the presenter asks. It
 * creates the presenter, starts it and requests config; the presenter then calls the navigate
 * methods. The start view collects a User, the end view chosen by isParent collects a Patient, and
 * a linked view can also submit a Patient. Back presses go to the presenter, which can call goBack
 * for the real back action, and navigateToMainView replaces the whole task with MainActivity.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IOnboardingPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IOnboardingView;

/**
 * Onboarding Activity class for the app. The main component of this activity is the Presenter, all
 * inputs are passed on to the presenter and any changes in the view are propagated by the presenter
 * to the view.
 */
public class OnboardingActivity extends BaseActivity implements IOnboardingView {

    private static final String TAG = OnboardingActivity.class.getSimpleName();

    private static final String SCREEN_LABEL = "Onboarding Activity";

    /**
     * Created in onCreate; every next and submit listener below forwards to it.
     */
    private IOnboardingPresenter mOnboardingPresenter;

    private ParentOnboardingMainView mNewParentOnboardingStartView;

    private KidsOnboardingView mKidsOnboardingView;

    /**
     * Inflated once and reused, so a later return to the start view gets the same views and the
     * listener set on first use.
     */
    private View mNewParentOnboardingStartViewContainer;

    /**
     * Set by the presenter through setShouldTrackScreen; false until then.
     */
    private boolean shouldTrackScreen = false;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);
        mOnboardingPresenter = PresenterFactory.createOnboardingPresenter(this);
        mOnboardingPresenter.onCreate();

        mOnboardingPresenter.queryConfig();  // Fetch the config.

        // trackScreenTime returns true in this class, so this direct screen-view tracking does not
        // run here.
        if (!trackScreenTime()) {
            if (shouldTrackScreen()) {
                AnalyticsManager.trackScreenView(getScreenName(), getExtraPropertiesToTrack());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter decides where back goes and calls goBack when the activity's default back
        // action is wanted.
        mOnboardingPresenter.onBackPressed();
    }

    /** {@inheritDoc} */
    @Override
    protected IPresenter getPresenter() {
        return mOnboardingPresenter;
    }

    @Override
    public void navigateToNewParentOnboardingStartView() {
        // The first visit inflates and wires the view; later visits reuse the container, so the
        // OnNextListener set here still applies.
        if (mNewParentOnboardingStartViewContainer == null) {
            mNewParentOnboardingStartViewContainer =
                    getLayoutInflater().inflate(R.layout.activity_main_onboarding, null);
            setContentView(mNewParentOnboardingStartViewContainer);
            mNewParentOnboardingStartView =
                    (ParentOnboardingMainView) ButterKnife.findById(this, R.id.onboarding_container_main);
            mNewParentOnboardingStartView.setOnNextListener(new ParentOnboardingMainView.
                    OnNextListener() {
                @Override
                public void onNext(User user) {
                    CommonUtil.hideKeyboard(OnboardingActivity.this);
                    navigateToNewParentOnboardingEndView(user);
                    mOnboardingPresenter.onMainNextClick(user);
                }
            });
        } else {
            setContentView(mNewParentOnboardingStartViewContainer);
            mNewParentOnboardingStartView =
                    (ParentOnboardingMainView) ButterKnife.findById(this, R.id.onboarding_container_main);
        }
        // Runs on every visit, whether the container is new or reused.
        mNewParentOnboardingStartView.setUserName();
    }

    @Override
    public void navigateToNewParentOnboardingEndView(User user) {

        // Parents get the born form; everyone else gets the expected form, which is given the
        // user's gender. Both forms submit the Patient to the same presenter method.
        if (user.isParent) {
            setContentView(R.layout.fragment_onboarding_born_last);
            ParentOnboardingBornView mNewParentOnboardingBornView = (ParentOnboardingBornView)ButterKnife
                    .findById(this, R.id.onboarding_container);
            mNewParentOnboardingBornView.setOnSubmitListener(new ParentOnboardingBornView.OnSubmitListener() {
                @Override
                public void onSubmit(Patient patient) {
                    mOnboardingPresenter.onSubmit(patient);
                }
            });
        } else {
            setContentView(R.layout.fragment_onboarding_expected_last);
            ParentOnboardingExpectedView mNewParentOnboardingExpectedView = (ParentOnboardingExpectedView)
                    ButterKnife.findById(this, R.id.onboarding_container);
            mNewParentOnboardingExpectedView.setGender(user.gender);
            mNewParentOnboardingExpectedView.setOnSubmitListener(new ParentOnboardingExpectedView
                    .OnSubmitListener() {
                @Override
                public void onSubmit(Patient patient) {
                    mOnboardingPresenter.onSubmit(patient);
                }
            });
        }
    }

    @Override
    public void navigateToKidsOnboardingView(Patient patient) {
        setContentView(R.layout.fragment_onboarding_linked);
        // The view receives the patient before its submit listener is wired; the listener forwards
        // whatever Patient the view hands back.
        mKidsOnboardingView =
                (KidsOnboardingView) ButterKnife.findById(this, R.id.onboarding_container);
        mKidsOnboardingView.setPatient(patient);
        mKidsOnboardingView.setOnSubmitListener(new KidsOnboardingView.OnSubmitListener() {
            @Override
            public void onSubmit(Patient patient) {
                mOnboardingPresenter.onSubmit(patient);
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void navigateToMainView() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so back from MainActivity
        // does not return to onboarding.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /** {@inheritDoc} */
    @Override
    public void showError(String message) {
        // Anchored to the window's content root, because the content layout changes from step to
        // step.
        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                message, 0).show();
    }

    /** {@inheritDoc} */
    @Override
    public void showProgressBar() {
        // Both progress methods look up their views in whichever layout is currently set.
        ProgressBar progressBar = (ProgressBar) ButterKnife.findById(this, R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        ButterKnife.findById(this, R.id.onboarding_container).setVisibility(View.GONE);
    }

    /** {@inheritDoc} */
    @Override
    public void hideProgressBar() {
        ProgressBar progressBar = (ProgressBar) ButterKnife.findById(this, R.id.progress_bar);
        // Returns quietly when the current layout has no progress bar.
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        ButterKnife.findById(this, R.id.onboarding_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void goBack() {
        // Bypasses this class's onBackPressed, which would only hand the press back to the
        // presenter.
        super.onBackPressed();
    }

    @Override
    public void setShouldTrackScreen(final boolean shouldTrackScreen) {
        this.shouldTrackScreen = shouldTrackScreen;
    }

    @Override
    public boolean shouldTrackScreen() {
        return shouldTrackScreen;
    }

    /**
     * Helper method for navigation from other places in the app.
     * @param activity Activity that represents the parent.
     */
    public static void navigateTo(Activity activity) {
        Intent intent = new Intent(activity,
                OnboardingActivity.class);
        // Same flags as navigateToMainView, so onboarding becomes the only activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    public boolean trackScreenTime() {
        // Returning true makes onCreate skip its own screen-view call.
        return true;
    }
}
