/*
 * Fills one feed card from a Post that is either a single poll or a survey, and turns taps into
 * poll responses. bindData picks the poll to show (for a survey, its first poll) and switches the
 * card between the completed message and the poll layout. It then inflates one row per option and
 * wires listeners that build a PollResponse and pass it to the presenter. The rows and the Submit
 * button share one answer field, mAnswerBody, whose text is read at click time. mContext and
 * isSurvey are set by bindData and read later by the listeners, hideKeyboard and showPollResult,
 * so bindData must run before any of them.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Option;
import com.melvidor.care.db.model.Poll;
import com.melvidor.care.db.model.PollResponse;
import com.melvidor.care.db.model.PollStatus;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Survey;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.INewsfeedPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

public class PollViewHolder extends PromoViewHolder {
    /**
     * Set true for a Survey and false for a Poll; any other Post leaves the value from the
     * previous bind. The click listeners read it when tapped, not when bound.
     */
    private boolean isSurvey;
    @BindView(R.id.answer_body)
    FontEditTextView mAnswerBody;
    @BindView(R.id.answer_body_container)
    TextInputLayout mAnswerBodyContainer;
    @BindView(R.id.completed_text)
    LinearLayout mCompletedText;
    /**
     * Taken from bindData, not the constructor, so it stays null until a bind reaches the poll
     * layout; hideKeyboard, showPollResult and the image and string lookups depend on it.
     */
    private Context mContext;
    @BindView(R.id.feature_image)
    ImageView mFeatureImageView;
    @BindView(R.id.list_option)
    LinearLayout mOptionList;
    @BindView(R.id.poll_title)
    FontTextView mPollTitle;
    @BindView(R.id.responses_expiry_time)
    FontTextView mResponsesExpiryTime;
    @BindView(R.id.submit)
    FontTextView mSubmit;

    public PollViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Shows item in this recycled holder, so each path sets visibility explicitly rather than
     * relying on what a former bind left. When item is neither a Poll nor a Survey it returns
     * after clearing the answer text, leaving the other views as they were.
     */
    public void bindData(Post item, final Context context, final INewsfeedPresenter presenter) {
        Poll poll = null;
        if (item instanceof Poll) {
            poll = (Poll) item;
            isSurvey = false;
        }
        // Clears any answer typed during an earlier bind of this recycled holder.
        mAnswerBody.setText(null);
        Survey survey = null;
        if (item instanceof Survey) {
            isSurvey = true;
            Survey item2 = (Survey) item;
            // A finished survey, or one with no polls, shows only the completed message: every
            // poll view is hidden and no listeners are wired.
            if (item2.isCompleted || CommonUtil.isEmpty(item2.polls)) {
                this.mFeatureImageView.setVisibility(View.GONE);
                this.mCompletedText.setVisibility(View.VISIBLE);
                this.mPollTitle.setVisibility(View.GONE);
                this.mOptionList.setVisibility(View.GONE);
                this.mResponsesExpiryTime.setVisibility(View.GONE);
                this.mSubmit.setVisibility(View.GONE);
                this.mAnswerBodyContainer.setVisibility(View.GONE);
                return;
            }
            survey = (Survey) item;
            // Only the first poll of the survey is shown; the survey object is kept for its id,
            // position and count.
            poll = item2.polls.get(0);
        }
        // Reached only when item is neither type; for a Survey, poll is non-null past this point
        // because the empty-polls case has already returned.
        if (poll == null && survey == null) {
            return;
        }
        // Text polls show the answer field and Submit instead of option rows; any other pollType
        // shows the option list.
        if (poll.pollType.equals("text")) {
            this.mOptionList.setVisibility(View.GONE);
            this.mSubmit.setVisibility(View.VISIBLE);
            this.mAnswerBodyContainer.setVisibility(View.VISIBLE);
        } else {
            this.mOptionList.setVisibility(View.VISIBLE);
            this.mSubmit.setVisibility(View.GONE);
            this.mAnswerBodyContainer.setVisibility(View.GONE);
        }
        this.mCompletedText.setVisibility(View.GONE);
        this.mPollTitle.setVisibility(View.VISIBLE);
        this.mResponsesExpiryTime.setVisibility(View.VISIBLE);
        this.mContext = context;
        this.mPollTitle.setText(poll.title);
        if (CommonUtil.isNotEmpty(poll.featureImage)) {
            int width;
            if (poll.wrapImage) {
                width = poll.featureImageWidth;
            } else {
                // A wrapped image keeps its stored width; otherwise it spans the window minus
                // 32dp, e.g. a 1080px window at 3x density gives 1080 - 96 = 984px.
                width = CommonUtil.getWindowWidth(this.mContext) - CommonUtil.convertDpToPixel(32.0f, this.mContext);
            }
            // Height keeps the stored aspect ratio: a 600x300 image shown 984px wide becomes 0.5 *
            // 984 = 492px high.
            int height = (int) ((((float) poll.featureImageHeight) / poll.featureImageWidth) * width);
            this.mFeatureImageView.getLayoutParams().width = width;
            this.mFeatureImageView.getLayoutParams().height = height;
            this.mFeatureImageView.setVisibility(View.VISIBLE);
            // The image URI is built for the same width and height just given to the view's layout
            // params.
            g_2.b(this.mContext).a(CommonUtil.getThumborUriWithUpscale(poll.featureImage, width, height)).a(this.mFeatureImageView);
        } else {
            this.mFeatureImageView.setVisibility(View.GONE);
        }

        // An ongoing poll shows its relative end time after "Ends"; any other status shows the
        // poll_result_text string instead.
        String expiryTime = CommonUtil.getPollStatus(poll.endAt) == PollStatus.ONGOING ? "Ends " + DateUtil.getRelativeTimeSpanString(poll.endAt) : this.mContext.getResources().getString(R.string.poll_result_text);
        // pluralStr picks the singular or plural vote word from totalResponses; it and expiryTime
        // are only used for a plain poll below.
        String pluralStr = context.getResources().getQuantityString(R.plurals.numberOfVotes, poll.totalResponses);
        // A survey shows its position and poll count, plus its title when present, in place of
        // votes and end time; featuredIndex is passed minus one, so featuredIndex 3 of count 5
        // formats with 2 and 5.
        if (this.isSurvey) {
            if (CommonUtil.isNotEmpty(survey.title)) {
                this.mResponsesExpiryTime.setText(this.mContext.getString(R.string.survey_poll_number, new Object[]{Integer.valueOf(survey.featuredIndex - 1), Integer.valueOf(survey.count)}) + " • " + survey.title);
            } else {
                this.mResponsesExpiryTime.setText(this.mContext.getString(R.string.survey_poll_number, new Object[]{Integer.valueOf(survey.featuredIndex - 1), Integer.valueOf(survey.count)}));
            }
        } else {
            this.mResponsesExpiryTime.setText(Integer.toString(poll.totalResponses) + " " + pluralStr + " • " + expiryTime);
        }

        // Option rows from a previous bind are dropped before the new ones are added.
        this.mOptionList.removeAllViews();
        if (!CommonUtil.isEmpty(poll.options)) {
            final int totalOptions = poll.options.size();
            int total = 0;
            int currentIndex = 0;
            for (final Option option : poll.options) {
                // Each option except the last gets its share of totalResponses truncated to an
                // int; with counts 1, 1 and 1 of 3 responses the rows read 33, 33 and 100 - 66 =
                // 34.
                int percent;
                // The last option takes the remainder so the percentages add up to 100
                if (currentIndex == totalOptions - 1) {
                    percent = 100 - total;
                } else {
                    percent = (int) (((float) option.count / poll.totalResponses) * 100.0f);
                }
                total += percent;
                LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.list_poll_option_item, null);
                FontTextView optionTextView = ButterKnife.findById(rowView, R.id.option_name);
                ProgressBar progress = ButterKnife.findById(rowView, R.id.activeProgress);
                final ProgressBar progressBar = ButterKnife.findById(rowView, R.id.inline_progress_bar);
                progressBar.setVisibility(View.GONE);
                optionTextView.setText(option.name);
                // The option chosen earlier gets a tick; a responseIndex that matches no row ticks
                // none.
                if (currentIndex == poll.responseIndex) {
                    optionTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vector_tick_black, 0);
                }
                // Once the user has answered or the poll is over, percentages show only when
                // showResult is set; otherwise only the chosen row's bar is filled to 100.
                if (poll.hasMyResponse || CommonUtil.getPollStatus(poll.endAt) == PollStatus.COMPLETED) {
                    if (poll.showResult) {
                        showPollResult(rowView, option, currentIndex == poll.responseIndex, percent);
                    } else if (currentIndex == poll.responseIndex) {
                        progress.setProgress(100);
                    }
                }
                // Final copies let the anonymous listener capture this bind's poll and survey.
                final Poll finalPoll = poll;
                final Survey finalSurvey = survey;
                // One listener per row, set on that row's bar and on Submit; since Submit is
                // reassigned on every pass, after the loop it holds the last option's listener.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        PollViewHolder.this.hideKeyboard();
                        // Taps after answering or after the poll has ended do nothing beyond
                        // hiding the keyboard.
                        if (finalPoll.hasMyResponse || CommonUtil.getPollStatus(finalPoll.endAt) == PollStatus.COMPLETED) {
                            return;
                        }
                        // Without visible results, the tapped bar is filled to 100 to show the
                        // choice at once.
                        if (!finalPoll.showResult) {
                            progress.setProgress(100);
                        }
                        if (finalPoll.pollType.equals("text")) {
                            // A text poll with an empty answer shows a snackbar anchored to the
                            // feature image view and sends nothing.
                            if (!CommonUtil.isNotEmpty(PollViewHolder.this.mAnswerBody.getText().toString())) {
                                Snackbar.make(PollViewHolder.this.mFeatureImageView, R.string.snackbar_poll_text_error, Snackbar.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        PollResponse response = new PollResponse();
                        response.authorId = User.getCurrentUser().remote_id;
                        // The response name is the typed text for a text poll, otherwise the
                        // tapped option's name.
                        response.name = finalPoll.pollType.equals("text") ? PollViewHolder.this.mAnswerBody.getText().toString() : option.name;
                        response.pollId = finalPoll.remote_id;
                        if (PollViewHolder.this.isSurvey && finalSurvey != null) {
                            response.surveyId = finalSurvey.remote_id;
                            // Answering the survey's last poll, e.g. featuredIndex 5 of count 5,
                            // marks the survey completed in the response.
                            if (finalSurvey.featuredIndex == finalSurvey.count) {
                                response.isCompleted = true;
                            }
                        }
                        // The row's inline progress bar is shown and stays visible until the next
                        // bind inflates fresh rows.
                        progressBar.setVisibility(View.VISIBLE);
                        presenter.sendPollResponse(response);
                    }
                };
                progress.setOnClickListener(clickListener);
                this.mSubmit.setOnClickListener(clickListener);
                // The row itself gets an empty listener, so taps on the row area are taken but do
                // nothing; only the bar or Submit send a response.
                rowView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View clickPoll) {
                    }
                });
                this.mOptionList.addView(rowView);
                currentIndex++;
            }
        } else {
            // Without option rows, Submit sends the typed answer for this poll.
            final Poll finalPoll = poll;
            // Same checks as the row listener, but the answer always comes from the text field and
            // no inline progress bar is shown.
            final Survey finalSurvey = survey;
            this.mSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PollViewHolder.this.hideKeyboard();
                    if (finalPoll.hasMyResponse || CommonUtil.getPollStatus(finalPoll.endAt) == PollStatus.COMPLETED) {
                        return;
                    }
                    if (!CommonUtil.isNotEmpty(PollViewHolder.this.mAnswerBody.getText().toString())) {
                        Snackbar.make(PollViewHolder.this.mFeatureImageView, R.string.snackbar_poll_text_error, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    PollResponse response = new PollResponse();
                    response.authorId = User.getCurrentUser().remote_id;
                    response.name = PollViewHolder.this.mAnswerBody.getText().toString();
                    response.pollId = finalPoll.remote_id;
                    if (PollViewHolder.this.isSurvey && finalSurvey != null) {
                        response.surveyId = finalSurvey.remote_id;
                        if (finalSurvey.featuredIndex == finalSurvey.count) {
                            response.isCompleted = true;
                        }
                    }
                    presenter.sendPollResponse(response);
                }
            });
        }
    }

    /**
     * Hides the soft keyboard for the answer field's window; it needs mContext from bindData.
     */
    private void hideKeyboard() {
        ((InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.mAnswerBody.getWindowToken(), 0);
    }

    /**
     * Writes percent as the row's label and fills the bar, using primary progress for the user's
     * own choice and secondary progress for every other row.
     */
    private void showPollResult(View view, Option option, boolean isSelected, int percent) {
        ((FontTextView) ButterKnife.findById(view, R.id.option_percentage)).setText(Integer.toString(percent) + "%");
        ProgressBar progress = ButterKnife.findById(view, R.id.activeProgress);
        FontTextView optionName = ButterKnife.findById(view, R.id.option_name);
        if (isSelected) {
            progress.setProgress(percent);
            optionName.setTextColor(this.mContext.getResources().getColor(R.color.light_grey));
        } else {
            progress.setSecondaryProgress(percent);
            optionName.setTextColor(this.mContext.getResources().getColor(R.color.light_grey));
        }
    }
}
