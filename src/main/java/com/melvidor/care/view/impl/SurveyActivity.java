/*
 * Displays one poll of a survey at a time and sends the user's answer. onCreate reads the survey
 * id from the intent extras, creates the survey presenter with this activity as its view, and asks
 * it to fetch the survey while a full-screen progress bar hides the content. The survey arrives
 * through invalidateItem, which renders it. A text poll shows an answer field and a submit button;
 * other polls show one inflated row per option, whose button sends that option's name. Each answer
 * goes to the presenter as a PollResponse, and the bottom counter and bar show how many polls come
 * before the current one.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Option;
import com.melvidor.care.db.model.Poll;
import com.melvidor.care.db.model.PollResponse;
import com.melvidor.care.db.model.Survey;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.ISurveyPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.ISurveyView;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

import java.util.HashMap;
import java.util.Map;

public class SurveyActivity extends BaseActivity implements ISurveyView {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.root) RelativeLayout mSurveyContainer;
    @BindView(R.id.feature_image) ImageView mFeatureImageView;
    @BindView(R.id.answer_body) FontEditTextView mAnswerBody;
    @BindView(R.id.submit) Button mSubmit;
    @BindView(R.id.list_option) LinearLayout mOptionList;
    @BindView(R.id.completed_text) LinearLayout mCompletedText;
    @BindView(R.id.bottom_progress_bar) ProgressBar mBottomProgressBar;
    @BindView(R.id.poll_count) FontTextView mPollCount;
    @BindView(R.id.poll_title)FontTextView mPollTitle;
    @BindView(R.id.answer_body_container) TextInputLayout mAnswerBodyContainer;
    @BindView(R.id.title_toolbar) FontTextView mTitleToolbar;

    /**
     * Created in initPresenter before the fetch and returned by getPresenter; null if the activity
     * is never initialised.
     */
    private ISurveyPresenter mSurveyPresenter;
    private String mSurveyId;
    /**
     * The survey last rendered, read by getExtraPropertiesToTrack; it stays null until showSurvey
     * receives a non-null survey.
     */
    private Survey mSurvey;
    private static final String SCREEN_LABEL = "SURVEY ACTIVITY";
    private static final String NOTIFICATION_SCREEN = "Push Notification";


    @Override protected boolean trackScreenTime() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            mSurveyId = getIntent().getExtras().getString(Survey.SURVEY_ID);

            // A non-empty notificationId extra marks the screen as opened from a push
            // notification, and that is recorded as the source.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("notificationId"))) {
                setSource(NOTIFICATION_SCREEN);
            }
        }
        initPresenter();
        // Without a survey id there is nothing to fetch, so the activity closes.
        if (CommonUtil.isNotEmpty(mSurveyId)) {
            showProgressBar();
            mSurveyPresenter.fetchSurvey(mSurveyId);
        } else {
            finish();
        }

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override protected IPresenter getPresenter() {
        return mSurveyPresenter;
    }

    @Override public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override public void invalidateItem(Survey item) {
        showSurvey(item);
    }

    /**
     * Title and remote id are added only once a survey has been rendered; before that the built
     * properties carry neither.
     */
    @Override protected Map<String, Object> getExtraPropertiesToTrack() {
        EventProperty.Builder builder = new EventProperty.Builder();
        if (mSurvey != null) {
            builder.title(mSurvey.title).id(mSurvey.remote_id);
        }
        return builder.build();
    }

    private void showSurvey(Survey survey) {
        // A null survey closes the screen instead of leaving the spinner showing.
        if (survey == null) {
            finish();
            return;
        }
        mFeatureImageView.setVisibility(View.GONE);
        mSurvey = survey;
        // Clears the previous answer so a new poll does not start with the last poll's text.
        mAnswerBody.setText(null);
        hideProgressBar();
        if (CommonUtil.isNotEmpty(survey.title)) {
            getSupportActionBar().setTitle(survey.title);
        }

        int currentPolls;
        // A completed survey or an empty poll list shows the completion view, and the counter
        // reads count of count, e.g. 5 of 5 with a full bar.
        if (survey.isCompleted || CommonUtil.isEmpty(survey.polls)) {
            currentPolls = survey.count;
            showCompletedView();
        } else {
            // Only the first entry of polls is rendered and answered here.
            final Poll poll = survey.polls.get(0);
            hideCompletedView(poll.pollType.equals("text"));
            // featuredIndex is this poll's 1-based position, so the counter shows the polls before
            // it: featuredIndex 3 of count 5 shows 2, and the bar reads 40.
            currentPolls = survey.featuredIndex - 1;
            mPollTitle.setText(poll.title);
            if (CommonUtil.isNotEmpty(poll.featureImage)) {
                int featureImageWidth;
                // With wrapImage the poll's own width is kept; otherwise the image spans the
                // window width minus 52dp.
                if (poll.wrapImage) {
                    featureImageWidth = poll.featureImageWidth;
                } else {
                    featureImageWidth = CommonUtil.getWindowWidth(this) - CommonUtil.convertDpToPixel(52, this);
                }
                mFeatureImageView.getLayoutParams().width = featureImageWidth;
                // Height keeps the source aspect ratio at the chosen width: an 800x400 image at
                // width 1000 gives 500. The float cast keeps integer division from turning the
                // ratio into 0.
                int featureImageHeight = (int) (((float)poll.featureImageHeight / poll.featureImageWidth) * featureImageWidth);
                mFeatureImageView.getLayoutParams().height = featureImageHeight;
                mFeatureImageView.setVisibility(View.VISIBLE);
                // The image is requested at exactly the size just set on the view.
                String featureURL = CommonUtil.getThumborUriWithUpscale(poll.featureImage, featureImageWidth,
                    featureImageHeight);
                g_2.a(this).a(featureURL).a(mFeatureImageView);
            } else {
                mFeatureImageView.setVisibility(View.GONE);
            }

            // Cleared so rows from a previously shown poll do not pile up under the new ones.
            mOptionList.removeAllViews();
            // The listener captures this poll and survey and is replaced on each render, so submit
            // always answers the poll on screen.
            mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    hideKeyboard();
                    PollResponse pollResponse = new PollResponse();
                    pollResponse.authorId = User.getCurrentUser().remote_id;

                    // An empty answer shows a snackbar and sends nothing.
                    if (CommonUtil.isNotEmpty(mAnswerBody.getText().toString())) {
                        pollResponse.name = mAnswerBody.getText().toString();
                    } else {
                        Snackbar.make(mFeatureImageView, R.string.snackbar_poll_text_error, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    pollResponse.pollId = poll.remote_id;
                    pollResponse.surveyId = survey.remote_id;
                    // On the last poll, where featuredIndex equals count, the response also marks
                    // the survey completed.
                    if (survey.featuredIndex == survey.count) {
                        pollResponse.isCompleted = true;
                    }
                    mSurveyPresenter.sendPollResponse(pollResponse);
                }
            });
            if (!CommonUtil.isEmpty(poll.options)) {
                // Populate
                for (final Option option : poll.options) {
                    // Create Layout Inflator
                    LayoutInflater inflator =
                        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflate a custom view
                    View view = inflator.inflate(R.layout.list_poll_option_item, null);
                    RelativeLayout optionView = (RelativeLayout) ButterKnife.findById(view, R.id.option_view);
                    FontTextView optionName = (FontTextView) ButterKnife.findById(view, R.id.option_name);
                    final ProgressBar done = (ProgressBar) ButterKnife.findById(view, R.id.activeProgress);
                    final ProgressBar progressBarInline = (ProgressBar) ButterKnife.findById(view, R.id.inline_progress_bar);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The 20 top and bottom margins are in pixels, not dp, so the spacing varies
                    // with screen density.
                    lp.setMargins(0, 20, 0, 20);
                    optionView.setLayoutParams(lp);
                    // The inline spinner stays hidden until this option's answer is sent.
                    progressBarInline.setVisibility(View.GONE);
                    optionName.setText(option.name);
                    // Tapping the row's button sends the option name as the answer, with the same
                    // completion rule as the text submit, and shows that row's spinner.
                    done.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            PollResponse pollResponse = new PollResponse();
                            pollResponse.authorId = User.getCurrentUser().remote_id;
                            pollResponse.name = option.name;
                            pollResponse.pollId = poll.remote_id;
                            pollResponse.surveyId = survey.remote_id;
                            if (survey.featuredIndex == survey.count) {
                                pollResponse.isCompleted = true;
                            }
                            progressBarInline.setVisibility(View.VISIBLE);
                            mSurveyPresenter.sendPollResponse(pollResponse);
                        }
                    });

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {

                        }
                    });
                    // Add the view to the parent layout
                    view.requestLayout();
                    mOptionList.addView(view);
                }
            }
        }
        // Runs for both branches: the counter and bar come from currentPolls and count.
        mPollCount.setText(getString(R.string.survey_poll_number, currentPolls, survey.count));
        // The float cast makes the division keep its fraction before scaling to a percentage: 2 of
        // 5 gives 40, not 0.
        int progress = (int) ((float) currentPolls / survey.count * 100);
        mBottomProgressBar.setProgress(progress);
    }

    /**
     * Shows either the text answer field with its submit button or the option list, and hides the
     * completion text in both cases.
     */
    private void hideCompletedView(boolean isTextPoll) {
        if (isTextPoll) {
            mOptionList.setVisibility(View.GONE);
            mAnswerBodyContainer.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);
        } else {
            mOptionList.setVisibility(View.VISIBLE);
            mAnswerBodyContainer.setVisibility(View.GONE);
            mSubmit.setVisibility(View.GONE);
        }
        mCompletedText.setVisibility(View.GONE);
        mPollTitle.setVisibility(View.VISIBLE);

    }
    /**
     * Hides the poll title and every answer control, so only the completion text remains.
     */
    private void showCompletedView() {
        mCompletedText.setVisibility(View.VISIBLE);
        mPollTitle.setVisibility(View.GONE);
        mOptionList.setVisibility(View.GONE);
        mAnswerBodyContainer.setVisibility(View.GONE);
        mSubmit.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mSurveyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the content until a survey arrives; showSurvey calls hideProgressBar to reverse this.
     */
    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mSurveyContainer.setVisibility(View.GONE);
    }

    private void initPresenter() {
        mSurveyPresenter = PresenterFactory.createSurveyPresenter(this);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the answer field's window token, since that field is the one that raises the
        // keyboard.
        inputMethodManager.hideSoftInputFromWindow(mAnswerBody.getWindowToken(), 0);
    }

    /**
     * Puts the source screen and, when non-empty, the source properties into the extras under
     * SOURCE_SCREEN and SOURCE_PROPERTIES.
     */
    public static void navigateTo(Activity activity, String source,
        HashMap<String, Object> params) {

        Intent intent = new Intent(activity, SurveyActivity.class);
        intent.putExtra("SOURCE_SCREEN", source);
        if (!CommonUtil.isEmpty(params))
            intent.putExtra("SOURCE_PROPERTIES", params);
        android.support.v4.app.ActivityCompat.startActivity(activity, intent, null);
    }
}
