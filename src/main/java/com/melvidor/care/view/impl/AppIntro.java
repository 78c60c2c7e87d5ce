/*
 * Shows a three-page swipeable intro with animated decor and offers Facebook and Google sign-in,
 * plus a link to LoginActivity for phone sign-in, before moving on to onboarding. onCreate sends
 * already logged-in users to LoginActivity; otherwise it builds, in order, the pager pages, the
 * Sparkle decor animations, the page indicator, the presenter and the Google API client. A
 * successful Facebook or Google sign-in records the provider in source and hands the result to the
 * presenter; both providers deliver their results through onActivityResult. While resumed, the
 * activity listens on the app bus for a UserUpdatedEvent, which records a signup event and opens
 * onboarding.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.adapter.ViewPagerAdapter;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.event.UserUpdatedEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IAppIntroPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.NetworkUtil;
import com.melvidor.care.view.interfaces.IAppIntroView;
import com.melvidor.care.widget.DefaultIndicatorController;
import com.melvidor.care.widget.FontTextView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.ifttt.sparklemotion.SparkleBuilder;
import com.ifttt.sparklemotion.SparkleDecor;
import com.ifttt.sparklemotion.SparkleUtils;
import com.ifttt.sparklemotion.SparkleViewPagerLayout;
import com.ifttt.sparklemotion.animations.SparkleAlpha;
import com.ifttt.sparklemotion.animations.SparkleRotation;
import com.ifttt.sparklemotion.animations.SparkleTranslation;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Serves as the view for its IAppIntroPresenter and as the connection-failure listener passed to
 * the Google API client.
 */
