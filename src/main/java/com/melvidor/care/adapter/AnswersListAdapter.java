/*
 * Feeds a RecyclerView that shows one question with its answers, then an optional feedback pager
 * and a trailing suggestions carousel. setData flattens everything into mAnswersList: the question
 * goes at index 0, and empty Answer entries reserve the feedback and suggestion rows.
 * getItemViewType picks the row kind by position first and by class second, and onCreateViewHolder
 * and onBindViewHolder dispatch on that kind to the four holder classes. The presenter decides
 * whether feedback appears and receives feedback answers, suggestion clicks and network errors,
 * while the constructor's click listeners are attached directly to row views. The carousel's
 * scroll offsets and the open feedback page live on the adapter, so they survive holder recycling.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.presenter.interfaces.IQuestionAnswersPresenter;
import com.melvidor.care.util.toolbox.AnswerView;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.NetworkUtil;
import com.melvidor.care.util.toolbox.TextViewUtil;
import com.melvidor.care.view.impl.FeedbackCompletedDialog;
import com.melvidor.care.view.impl.QuestionAnswersActivity;
import com.melvidor.care.widget.DefaultIndicatorController;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AnswersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType. The values only need to differ from each other and
     * from the -1 returned for an unknown Post.
     */
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_ITEM = 1;
    private final static int QUESTION_SUGGESTION = 3;
    private final static int QUESTION_FEEDBACK = 4;
    /**
     * Adapter position of the first answer, because setData always puts the question at position
     * 0. Only this row may carry the profile tooltip.
     */
    private final static int FIRST_ANSWER = 1;

    private final Context mContext;
    private final View.OnClickListener mOnProfileClickListener;
    private final View.OnClickListener mOnOptionsClickListener;
    private final View.OnClickListener mOnEditClickListener;
    private final View.OnClickListener mOnLikeClickListener;
    private final View.OnClickListener mOnFollowClickListener;
    private final View.OnClickListener mOnEditQuestionClickListener;
    private final View.OnClickListener mOnImageQuestionClickListener;
    private final View.OnClickListener mOnImageAnswerClickListener;
    private final IQuestionAnswersPresenter mQuestionAnswersPresenter;
    /**
     * Flat row list built by setData: the question, its answers, one empty Answer for the feedback
     * row when the presenter shows feedback, then one for the suggestion row. Example: three
     * answers with feedback give six entries, with feedback at 4 and suggestions at 5.
     */
    private ArrayList<Post> mAnswersList;
    /**
     * Posts shown in the carousel, passed unchanged to each suggestion row bind. If the list is
     * empty, that row hides itself.
     */
    private ArrayList<Post> mSuggestedList;
    /**
     * Saved layout-manager state of the carousel, keyed by the adapter position of its row. It is
     * written when scrolling stops and read back on the next bind, so the horizontal offset
     * outlasts holder recycling.
     */
    private SparseArray<Parcelable> scrollStatePositionsMap = new SparseArray<>();
    /**
     * Index of the feedback page last seen. It is updated whenever the pager's scroll state
     * changes and applied each time the feedback row is bound.
     */
    private int viewPagerItemState = 0;

    /**
     * Only stores its arguments; there are no rows until setData runs. mContext must be a
     * QuestionAnswersActivity, because the feedback screens cast it to show their completion
     * dialog.
     */
    public AnswersListAdapter(final Context context, final IQuestionAnswersPresenter questionAnswersPresenter, final View.OnClickListener onFollowClick, final View.OnClickListener onEditQuestionClickListener, final View.OnClickListener onLikeClickListener, final View.OnClickListener onEditClickListener, final View.OnClickListener onOptionsClickListener, final View.OnClickListener onProfileClickListener, View.OnClickListener onImageQuestionClickListener, View.OnClickListener onAnswerImageListener) {
        mContext = context;
        mOnFollowClickListener = onFollowClick;
        mOnEditQuestionClickListener = onEditQuestionClickListener;
        mOnLikeClickListener = onLikeClickListener;
        mOnEditClickListener = onEditClickListener;
        mOnOptionsClickListener = onOptionsClickListener;
        mOnProfileClickListener = onProfileClickListener;
        mOnImageQuestionClickListener = onImageQuestionClickListener;
        mOnImageAnswerClickListener = onAnswerImageListener;
        mQuestionAnswersPresenter = questionAnswersPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Rows are inflated against parent without being attached, so the parent's layout params
        // apply and RecyclerView can add each row itself.
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_ITEM:
                return new AnswersListItemViewHolder(inflater.inflate(R.layout.list_answer_item, parent, false));
            case TYPE_HEADER:
                return new QuestionViewHolder(inflater.inflate(R.layout.layout_question, parent, false));
            case QUESTION_SUGGESTION:
                return new SuggestionViewHolder(inflater.inflate(R.layout.layout_suggestion_question, parent, false));
            case QUESTION_FEEDBACK:
                return new FeedbackViewHolder(inflater.inflate(R.layout.layout_question_feedback, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each case casts the row's Post to the class its view type implies. The empty Answers at
        // the feedback and suggestion positions never reach the Answer cast, because those two
        // types are chosen before any class test.
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                ((AnswersListItemViewHolder) holder).bindData((Answer) mAnswersList.get(position), position);
                break;
            case TYPE_HEADER:
                ((QuestionViewHolder) holder).bindData((Question) mAnswersList.get(position));
                break;
            case QUESTION_SUGGESTION:
                ((SuggestionViewHolder) holder).bindData(mSuggestedList, (SuggestionViewHolder) holder, position);
                break;
            case QUESTION_FEEDBACK:
                ((FeedbackViewHolder) holder).bindData();
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        final Post post = mAnswersList.get(position);
        if (mQuestionAnswersPresenter.showFeedback() && position == getFeedbackPosition())
            return QUESTION_FEEDBACK;
        else if (position == getItemCount() - 1)
            return QUESTION_SUGGESTION;
        else if (post instanceof Answer)
            return TYPE_ITEM;
        else if (post instanceof Question)
            return TYPE_HEADER;
        else
            return -1;
    }

    @Override
    public int getItemCount() {
        // The count includes both reserved rows, so getItemCount() - 1 is always the suggestion
        // row once setData has run.
        return CommonUtil.isEmpty(mAnswersList) ? 0 : mAnswersList.size();
    }

    /**
     * Replaces one row in place and redraws only that row. position must be inside the list, and
     * because getItemViewType re-reads the entry, the new Post should have the class its row
     * expects.
     */
    public void setItem(final int position, final Post post) {
        mAnswersList.set(position, post);
        notifyItemChanged(position);
    }

    public void removeFeedback() {
        if (mQuestionAnswersPresenter.showFeedback()) {
            // The feedback row sits just before the suggestion row. Example: with six rows it is
            // at 4; after removal the suggestion row moves up to 4 and the count drops to five.
            int position = getItemCount() - 2;
            if (getItemViewType(position) == QUESTION_FEEDBACK) {
                // The presenter's flag is switched off before the full refresh, because while
                // showFeedback stays true, getItemViewType treats whatever sits at count minus two
                // as the feedback row.
                mQuestionAnswersPresenter.disableFeedback();
                mAnswersList.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Meaningful only while feedback is shown, when it is the row just before the suggestion row.
     * getItemViewType, its caller here, checks showFeedback first, so the fallback 0 is never used
     * as a feedback index.
     */
    public int getFeedbackPosition() {
        if (mQuestionAnswersPresenter.showFeedback())
            return getItemCount() - 2;
        return 0;
    }

    /**
     * Every feedback click handler uses this as a guard. When there is no connection it also asks
     * the presenter to show the network error, so callers need no message of their own.
     */
    public boolean isNetworkAvailable() {
        if (NetworkUtil.isConnected(mContext)) {
            return true;
        } else {
            mQuestionAnswersPresenter.showNetworkError();
            return false;
        }
    }

    /**
     * Replaces the whole row list but sends no change notification, so a caller that changes data
     * after the list is attached must notify the adapter itself. question.answers must be non-null
     * for the loop.
     */
    public void setData(final Question question, final ArrayList<Post> suggestedList) {
        this.mSuggestedList = suggestedList;
        mAnswersList = new ArrayList<>();
        mAnswersList.add(0, question);
        for (Answer answer : question.answers)
            mAnswersList.add(answer);
        // The feedback row is reserved only if the presenter wants feedback at this moment.
        // Turning feedback on later does not add the row until setData runs again.
        if (mQuestionAnswersPresenter.showFeedback())
            mAnswersList.add(new Answer());
        // This last entry is always added, so the suggestion row exists even when there are no
        // answers.
        mAnswersList.add(new Answer());
    }

    /**
     * Horizontal carousel of suggested posts. Its scroll offset is kept in scrollStatePositionsMap
     * under this row's adapter position.
     */
    public class SuggestionViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.suggested_items_list)
        RecyclerView mSuggestedListView;

        @BindView(R.id.suggested_item_title)
        FontTextView mSuggestedItemTitle;

        private QuestionSuggestionAdapter mQuestionSuggestionAdapter;
        /**
         * Adapter position of the latest bind that had suggestions. The scroll listener,
         * registered once in the constructor, reads it on every idle event.
         */
        private int position;

        public SuggestionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // State is saved only when scrolling settles, not on every frame, so each fling writes
            // one map entry.
            mSuggestedListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        scrollStatePositionsMap.put(position, recyclerView.getLayoutManager().onSaveInstanceState());
                }
            });

            // Snaps the carousel so that the item nearest the center settles there after a fling.
            new LinearSnapHelper().attachToRecyclerView(mSuggestedListView);
        }

        /**
         * When called from onBindViewHolder, holder is this same instance. Each bind creates a new
         * horizontal layout manager and adapter, which resets the offset; that is why the restore
         * step below exists.
         */
        public void bindData(List<Post> suggestedList, final SuggestionViewHolder holder, final int pos) {
            Config config = Config.getConfig();

            // Falls back to a literal title when there is no config or no configured title. The
            // text is set even if the row is hidden just after.
            mSuggestedItemTitle.setText((config != null && config.suggestedQuestionTitle != null) ? config.suggestedQuestionTitle : "Suggested Items");
            if (CommonUtil.isEmpty(suggestedList)) {
                mSuggestedListView.setVisibility(View.GONE);
                mSuggestedItemTitle.setVisibility(View.GONE);
                // Returning here skips setPosition, so the scroll listener keeps the position from
                // an earlier bind.
                return;
            }
            mSuggestedListView.setVisibility(View.VISIBLE);
            mSuggestedItemTitle.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mSuggestedListView.setLayoutManager(linearLayoutManager);

            mQuestionSuggestionAdapter = new QuestionSuggestionAdapter(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions sent to the presenter are indices in the suggestion list, not in
                    // this adapter.
                    int position = mSuggestedListView.getChildAdapterPosition(v);
                    mQuestionAnswersPresenter.onSuggestionArticleClicked(position);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mSuggestedListView.getChildAdapterPosition(v);
                    mQuestionAnswersPresenter.onSuggestionQuestionClicked(position);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's parent is the child the RecyclerView maps to a position,
                    // so the position is taken from the parent, not from v.
                    View parent = (View) v.getParent();
                    int pos = mSuggestedListView.getChildAdapterPosition(parent);
                    mQuestionAnswersPresenter.onFeatureItemClicked(pos);
                }
            });
            mQuestionSuggestionAdapter.setData(suggestedList);
            mSuggestedListView.setAdapter(mQuestionSuggestionAdapter);

            holder.setPosition(pos);

            // Restoring waits until just before the next draw, after the new layout manager and
            // adapter are in place. The listener removes itself so it runs once, and returning
            // false cancels that drawing pass.
            if (scrollStatePositionsMap.get(pos) != null) {
                // Restore state
                final ViewTreeObserver observer = holder.mSuggestedListView.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        holder.mSuggestedListView.getViewTreeObserver().removeOnPreDrawListener(this);
                        holder.mSuggestedListView.getLayoutManager().onRestoreInstanceState(scrollStatePositionsMap.get(pos));
                        return false;
                    }
                });
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Pager of up to three feedback screens: a yes/no answer, a set of reason toggles, and a
     * free-text description. Pages unlock one at a time, because feedbackCount starts at 1 and
     * only grows, so a user cannot swipe ahead to a screen not yet reached.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_slides)
        ViewPager viewPager;

        @BindView(R.id.indicator_container)
        FrameLayout indicatorView;

        private DefaultIndicatorController mController;
        /**
         * Number of pages given to the indicator, independent of how many pages are unlocked so
         * far.
         */
        private int FEEDBACK_FRAGMENT_COUNT = 3;
        /**
         * Page indices passed to setFeedbackProgress and setCurrentItem.
         */
        private static final int FEEDBACK_SCREEN_ONE = 0;
        private static final int FEEDBACK_SCREEN_TWO = 1;
        private static final int FEEDBACK_SCREEN_THREE = 2;
        /**
         * Reason toggles for the second screen. They live on the holder, so they persist when that
         * page is rebuilt, and optionSelectLogic and submitReasons read all four together.
         */
        private boolean isNotRelevant;
        private boolean isWantedDoctorAnswer;
        private boolean isNeededMoreExplanation;
        private boolean isNotInTime;
        /**
         * Number of pages the pager currently offers; it never decreases.
         */
        private int feedbackCount = 1;
        private PagerAdapter pagerAdapter;
        private ViewPager.OnPageChangeListener pageChangeListener;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initController();
        }

        /**
         * A new pager adapter per bind reads this holder's feedbackCount. The page is restored
         * from the adapter-wide viewPagerItemState, and if this holder has unlocked fewer pages,
         * ViewPager clamps to the last one that exists.
         */
        public void bindData() {
            pagerAdapter = new FeedbackPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(viewPagerItemState);
            // Removing the earlier listener keeps repeated binds from stacking listeners on the
            // same pager.
            if (pageChangeListener != null)
                viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mController.selectPositionQuestionFeedback(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Records the page on each scroll state change so it can be reopened after the
                    // row is recycled.
                    viewPagerItemState = viewPager.getCurrentItem();
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        /**
         * Called once from the constructor. It adds the indicator's view, built with the
         * application context, and sets it up for three pages.
         */
        private void initController() {
            if (mController == null)
                mController = new DefaultIndicatorController();

            indicatorView.addView(mController.newInstance(CareApplication.getAppContext()));
            mController.initialize(FEEDBACK_FRAGMENT_COUNT, "QUESTION_FEEDBACK");
        }

        /**
         * Grows the unlocked page count only forward. Example: with feedbackCount 1,
         * setFeedbackProgress(1) makes it 2 and refreshes the pager, and a later
         * setFeedbackProgress(0) changes nothing. Callers grow the count before calling
         * setCurrentItem, since ViewPager clamps to pages that exist.
         */
        private void setFeedbackProgress(int position) {
            if (position + 1 > feedbackCount) {
                feedbackCount = position + 1;
                pagerAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Builds each page on demand by position. Every page layout's root must be a
         * RelativeLayout, because isViewFromObject and destroyItem cast the page object to it.
         */
        private class FeedbackPagerAdapter extends PagerAdapter {
            /**
             * Refers to the page most recently built, not to any fixed position.
             */
            View itemView = null;

            @Override
            public int getCount() {
                return feedbackCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == ((RelativeLayout) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Positions stay within 0 to 2, because setFeedbackProgress is only ever called
                // with 1 or 2, which caps getCount at three.
                switch (position) {
                    case 0:
                        //feedback-1
                        itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_question_feedback_one, container, false);
                        final ImageView yesImage = (ImageView) itemView.findViewById(R.id.feedback_yes_image);
                        FontTextView yesText = (FontTextView) itemView.findViewById(R.id.feedback_yes_text);
                        final ImageView noImage = (ImageView) itemView.findViewById(R.id.feedback_no_image);
                        FontTextView noText = (FontTextView) itemView.findViewById(R.id.feedback_no_text);

                        // Yes ends the flow: both images animate, the feedback row is removed from
                        // the list, the answer is sent as the lowercased yes string, and the
                        // completion dialog opens.
                        yesImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    zoomIn(yesImage);
                                    zoomOut(noImage);

                                    removeFeedback();
                                    mQuestionAnswersPresenter.sendSatisfactionResponse(mContext.getResources().getString(R.string.yes).toLowerCase());
                                    FeedbackCompletedDialog.showDialog((QuestionAnswersActivity) mContext);
                                }
                            }
                        });

                        // The label repeats the yes image's handler, so tapping either one behaves
                        // the same.
                        yesText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    zoomIn(yesImage);
                                    zoomOut(noImage);

                                    removeFeedback();
                                    mQuestionAnswersPresenter.sendSatisfactionResponse(mContext.getResources().getString(R.string.yes).toLowerCase());
                                    FeedbackCompletedDialog.showDialog((QuestionAnswersActivity) mContext);
                                }
                            }
                        });

                        // No continues the flow: the answer is sent at once, then page two is
                        // unlocked and shown. The feedback row stays in the list.
                        noImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    zoomIn(noImage);
                                    zoomOut(yesImage);

                                    mQuestionAnswersPresenter.sendSatisfactionResponse(mContext.getResources().getString(R.string.no).toLowerCase());
                                    setFeedbackProgress(FEEDBACK_SCREEN_TWO);
                                    viewPager.setCurrentItem(FEEDBACK_SCREEN_TWO);
                                }
                            }
                        });

                        noText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    zoomIn(noImage);
                                    zoomOut(yesImage);

                                    mQuestionAnswersPresenter.sendSatisfactionResponse(mContext.getResources().getString(R.string.no).toLowerCase());
                                    setFeedbackProgress(FEEDBACK_SCREEN_TWO);
                                    viewPager.setCurrentItem(FEEDBACK_SCREEN_TWO);
                                }
                            }
                        });
                        break;
                    case 1:
                        //feedback-2
                        itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_question_feedback_two, container, false);
                        final FontTextView feedbackSubmit = (FontTextView) itemView.findViewById(R.id.feedback_submit);
                        final FontTextView notRelevant = (FontTextView) itemView.findViewById(R.id.not_relevant);
                        // Each reason tap flips its flag and restyles both the option and the
                        // submit button. A second tap returns the option to unselected.
                        notRelevant.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    isNotRelevant = !isNotRelevant;
                                    optionSelectLogic(notRelevant, feedbackSubmit, isNotRelevant);
                                }
                            }
                        });

                        final FontTextView wantedDoctorAnswer = (FontTextView) itemView.findViewById(R.id.wanted_doctor_answer);
                        wantedDoctorAnswer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    isWantedDoctorAnswer = !isWantedDoctorAnswer;
                                    optionSelectLogic(wantedDoctorAnswer, feedbackSubmit, isWantedDoctorAnswer);
                                }
                            }
                        });

                        final FontTextView neededMoreExplanation = (FontTextView) itemView.findViewById(R.id.needed_more_explanation);
                        neededMoreExplanation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    isNeededMoreExplanation = !isNeededMoreExplanation;
                                    optionSelectLogic(neededMoreExplanation, feedbackSubmit, isNeededMoreExplanation);
                                }
                            }
                        });

                        final FontTextView notInTime = (FontTextView) itemView.findViewById(R.id.not_in_time);
                        notInTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    isNotInTime = !isNotInTime;
                                    optionSelectLogic(notInTime, feedbackSubmit, isNotInTime);
                                }
                            }
                        });

                        feedbackSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    // Submit does nothing until at least one reason is selected.
                                    // It then sends the reasons, unlocks page three and moves to
                                    // it.
                                    if (isNotRelevant || isWantedDoctorAnswer || isNeededMoreExplanation || isNotInTime) {
                                        submitReasons();
                                        setFeedbackProgress(FEEDBACK_SCREEN_THREE);
                                        viewPager.setCurrentItem(FEEDBACK_SCREEN_THREE);
                                    }
                                }
                            }
                        });
                        break;
                    case 2:
                        //feedback-3
                        itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_question_feedback_three, container, false);
                        final FontEditTextView description = (FontEditTextView) itemView.findViewById(R.id.search_question_text);
                        // Finish removes the feedback row and shows the completion dialog. The
                        // description is sent only if the user typed something.
                        itemView.findViewById(R.id.feedback_finish).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable()) {
                                    removeFeedback();
                                    if (CommonUtil.isNotEmpty(description.getText().toString()))
                                        mQuestionAnswersPresenter.sendDescription(description.getText().toString());
                                    FeedbackCompletedDialog.showDialog((QuestionAnswersActivity) mContext);
                                }
                            }
                        });
                        break;
                }
                // Each page is added to the container and returned as its own key, which
                // isViewFromObject compares by identity.
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((RelativeLayout) object);
            }

            /**
             * Enlarges the chosen answer to 125% over 2.4 seconds, while zoomOut shrinks the other
             * one to 80% over 1.5 seconds.
             */
            private void zoomIn(View view) {
                view.animate().scaleX(1.25f).scaleY(1.25f).setDuration(2400).start();
            }

            private void zoomOut(View view) {
                view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(1500).start();
            }

            /**
             * Colors the tapped option by its new state, then greys the submit button if no reason
             * is selected. Example: if isNotRelevant is selected and then deselected with nothing
             * else set, all four flags are false and submit returns to accent_disable.
             */
            private void optionSelectLogic(FontTextView optionView, FontTextView feedbackSubmit, boolean isSelected) {
                optionView.setTextColor(ContextCompat.getColor(mContext, isSelected ? R.color.white : R.color.text_grey));
                optionView.setBackgroundResource(isSelected ? R.drawable.background_follow : R.drawable.background_unfollow_newsfeed);

                if (!isNotRelevant && !isWantedDoctorAnswer && !isNeededMoreExplanation && !isNotInTime)
                    feedbackSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.accent_disable));
                else
                    feedbackSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
            }

            /**
             * Collects the selected reasons as display strings in a fixed order and sends them in
             * one call. The submit handler only calls this after checking that some flag is set,
             * so the list is never empty there.
             */
            private void submitReasons() {
                ArrayList<String> reasons = new ArrayList<>();
                if (isNotRelevant)
                    reasons.add(mContext.getString(R.string.not_relevant));
                if (isWantedDoctorAnswer)
                    reasons.add(mContext.getString(R.string.wanted_doctor_answer));
                if (isNeededMoreExplanation)
                    reasons.add(mContext.getString(R.string.needed_more_explanation));
                if (isNotInTime)
                    reasons.add(mContext.getString(R.string.not_in_time));
                mQuestionAnswersPresenter.sendReasons(reasons);
            }
        }
    }

    /**
     * Header row showing the question itself. Its image is requested at the full window width and
     * the bound dimension height.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relative_time)
        TextView relativeTime;

        @BindView(R.id.author_bio)
        TextView authorBio;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.text)
        TextView text;

        @BindView(R.id.question_image)
        ImageView questionImage;

        @BindView(R.id.edit)
        TextView edit;

        @BindView(R.id.answers)
        TextView answers;

        @BindView(R.id.follows)
        TextView follows;

        @BindDimen(R.dimen.question_image_height)
        int questionImageHeight;

        public QuestionViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final Question question) {

            title.setText(question.title);
            if (CommonUtil.isNotEmpty(question.featureImage)) {
                questionImage.setVisibility(View.VISIBLE);
                final int targetWidth = CommonUtil.getWindowWidth(mContext);
                String uri = CommonUtil.getThumborUri(question.featureImage, targetWidth, questionImageHeight);
                Glide.with(mContext).load(uri).into(questionImage);
            } else {
                questionImage.setVisibility(View.GONE);
            }
            questionImage.setOnClickListener(mOnImageQuestionClickListener);

            String authorBioText = TextUtils.isEmpty(question.authorBio) ? "" : question.authorBio;
            authorBio.setText(authorBioText);

            // The body is parsed as HTML before its URLs are linkified. An empty body hides the
            // view so that a reused holder shows no earlier text.
            if (TextUtils.isEmpty(question.body)) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(Html.fromHtml(question.body));
                TextViewUtil.linkifyURLs(text);
            }

            if (question.publishedAt != null) {
                relativeTime.setText(DateUtil.getRelativeTimeSpanString(question.publishedAt));
            }

            if (question.isMyPost) {
                edit.setVisibility(View.VISIBLE);
            } else {
                edit.setVisibility(View.GONE);
            }
            edit.setOnClickListener(mOnEditQuestionClickListener);

            follows.setText(question.getFollowText());
            follows.setCompoundDrawablesWithIntrinsicBounds(question.getFollowDrawable(), 0, 0, 0);
            follows.setTextColor(ContextCompat.getColor(mContext, question.getFollowColor()));
            follows.setBackgroundResource(question.getFollowBackground());
            follows.setOnClickListener(mOnFollowClickListener);

            answers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_no_answer, 0, 0, 0);
            // Zero gets a fixed phrase, and any other count is prefixed to the plural resource.
            // Example: an answerCount of 3 shows "3" followed by the plural form chosen for 3.
            if (question.answerCount == 0) {
                answers.setText("No answers yet");
            } else {
                answers.setText(question.answerCount + " " + mContext.getResources().getQuantityString(R.plurals.numberOfAnswers, question.answerCount));
            }
        }
    }

    /**
     * Answer row with like, edit and report actions, an optional feature image, an optional link
     * preview card and, on the first answer only, a one-time tooltip.
     */
    public class AnswersListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.answer_view)
        AnswerView mAnswerVew;

        @BindView(R.id.answer_image)
        ImageView answerImage;

        @BindView(R.id.like)
        FontTextView like;

        @BindView(R.id.edit)
        FontTextView edit;

        @BindView(R.id.report)
        ImageView report;

        @BindView(R.id.link_preview)
        RelativeLayout linkPreview;

        @BindView(R.id.link_hostname)
        FontTextView linkHostname;

        @BindView(R.id.link_title)
        FontTextView linkTitle;

        @BindView(R.id.link_description)
        FontTextView linkDescription;

        @BindView(R.id.link_frame)
        RelativeLayout link_frame;

        @BindView(R.id.link_image)
        ImageView linkImage;

        @BindView(R.id.play_image)
        ImageView playImage;

        @BindView(R.id.overlay_view)
        View overlay;

        @BindView(R.id.root)
        RelativeLayout rootLayout;

        @BindDimen(R.dimen.link_image_dimension)
        int linkImageSize;

        @BindDimen(R.dimen.answer_image_height)
        int answerImageHeight;

        /**
         * These initializers run before the constructor body, when mContext is already set by the
         * adapter. Each holder inflates its own tooltip without a parent, so it can be added to
         * rootLayout later.
         */
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.layout_tooltip_bottom, null);
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        public AnswersListItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Aligns the tooltip with R.id.author_pic, which must therefore be a child of the same
            // RelativeLayout, and moves it 32dp down.
            viewParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.author_pic);
            viewParams.addRule(RelativeLayout.ALIGN_TOP, R.id.author_pic);
            viewParams.setMargins(0, CommonUtil.convertDpToPixel(32, mContext), 0, 0);
            // Gives the tooltip_nav image a fixed 25dp square size, placed 10dp in from the start
            // edge.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    CommonUtil.convertDpToPixel(25, mContext), CommonUtil.convertDpToPixel(25, mContext));
            params.gravity = Gravity.START;
            params.setMargins(CommonUtil.convertDpToPixel(10, mContext), 0, 0, 0);

            ImageView navView = (ImageView) view.findViewById(R.id.tooltip_nav);
            navView.setLayoutParams(params);
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(mContext.getString(R.string.user_image_tooltip));

            // Tapping the tooltip removes it from the row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootLayout.removeView(view);
                }
            });
        }

        /**
         * A null answer leaves the row as it was. Most visibilities and listeners are set in both
         * directions, because a holder is reused for different answers.
         */
        public void bindData(final Answer answer, int position) {
            if (answer != null) {
                like.setText("" + answer.likesCount);
                like.setCompoundDrawablesWithIntrinsicBounds(answer.getLikeDrawable(), 0, 0, 0);
                // set answer on AnswerView
                mAnswerVew.setAnswer(answer);
                mAnswerVew.setExpandLine(false);
                mAnswerVew.setClickListener(mOnProfileClickListener);

                if (CommonUtil.isNotEmpty(answer.featureImage)) {
                    answerImage.setVisibility(View.VISIBLE);
                    // The requested width is the window width less 80dp. Example: on a 1080px
                    // window where 80dp converts to 240px, an 840px-wide image is requested.
                    final int targetWidth = CommonUtil.getWindowWidth(mContext) - CommonUtil.convertDpToPixel(80, mContext);
                    String uri = CommonUtil.getThumborUri(answer.featureImage, targetWidth, answerImageHeight);
                    Glide.with(mContext).load(uri).into(answerImage);
                } else {
                    answerImage.setVisibility(View.GONE);
                }
                answerImage.setOnClickListener(mOnImageAnswerClickListener);


                like.setOnClickListener(mOnLikeClickListener);

                report.setOnClickListener(mOnOptionsClickListener);
                if (answer.isMyPost) {
                    edit.setVisibility(View.VISIBLE);
                    edit.setOnClickListener(mOnEditClickListener);
                } else {
                    edit.setVisibility(View.GONE);
                    // Clearing the listener means a holder last used for the user's own post keeps
                    // no edit action.
                    edit.setOnClickListener(null);
                }
                // The tooltip is tied to adapter position 1, the first answer. Any other row, or a
                // tooltip already shown, removes this holder's tooltip if one is found under
                // rootLayout.
                if (position == FIRST_ANSWER && CommonUtil.fromNthTimeOnly("SHOW_TOOLTIP_CHAT", 2)) {
                    if (!CommonUtil.isToolTipShown("USER_IMAGE_TOOLTIP_CHAT") && CommonUtil.ensureFirstTime("USER_IMAGE_TOOLTIP_CHAT")) {
                        rootLayout.addView(view, viewParams);
                    } else {
                        View tooltip = rootLayout.findViewById(R.id.tooltip_layout);
                        if (tooltip != null) rootLayout.removeView(view);
                    }
                } else {
                    View tooltip = rootLayout.findViewById(R.id.tooltip_layout);
                    if (tooltip != null) rootLayout.removeView(view);
                }

                // link preview
                if (answer.linkInfo != null && !CommonUtil.isNotEmpty(answer.featureImage)) {
                    linkPreview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is read at click time from the answer bound when the
                            // listener was set. It opens with ACTION_VIEW, so whichever installed
                            // app handles that URL opens it.
                            String url = answer.linkInfo.finalUrl;

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            mContext.startActivity(i);
                        }
                    });
                    linkPreview.setVisibility(View.GONE);
                    linkHostname.setVisibility(View.GONE);
                    link_frame.setVisibility(View.GONE);
                    linkImage.setVisibility(View.GONE);
                    playImage.setVisibility(View.GONE);
                    linkTitle.setVisibility(View.GONE);
                    linkDescription.setVisibility(View.GONE);
                    answerImage.setVisibility(View.GONE);
                    overlay.setVisibility(View.GONE);

                    // An image with no title and no description is shown as the large answer image
                    // instead of as a card.
                    if (!TextUtils.isEmpty(answer.linkInfo.image) && TextUtils.isEmpty(answer.linkInfo.title) && TextUtils.isEmpty(answer.linkInfo.description)) {
                        linkPreview.setVisibility(View.GONE);
                        answerImage.setVisibility(View.VISIBLE);
                        final int targetWidth = CommonUtil.getWindowWidth(mContext) - CommonUtil.convertDpToPixel(80, mContext);
                        String uri = CommonUtil.getThumborUri(answer.linkInfo.image, targetWidth, answerImageHeight);
                        Glide.with(mContext).load(uri).into(answerImage);
                    }
                    // A title or description makes the card visible, with host, title and
                    // description filled only when present. The video type adds the overlay and
                    // play icon over the square thumbnail; any other type shows the thumbnail only
                    // when an image exists.
                    if (!TextUtils.isEmpty(answer.linkInfo.title) || !TextUtils.isEmpty(answer.linkInfo.description)) {
                        linkPreview.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(answer.linkInfo.host)) {
                            linkHostname.setVisibility(View.VISIBLE);
                            linkHostname.setText(answer.linkInfo.host);
                        }

                        if (!TextUtils.isEmpty(answer.linkInfo.title)) {
                            linkTitle.setVisibility(View.VISIBLE);
                            linkTitle.setText(answer.linkInfo.title);
                        }

                        if (!TextUtils.isEmpty(answer.linkInfo.description)) {
                            linkDescription.setVisibility(View.VISIBLE);
                            linkDescription.setText(answer.linkInfo.description);
                        }

                        if (!TextUtils.isEmpty(answer.linkInfo.type) && answer.linkInfo.type.equals("video")) {
                            link_frame.setVisibility(View.VISIBLE);
                            overlay.setVisibility(View.VISIBLE);
                            linkImage.setVisibility(View.VISIBLE);
                            playImage.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(answer.linkInfo.image)) {
                                // Thumbnails are requested square, linkImageSize pixels on each
                                // side.
                                String uri = CommonUtil.getThumborUri(answer.linkInfo.image, linkImageSize, linkImageSize);
                                Glide.with(mContext).load(uri).into(linkImage);
                            }

                        } else if (!TextUtils.isEmpty(answer.linkInfo.image)) {
                            link_frame.setVisibility(View.VISIBLE);
                            linkImage.setVisibility(View.VISIBLE);
                            String uri = CommonUtil.getThumborUri(answer.linkInfo.image, linkImageSize, linkImageSize);
                            Glide.with(mContext).load(uri).into(linkImage);
                        }
                    }
                } else {
                    // Without link info, or when a feature image is present, only the card
                    // container is hidden. Its inner views keep their last state, but they are not
                    // shown while the container is gone.
                    linkPreview.setVisibility(View.GONE);
                }
            }
        }
    }

}