public class AppIntro extends BaseActivity implements IAppIntroView,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "App Intro";
    private static final String SCREEN_LABEL = "App Intro Activity";

    private static final String FACEBOOK = "Facebook";

    private static final String GOOGLE = "Google";

    /**
     * Holds FACEBOOK or GOOGLE once that provider's sign-in succeeds and is sent as the login
     * source of the signup event; it stays null until then.
     */
    private String source;

    /**
     * Shared by the page indicator and the pager adapter, so both agree on three pages, positions
     * 0 to 2.
     */
    private static final int APP_INTRO_SLIDES_COUNT = 3;
    private CallbackManager callbackManager;

    /**
     * The three page views are inflated once in onCreate and reused both by the adapter and by the
     * page-change listener that animates their children.
     */
    private View firstView;
    private View secondView;
    private View thirdView;

    /**
     * Loaded in onCreate and replayed on the eyes image each time the presenter calls
     * startEyeBlinkAnimation.
     */
    private Animation mEyeAnimation;

    @BindView(R.id.app_intro_container)
    RelativeLayout mAppIntroContainer;
    @BindView(R.id.view_pager_layout)
    SparkleViewPagerLayout sparkleViewPagerLayout;
    @BindView(R.id.girl_eyes)
    ImageView girlEyes;
    @BindView(R.id.facebook)
    FontTextView fbLogin;
    @BindView(R.id.phone)
    FontTextView phoneTextView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Created near the end of onCreate; the Facebook callback registered earlier only uses it
     * later, after onActivityResult, by which time it exists.
     */
    private IAppIntroPresenter mAppIntroPresenter;
    private DefaultIndicatorController mController;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here skips all setup, so callbackManager, the views and the Google client stay
        // null; onDestroy checks callbackManager for this case.
        if (CareServiceHelper.isUserLoggedIn()) {
            gotoLoginScreen();
            return;
        }

        // The window feature must be requested before setContentView, which Android enforces by
        // throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_intro);

        // Binding must follow setContentView because the bound ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        String text = getApplicationContext().getString(R.string.login_with_phone_number);
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        // Underlines and colors the text from index 11 to its end, so the string must be at least
        // 11 characters long or setSpan throws; for a 30-character string, characters 11 to 29 are
        // styled.
        spanText.setSpan(new UnderlineSpan(), 11, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(
                new ForegroundColorSpan(ContextCompat
                        .getColor(getApplicationContext(), R.color.text_color)), 11,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        phoneTextView.setText(spanText);

        // The Facebook SDK reports login results to this manager only when onActivityResult
        // forwards non-Google results to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        //present progress soon.
                        source = FACEBOOK;
                        Bamboo.d("Success", "Login");
                        // The progress bar replaces the intro while the presenter completes the
                        // Facebook login.
                        showProgressBar();
                        mAppIntroPresenter.onFbLoginSuccess(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        // No progress bar was shown for a cancelled login, so only a message is
                        // needed.
                        Toast.makeText(AppIntro.this, "Login Cancel", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(AppIntro.this, exception.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }
                });
        fbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Facebook login is only started while a network connection exists; otherwise an
                // error is shown instead.
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    LoginManager.getInstance().logInWithReadPermissions(AppIntro.this,
                            Arrays.asList("public_profile", "email", "user_friends"));
                } else {
                    showNetworkError();
                }
            }
        });

        // All three decor builders and the alpha animation below add to this one builder for the
        // pager layout.
        SparkleBuilder builder = SparkleBuilder.of(sparkleViewPagerLayout);
        buildDecorForPage1(sparkleViewPagerLayout, builder);
        buildDecorForPage2(sparkleViewPagerLayout, builder);
        buildDecorForPage3(sparkleViewPagerLayout, builder);

        // Fades the views with ids text, question and chat from fully opaque to transparent while
        // scrolling from page 0 to page 1.
        SparkleAlpha leftIconAlphaAnim = new SparkleAlpha(SparkleUtils.id(0, 1), 1.0f, 0.0f);
        leftIconAlphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        builder.addAnimations(leftIconAlphaAnim).setIds(R.id.text, R.id.question, R.id.chat);

        mEyeAnimation = AnimationUtils.loadAnimation(this, R.anim.eye_animation);
        // Must run after setContentView because it looks up the indicator container by id.
        initController();
        // Inflated without a parent; the pager adapter attaches each one when its page is shown.
        firstView = LayoutInflater.from(this).inflate(R.layout.layout_intro_core_1, null, false);

        secondView = LayoutInflater.from(this).inflate(R.layout.layout_intro_core_2, null, false);

        thirdView = LayoutInflater.from(this).inflate(R.layout.layout_intro_core_3, null, false);

        sparkleViewPagerLayout.getViewPager().setAdapter(new PagerAdapter());

        sparkleViewPagerLayout.getViewPager()
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(final int position, final float positionOffset,
                                               final int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(final int position) {
                        // Keeps the indicator in step with the page the user lands on.
                        mController.selectPositionAppIntro(position);
                        Animation animation;
                        Animation animation1;
                        View INTRO_TEACHER;
                        View INTRO_COST;
                        // Each case replays the entry animations of the selected page's inner
                        // views with freshly loaded animations, so returning to a page animates it
                        // again.
                        switch (position) {
                            case 0:
                                animation = AnimationUtils.loadAnimation(AppIntro.this, R.anim
                                        .text_animation);
                                INTRO_TEACHER = ButterKnife.findById(firstView, R.id.text);
                                animateView(INTRO_TEACHER, animation);

                                animation1 = AnimationUtils.loadAnimation(AppIntro.this, R.anim
                                        .question_animation);
                                INTRO_COST = ButterKnife.findById(firstView, R.id
                                        .question);
                                animateView(INTRO_COST, animation1);
                                break;
                            case 1:
                                animation = AnimationUtils.loadAnimation(AppIntro.this, R.anim
                                        .growth_animation);
                                INTRO_TEACHER = ButterKnife.findById(secondView, R.id
                                        .chat);
                                animateView(INTRO_TEACHER, animation);
                                break;
                            case 2:
                                animation = AnimationUtils.loadAnimation(AppIntro.this, R.anim
                                        .message_animation);
                                INTRO_COST = ButterKnife.findById(thirdView, R.id
                                        .message);
                                animateView(INTRO_COST, animation);
                                break;
                            default:
                                //intentionally left blank
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(final int state) {

                    }
                });

        // onPageSelected is not called for the page shown at start, so the page 0 entry animations
        // are started here directly.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.text_animation);
        View INTRO_TEACHER = ButterKnife.findById(firstView, R.id.text);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.question_animation);
        View INTRO_COST = ButterKnife.findById(firstView, R.id
                .question);
        animateView(INTRO_TEACHER, animation);
        animateView(INTRO_COST, animation1);

        initPresenter();

        //Configure sign-in to request the user's ID, email address, and basic
        //profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .requestProfile()
                        .requestScopes(new Scope("openid"))
                        .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle and routes
        // connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient
                .Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // callbackManager is null when onCreate returned early for a logged-in user.
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
    }

    @Override
    protected IPresenter getPresenter() {
        return mAppIntroPresenter;
    }

    private void initPresenter() {
        mAppIntroPresenter = PresenterFactory.createAppIntroPresenter(this);
    }

    /**
     * Makes the view visible and plays the animation; fill-after keeps the view at the animation's
     * end state instead of snapping back.
     */
    private void animateView(final View view, final Animation animation) {
        animation
                .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
    }

    /**
     * Finishing removes the intro, so back does not return to it.
     */
    private void gotoLoginScreen() {
        LoginActivity.navigateTo(this);
        finish();
    }

    /**
     * Creates the controller only if none exists, adds its view to the indicator container and
     * sizes it to the three slides.
     */
    private void initController() {
        // default controller
        if (mController == null) {
            mController = new DefaultIndicatorController();
        }
        FrameLayout indicatorContainer = (FrameLayout) findViewById(R.id.indicator_container);
        indicatorContainer.addView(mController.newInstance(this));
        mController.initialize(APP_INTRO_SLIDES_COUNT, "APP_INTRO_PAGE");
    }

    /**
     * Opens LoginActivity without finishing, so back returns to the intro.
     */
    @OnClick(R.id.phone)
    public void onPhoneClicked() {
        LoginActivity.navigateTo(this);
    }

    /**
     * Finishing removes the intro so back does not return to it after signup.
     */
    @Override
    public void navigateToOnboardingView() {
        OnboardingActivity.navigateTo(this);
        finish();
    }

    @Override
    public void hideProgressBar() {
        // Shows the intro again and removes the progress bar, reversing showProgressBar.
        mAppIntroContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean checkForLogin() {
        return false;
    }

    @Override
    public void startEyeBlinkAnimation() {
        girlEyes.startAnimation(mEyeAnimation);
    }

    /**
     * Pins the layout_intro_1 decor to page 0 and fades it from opaque to transparent as page 0
     * scrolls away.
     */
    private void buildDecorForPage1(SparkleViewPagerLayout layout, SparkleBuilder builder) {
        View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.layout_intro_1, layout, false);

        SparkleDecor decor = new SparkleDecor.Builder(view).setPage(SparkleUtils.id(0)).setUp()
                .setDown().setInside().build();
        SparkleAlpha leftIconAlphaAnim = new SparkleAlpha(SparkleUtils.id(0), 1.0f, 0.0f);
        leftIconAlphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        // Animations
        builder.addAnimations(leftIconAlphaAnim)
                .addDecors(decor);
    }

    private void buildDecorForPage2(SparkleViewPagerLayout layout, SparkleBuilder builder) {
        // Takes the first element of the window-size array as the offset for the translation
        // below.
        int y = CommonUtil.getWindowSize(this)[0];
        View view = LayoutInflater.from(layout.getContext())
                .inflate(R.layout.layout_intro_2, layout, false);

        // The layout_intro_2 decor is also pinned to page 0; it moves from the window-size offset
        // to zero while its center icon fades during page 1.
        SparkleDecor decor =
                new SparkleDecor.Builder(view).setPage(SparkleUtils.id(0)).setUp().setDown()
                        .setInside().build();
        SparkleTranslation translation =
                new SparkleTranslation(SparkleUtils.id(0), y, 0.0f, 0.0f, 0.0f, true);
        SparkleAlpha centerIconAlphaAnim = new SparkleAlpha(SparkleUtils.id(1), 1.0f, 0.0f);
        centerIconAlphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        // Animations
        builder.addAnimations(translation, centerIconAlphaAnim)
                .addDecors(decor);
    }

    /**
     * Pins the layout_intro_3 decor to page 1, moving it from the window-size offset to zero over
     * that page.
     */
    private void buildDecorForPage3(SparkleViewPagerLayout layout, SparkleBuilder builder) {
        int y = CommonUtil.getWindowSize(this)[0];
        View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.layout_intro_3, layout, false);

        SparkleDecor decor =
                new SparkleDecor.Builder(view).setPage(SparkleUtils.id(1)).setUp().setDown()
                        .setInside().build();
        SparkleTranslation translation =
                new SparkleTranslation(SparkleUtils.id(1), y, 0.0f, 0.0f, 0.0f, true);
        // Through the setIds call that follows, this rotation from 0 to 90 degrees on page 1
        // applies only to the view with id message.
        SparkleRotation rotationAnimation =
                new SparkleRotation(SparkleUtils.id(1), 0.0f, 90.0f);

        // Animations
        builder.addAnimations(rotationAnimation).setIds(R.id.message);
        builder.addAnimations(translation)
                .addDecors(decor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscription is added under this activity's bus registration, and onPause
        // unregisters it, so user updates are handled only while resumed.
        MelviDorBus.getInstance().register(this).add(
                MelviDorBus.getInstance().toObserveable().subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(final Object event) {
                        if (event instanceof UserUpdatedEvent) {
                            onUserUpdated((UserUpdatedEvent) event);
                        }
                    }
                }));
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelviDorBus.getInstance().unregister(this);
    }

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    /**
     * Ignores events without a user; otherwise it refreshes telemetry, records a signup event with
     * the provider from source and moves on to onboarding.
     */
    public void onUserUpdated(final UserUpdatedEvent userUpdatedEvent) {
        if (userUpdatedEvent == null || userUpdatedEvent.getUser() == null) {
            return;
        }

        //update telemetry
        final Context context = CareApplication.getAppContext();
        AnalyticsManager.ensureTelemetry(context, null);

        //Track Signup event
        final HashMap<String, Object> properties =
                new EventProperty.Builder().loginSource(source).build();
        // source is null here unless a Facebook or Google sign-in has succeeded in this activity.
        super.trackEvent(Event.USER_SIGNUP, properties);

        navigateToOnboardingView();
    }

    /**
     * Hands the pager the pre-inflated page views instead of inflating them per position.
     */
    private class PagerAdapter extends ViewPagerAdapter {

        @Override
        public int getCount() {
            return APP_INTRO_SLIDES_COUNT;
        }

        @Override
        protected View getView(final int position, final ViewGroup container) {
            switch (position) {
                case 0:
                    return firstView;
                case 1:
                    return secondView;
                case 2:
                    return thirdView;
                default:
                    // Not reached while getCount returns 3; it keeps the method from returning
                    // null.
                    return new View(container.getContext());
            }
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK clears the existing task, so the intro becomes the only
     * activity on the back stack.
     */
    public static void navigateTo(final Activity activity) {
        Intent intent = new Intent(activity, AppIntro.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    /** G + Login **/

    private static final int RC_SIGN_IN = 9001;

    /**
     * Built at the end of onCreate; signIn needs it to create the sign-in intent.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Google sign-in results are matched by RC_SIGN_IN; any other request code is passed to the
     * Facebook callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success it records GOOGLE as source and hands the result to the presenter, keeping the
     * progress bar; on failure it hides the progress bar that signIn showed.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result == null) {
            return;
        }
        Bamboo.d(TAG, "Google Plus login " + result.isSuccess());
        if (result.isSuccess()) {
            source = GOOGLE;
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            acct.getId();
            Bamboo.d(TAG, "Google Plus login " + result.getSignInAccount().getId());
            mAppIntroPresenter.onGooglePlusLoginSuccess(result);
        } else {
            // Signed out, show unauthenticated UI.
            hideProgressBar();
        }
    }

    /**
     * The progress bar is shown before the Google sign-in screen opens and stays until
     * handleSignInResult or the presenter hides it.
     */
    private void signIn() {
        showProgressBar();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @OnClick(R.id.googleplus)
    public void onGooglePlusClick(View view) {
        // Like the Facebook button, Google sign-in starts only while a network connection exists.
        if (NetworkUtil.isConnected(getApplicationContext())) {
            signIn();
        } else {
            showNetworkError();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Hides the whole intro container while the progress bar is visible, so the sign-in buttons
     * cannot be pressed again.
     */
    public void showProgressBar() {
        mAppIntroContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }
}
