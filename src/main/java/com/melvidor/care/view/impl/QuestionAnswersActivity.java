/*
 * Android screen that shows one question and its answers in a RecyclerView and hands loading and
 * user actions to a presenter from PresenterFactory. onCreate reads either a wrapped Question or
 * question and answer ids from the intent and builds the presenter before the adapter, because the
 * adapter and its click listeners call into it. The presenter then calls back through the
 * IQuestionAnswersView methods to fill the adapter, refresh the menu and toggle error views, while
 * bus events for posted or edited content are forwarded to it. Two scroll listeners share the
 * scrollY counter with the jump-arrow click handlers. The static navigateTo methods write the same
 * intent extras that onCreate reads.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.adapter.AnswersListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.ImageDisplay;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.AnswerEditedEvent;
import com.melvidor.care.event.AnswerPostedEvent;
import com.melvidor.care.event.QuestionEditedEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.IQuestionAnswersPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.CustomSwipeRefreshView;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DividerItemDecoration;
import com.melvidor.care.view.interfaces.IQuestionAnswersView;
import com.melvidor.care.widget.FontTextView;
import com.crashlytics.android.Crashlytics;

import io.reactivex.functions.Consumer;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuestionAnswersActivity extends BaseActivity implements IQuestionAnswersView {

    private static final String TAG = "QuestionAnswersActivity";
    /**
     * Intent extra key for the scroll-to-answer flag, written by the first navigateTo and read in
     * onCreate.
     */
    private static final String SCROLL_TO_ANSWER = "scroll to answer";
    /**
     * Intent extra key read only on the id-only path in onCreate; its value is compared as the
     * text "true".
     */
    private static final String SCROLL_TO_FEEDBACK = "SCROLL_TO_FEEDBACK";
    /**
     * Returned by getScreenName and passed as the source label to the share sheet, question editor
     * and image viewer.
     */
    private static final String SCREEN_LABEL = "Question Answers Activity";
    /**
     * Count passed to CommonUtil.fromNthTimeOnly when deciding whether the share tooltip may
     * appear.
     */
    private static final int AT_THREE = 3;
    /**
     * Controls the visibility of the share and bookmark menu items; it starts false, so both stay
     * hidden until the presenter calls showActionButton.
     */
    private boolean showActionButton;

    private AnswersListAdapter mAnswersAdapter;
    private IQuestionAnswersPresenter mQuestionAnswersPresenter;
    /**
     * One-shot flag used by showQuestionAnswers to scroll to the given position once; the bus
     * handlers clear it so a reload after an edit keeps the current scroll position.
     */
    private boolean mScrollToAnswer;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Kept as a string because it comes straight from an intent extra; it can become null when
     * that extra is missing, which is why showQuestionAnswers checks emptiness before comparing,
     * and it is reset to "false" after one scroll.
     */
    private String mScrollToFeedback = "false";

    @BindView(R.id.swipeRefresh)
    CustomSwipeRefreshView mSwipeRefresh;

    @BindView(R.id.answers_list)
    RecyclerView mAnswersList;

    @BindView(R.id.btn_add_answer)
    FrameLayout btnAddAnswer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    FontTextView toolbarTitle;

    @BindView(R.id.arrow_down)
    FrameLayout mArrowDown;

    @BindView(R.id.arrow_up)
    FrameLayout mArrowUp;

    @BindView(R.id.view_no_internet)
    RelativeLayout noInternetView;

    @BindView(R.id.btn_retry)
    Button mRetryButton;

    @BindView(R.id.btn_write_answer)
    Button mBtnAddAnswer;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @BindView(R.id.questionAnswerLayout)
    LinearLayout questionAnswerLayout;

    /**
     * Share tooltip view inflated in showShareTooltip; kept in a field so the share menu item and
     * the tooltip's own click handler can remove it from rootLayout.
     */
    private View view;
    /**
     * Running sum of dy since the last reset; positive means net scrolling down, and it returns to
     * 0 at the list ends or when an arrow is tapped.
     */
    private int scrollY = 0;
    /**
     * Search query and result position from the intent, added to the tracked analytics properties
     * only when present.
     */
    private String mSearchQuery;
    private Integer mSearchPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_question_answers);
        // Binding must follow setContentView so the @BindView fields exist before any of the code
        // below uses them.
        ButterKnife.bind(this);

        // The subscription is registered with the bus under this activity and released by the
        // unregister call in onDestroy; each event type is sent to its own handler below.
        MelviDorBus.getInstance().register(this).add(MelviDorBus.getInstance().toObserveable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object action) {
                        if (action instanceof AnswerPostedEvent) {
                            QuestionAnswersActivity.this.onAnswerPosted((AnswerPostedEvent) action);
                        }
                        if (action instanceof AnswerEditedEvent) {
                            QuestionAnswersActivity.this.onAnswerEdited((AnswerEditedEvent) action);
                        }
                        if (action instanceof QuestionEditedEvent) {
                            QuestionAnswersActivity.this.onQuestionEdited((QuestionEditedEvent) action);
                        }

                    }
                }));


        mRetryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_refresh_24dp,0,0,0);
        mBtnAddAnswer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_mode_edit_white_36dp,0,0,0);

        // Present only when the first navigateTo wrapped the whole question, that is, when it had
        // no more answers than the configured limit.
        Parcelable questionParcel = getIntent().getParcelableExtra("QUESTION_OBJ");

        Question question = null;
        String remoteId = null;
        String answerId = null;
        // Defaults to false when the extra is absent; the id-only branch below overrides it to
        // true.
        mScrollToAnswer = getIntent().getBooleanExtra(QuestionAnswersActivity.SCROLL_TO_ANSWER, false);

        mAnswersList.setNestedScrollingEnabled(false);
        mAnswersList.setFocusable(false);

        if (getIntent().getExtras() != null) {
            mSearchQuery = getIntent().getExtras().getString("query");
            // Cast to Integer rather than read as int, so a missing position stays null and is
            // left out of analytics.
            mSearchPosition = (Integer) getIntent().getExtras().get("position");
        }

        if (questionParcel != null) {
            question = Parcels.unwrap(questionParcel);
            // answerId stays null when there are no answers; otherwise it is the remote id of the
            // answer at featuredAnswerIndex.
            if (!question.answers.isEmpty()) {
                answerId = question.answers.get(question.featuredAnswerIndex).remote_id;
            }

            remoteId = question.remote_id;
        } else {
            // Id-only path, reached from either navigateTo overload when no parcel was passed;
            // scrolling to the answer is forced on here.
            mScrollToAnswer = true;
            if (getIntent().getExtras() == null) {
                // Without extras there is no question id to load, so the activity closes before
                // any presenter or adapter is created.
                finish();
                return;
            }
            mScrollToFeedback = getIntent().getExtras().getString(SCROLL_TO_FEEDBACK);
            remoteId = getIntent().getExtras().getString("QUESTION_ID");
            answerId = getIntent().getExtras().getString("ANSWER_ID");
        }


        // Pull-to-refresh reloads through presenter.onResume, the same call the retry button
        // makes.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mQuestionAnswersPresenter.onResume();
            }
        });
        mSwipeRefresh.setColorSchemeResources(R.color.accent);

        // Order matters: initializeAnswersAdapter passes mQuestionAnswersPresenter to the adapter,
        // so the presenter must be created first.
        initPresenter(question, remoteId, answerId);
        initializeAnswersAdapter();

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mAnswersList.setLayoutManager(mLinearLayoutManager);

        // Refresh is enabled only while item 0 is fully visible, so a downward swipe in the middle
        // of the list scrolls instead of reloading.
        mAnswersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // check if the first item of the list is visible
                boolean firstItemVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;

                // enabling or disabling the refresh layout
                mSwipeRefresh.setEnabled(firstItemVisible);

            }
        });


        // Change animations are switched off so single-item updates such as likes rebind in place
        // without a crossfade.
        mAnswersList.addItemDecoration(new DividerItemDecoration(this, 1));
        ((SimpleItemAnimator) mAnswersList.getItemAnimator()).setSupportsChangeAnimations(false);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_question);

        showShareTooltip();

        // Shows a jump-down or jump-up arrow after the user has scrolled far in one direction and
        // hides both near the ends of the list.
        mAnswersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                Window window = getWindow();
                View v = window.findViewById(android.R.id.content);
                int contentheight = v.getHeight();
                // Threshold is 1.5 times the space left for the list; for example, content 1600 px
                // minus toolbar 150 px minus button 150 px gives 1300 px, times 1.5 gives 1950 px.
                double HeightConstant = (double) (contentheight - toolbar.getHeight() - btnAddAnswer.getHeight()) * 1.5;
                scrollY += dy;
                // This case only hides the arrows and keeps scrollY, unlike the first-or-last case
                // below, which also resets it.
                if (isLastAnswerDisplaying(mAnswersList)) {
                    mArrowUp.setVisibility(View.GONE);
                    mArrowDown.setVisibility(View.GONE);
                } else if (isLastItemDisplaying(mAnswersList) || isFirstItemDisplaying(mAnswersList)) {
                    mArrowUp.setVisibility(View.GONE);
                    mArrowDown.setVisibility(View.GONE);
                    scrollY = 0;
                } else {

                    // Scrolling down: the down arrow shows once the net downward distance passes
                    // the threshold, for example above 1950 px, or while scrollY is still negative
                    // from earlier upward scrolling.
                    if (dy >= 0) {
                        mArrowUp.setVisibility(View.GONE);
                        if (scrollY > HeightConstant || scrollY < 0) {
                            mArrowDown.setVisibility(View.VISIBLE);

                            // A tap jumps to the last adapter item, hides the arrow and resets the
                            // counter so the threshold is measured again from there.
                            mArrowDown.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mAnswersList.scrollToPosition(mAnswersList.getLayoutManager().getItemCount() - 1);
                                    mArrowDown.setVisibility(View.GONE);
                                    scrollY = 0;
                                }
                            });
                        }
                    } else {
                        mArrowDown.setVisibility(View.GONE);
                        // Scrolling up: the up arrow shows past the threshold or whenever scrollY
                        // is still positive; for example, 500 px down then 10 px up leaves 490,
                        // which is above 0, so the arrow appears.
                        if (Math.abs(scrollY) > HeightConstant || scrollY > 0) {
                            mArrowUp.setVisibility(View.VISIBLE);

                            mArrowUp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mAnswersList.scrollToPosition(0);
                                    mArrowUp.setVisibility(View.GONE);
                                    scrollY = 0;
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * True when the last adapter item is at least partly on screen; returns false for an empty
     * adapter or when the layout reports NO_POSITION.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Compares the last fully visible position with itemCount minus 2; with 10 items that is
     * position 8. With 1 item the target is -1, which equals NO_POSITION and is rejected by the
     * first test.
     */
    private boolean isLastAnswerDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 2)
                return true;
        }
        return false;
    }

    /**
     * True only when item 0 is fully visible; a partly scrolled first item returns false.
     */
    private boolean isFirstItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int firstVisibleItemPosition =
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION && firstVisibleItemPosition == 0)
                return true;
        }
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from being duplicated if the menu is created again.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_question_answer, menu);
        setUpOptionMenuStates(menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after every invalidateOptionsMenu, so changes to showActionButton and the bookmark
        // icon take effect without recreating the menu.
        setUpOptionMenuStates(menu);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        final int id = item.getItemId();

        if (item.getItemId() == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // When Up must rebuild the task, the parent stack is started and this screen is then
            // still closed by onBackPressed.
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                // This activity is NOT part of this app's task, so create a new task
                // when navigating up, with a synthesized back stack.
                TaskStackBuilder.create(this)
                        // Add all of this activity's parents to the back stack
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities();
            }
            onBackPressed();
        } else if (id == R.id.share) {
            // Removes the share tooltip, if it is attached, before opening the share sheet it
            // points at.
            if (rootLayout.findViewById(R.id.tooltip_layout) != null) {
                rootLayout.removeView(view);
            }
            mQuestionAnswersPresenter.showShareBottomSheetDialog();
        } else if (id == R.id.bookmark) {
            mQuestionAnswersPresenter.prepareBookmark(getScreenName());
        }
        // Every item, including unhandled ids, is reported as consumed.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer dispatches to this
        // finished activity.
        MelviDorBus.getInstance().unregister(this);
    }

    @Override
    protected Map<String, Object> getExtraPropertiesToTrack() {
        // Starts from the presenter's properties and adds search context only when the screen was
        // opened from search results.
        EventProperty.Builder ep = mQuestionAnswersPresenter.getExtraProperties();

        if (!TextUtils.isEmpty(mSearchQuery)) {
            ep.query(mSearchQuery);
        }

        if (mSearchPosition != null) {
            ep.searchPosition(mSearchPosition);
        }

        return ep.build();
    }

    private void initPresenter(Question question, String remoteId, String answerId) {
        mQuestionAnswersPresenter = PresenterFactory.createQuestionAnswersPresenter(
                this,
                question, remoteId, answerId);
    }

    private boolean validateData(Question question) {
        if (question == null) {
            // A null question is recorded as a non-fatal exception rather than thrown.
            Crashlytics.getInstance().core.logException(new IllegalStateException("Question is null"));
            return false;
        }
        return true;
    }


    /**
     * Builds a tooltip pinned to the top right of rootLayout with a 42 dp top and 5 dp right
     * margin and a 25 dp pointer aligned to its end. Tapping it removes it.
     */
    private void showShareTooltip() {
        view = LayoutInflater.from(this).inflate(R.layout.layout_tooltip_bottom, null);

        RelativeLayout.LayoutParams tooltipLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tooltipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tooltipLayoutParams.setMargins(0, CommonUtil.convertDpToPixel(42.0F, this), CommonUtil.convertDpToPixel(5.0F, this), 0);

        LinearLayout.LayoutParams tooltipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tooltipParams.gravity = Gravity.END;
        view.setLayoutParams(tooltipParams);

        LinearLayout.LayoutParams tooltipNavParams = new LinearLayout.LayoutParams(CommonUtil.convertDpToPixel(25.0F, this), CommonUtil.convertDpToPixel(25.0F, this));
        tooltipNavParams.gravity = Gravity.END;
        tooltipNavParams.setMargins(0, 0, CommonUtil.convertDpToPixel(10.0F, this), 0);

        ImageView tooltipNav = (ImageView) view.findViewById(R.id.tooltip_nav);
        tooltipNav.setLayoutParams(tooltipNavParams);

        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText(getString(R.string.share_question_tooltip));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootLayout.removeView(view);
            }
        });

        // The tooltip is added only when all three CommonUtil checks pass, each keyed by its own
        // string name; otherwise an already attached tooltip is removed.
        if (CommonUtil.fromNthTimeOnly("QUESTION_SHARE_TOOLTIP_COUNTER", AT_THREE) && CommonUtil.isToolTipShown("USER_IMAGE_TOOLTIP_CHAT")) {
            if (CommonUtil.ensureFirstTime("QUESTION_SHARE_TOOLTIP")) {
                rootLayout.addView(view, tooltipLayoutParams);
            } else if (rootLayout.findViewById(R.id.tooltip_layout) != null) {
                rootLayout.removeView(view);
            }
        }

    }

    /**
     * The adapter takes the presenter plus eight click listeners in a fixed order: follow, edit
     * question, like, edit answer, delete or report, profile, question image, answer image. Most
     * listeners find the row from the clicked view's parent.
     */
    private void initializeAnswersAdapter() {
        mAnswersAdapter = new AnswersListAdapter(
                QuestionAnswersActivity.this,
                mQuestionAnswersPresenter,
                new View.OnClickListener() { // Follow question click handler
                    @Override
                    public void onClick(View v) {
                        mQuestionAnswersPresenter.prepareFollowClick(getScreenName());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQuestionAnswersPresenter.onEditQuestionClicked();
                    }
                },
                new View.OnClickListener() { // Like answer click handler.
                    @Override
                    public void onClick(View v) {
                        // Get parent view.
                        View parent = (View) v.getParent();
                        // The clicked view's parent is taken as the row view, and its adapter
                        // position selects the answer to like.
                        int position = mAnswersList.getChildAdapterPosition(parent);
                        mQuestionAnswersPresenter.prepareLikeClick(position, getScreenName());
                    }
                },
                new View.OnClickListener() { // edit answer click handler.
                    @Override
                    public void onClick(View v) {
                        View parent = (View) v.getParent();
                        int position = mAnswersList.getChildAdapterPosition(parent);
                        mQuestionAnswersPresenter.onEditAnswerClicked(position);
                    }
                },
                new View.OnClickListener() { // Delete/Report click handler.
                    @Override
                    public void onClick(View v) {
                        View parent = (View) v.getParent();
                        // Final so the popup listeners created below can capture the row position.
                        final int position = mAnswersList.getChildAdapterPosition(parent);

                        PopupMenu popup = new PopupMenu(QuestionAnswersActivity.this, v);

                        // Answers the presenter marks as editable get a delete menu; all others
                        // get a report menu.
                        if (mQuestionAnswersPresenter.isAnswerEditable(position)) {
                            popup.getMenuInflater().inflate(R.menu.menu_delete, popup.getMenu());
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // The deletion event is tracked before the presenter is asked
                                    // to delete the answer.
                                    QuestionAnswersActivity.super.trackEvent(Event.ANSWER_DELETED, null);
                                    mQuestionAnswersPresenter.deleteAnswer(position);
                                    return true;
                                }

                            });

                        } else {
                            popup.getMenuInflater().inflate(R.menu.menu_report, popup.getMenu());
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    mQuestionAnswersPresenter.reportAnswer(position);
                                    return true;
                                }

                            });
                        }

                        popup.show();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile view sits one level deeper, so the row is the grandparent;
                        // the row is then rebound after the presenter handles the click.
                        View parent = (View) v.getParent().getParent();
                        int position = mAnswersList.getChildAdapterPosition(parent);
                        mQuestionAnswersPresenter.onProfileClicked(position);
                        mAnswersAdapter.notifyItemChanged(position);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQuestionAnswersPresenter.onImageQuestionClicked();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View parent = (View) v.getParent();
                        int position = mAnswersList.getChildAdapterPosition(parent);
                        mQuestionAnswersPresenter.onImageAnswerClicked(position);
                    }
                });
        mAnswersList.setAdapter(mAnswersAdapter);
    }

    /**
     * The bookmark icon comes from the presenter each time; both items are shown or hidden
     * together from showActionButton.
     */
    private void setUpOptionMenuStates(Menu menu) {
        MenuItem bookmarkItem = menu.findItem(R.id.bookmark);
        bookmarkItem.setIcon(mQuestionAnswersPresenter.getBookmarkDrawable());

        MenuItem shareItem = menu.findItem(R.id.share);
        MenuItem bookMarkItem = menu.findItem(R.id.bookmark);

        if (shareItem != null && bookMarkItem != null) {
            shareItem.setVisible(showActionButton);
            bookMarkItem.setVisible(showActionButton);
        }
    }


    private void setAnswerButton(Question question) {
        // The add-answer button is hidden when the current user has already answered.
        if (question.hasMyAnswer) {
            btnAddAnswer.setVisibility(View.GONE);
        } else {
            btnAddAnswer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_add_answer)
    void onAddAnswer() {
        mQuestionAnswersPresenter.onWriteAnswerClicked();
    }

    @OnClick(R.id.btn_retry)
    void onTryAgain() {
        // The error view is hidden before reloading so the content layout is visible again when
        // data arrives.
        hideNetworkError();
        mQuestionAnswersPresenter.onResume();
    }

    @Override
    protected IPresenter getPresenter() {
        return mQuestionAnswersPresenter;
    }


    @Override
    public void showMessage(int resourceId) {
        Snackbar.make(mAnswersList, resourceId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSwipeRefreshLoading() {
        if (mSwipeRefresh == null) {
            return;
        }
        // Posted to the view's message queue so the refreshing indicator is set after any pending
        // layout.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);

            }
        });
    }

    @Override
    public void hideSwipeRefreshLoading() {
        if (mSwipeRefresh == null) {
            return;
        }
        // The null guard lets the presenter call this at any time without checking whether the
        // view is bound.
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Entry point for the presenter's loaded data. A null question sends the user back; otherwise
     * it sizes the list, refreshes the menu, button and rows, then performs at most one pending
     * scroll of each kind.
     */
    @Override
    public void showQuestionAnswers(Question question, int position, ArrayList<Post> posts) {
        // Handle cases where question is null.
        if (!validateData(question)) {
            this.onBackPressed();
            return;
        }

        // With no answers the list wraps its content instead of filling the parent.
        if (CommonUtil.isEmpty(question.answers)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mAnswersList.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mAnswersList.setLayoutParams(params);
        }

        invalidateOptionsMenu();

        setAnswerButton(question);
        refreshAnswersList(question, posts);

        if (mScrollToAnswer) {
            mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
            mScrollToAnswer = false;
        }

        // Runs after the answer scroll, so when both flags are set the feedback position is where
        // the list ends up; it also needs the presenter to allow feedback.
        if (CommonUtil.isNotEmpty(mScrollToFeedback) && mScrollToFeedback.equalsIgnoreCase("true") && mQuestionAnswersPresenter.showFeedback()) {
            mLinearLayoutManager.scrollToPositionWithOffset(mAnswersAdapter.getFeedbackPosition(), 0);
            mScrollToFeedback = "false";
        }
    }

    @Override
    public void hideActionButton() {
        // Only the flag changes here; the menu is redrawn through onPrepareOptionsMenu.
        showActionButton = false;
        supportInvalidateOptionsMenu();

    }

    @Override
    public void showActionButton() {
        showActionButton = true;
        supportInvalidateOptionsMenu();

    }

    @Override
    public void showShareDialog(final Question question) {
        ShareBottomSheetFragment.showDialog(this, question, SCREEN_LABEL);
    }

    @Override
    public void invalidateBookmark(Question question) {
        // The question argument is not read; the menu refresh reloads the bookmark icon from the
        // presenter.
        invalidateOptionsMenu();
    }

    @Override
    public void navigateToQuestionAnswersView(Question question, HashMap<String, Object> sourceProperties) {
        // Opens another question with scrolling to the answer turned off.
        navigateTo(this, question, getScreenName(), false, sourceProperties);
    }

    @Override
    public void navigateToArticleView(Article article, HashMap<String, Object> sourceProperties) {
        ArticleActivity.navigateTo(this, article, getScreenName(), 0, sourceProperties);
    }

    @Override
    public void showInternetError() {
        showNetworkError();
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    protected boolean trackScreenTime() {
        return true;
    }

    @Override
    public void openUrl(String url) {
        // Play the video in the app if the url links to a Youtube video.
        String videoId = CommonUtil.getYoutubeId(url);
        if (CommonUtil.isNotEmpty(videoId)) {
            VideoPlayActivity.navigateTo(this, videoId, "", getScreenName(), "", "");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(CareApplication.getAppContext().getPackageName());
        startActivity(intent);
    }

    @Override
    public void invalidateLike(int position, Answer answer) {
        // Replaces one row in place, with no full reload.
        mAnswersAdapter.setItem(position, answer);
    }

    @Override
    public void invalidateFollow(Question question) {
        // Position 0 holds the question header, so follow state is refreshed by replacing that
        // row.
        mAnswersAdapter.setItem(0, question);
    }

    @Override
    public void refreshAnswersList(Question question, ArrayList<Post> posts) {
        // Refresh the full list.
        mAnswersAdapter.setData(question, posts);
        // Full rebind after the data is replaced; used both on load and on refresh.
        mAnswersAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToWriteAnswerView(Question question, int position) {
        WriteAnswerActivity.navigateTo(this, question, position, getScreenName(), null);
    }

    @Override
    public void navigateToAskQuestionView(Question question) {
        AskQuestionActivity.navigateTo(this, question, SCREEN_LABEL, null, null);
    }

    @Override
    public void showRateDialog(String questionId) {
        RateDialogFragment.showDialog(QuestionAnswersActivity.this, questionId);
    }

    @Override
    public void navigateToUserProfileView(User user) {
        // Navigation and the profile-click event happen only for a non-null user, and the event
        // records whether it is the current user's own profile.
        if (user != null) {
            UserProfileActivity.navigateTo(this, user, getScreenName());
            HashMap<String, Object> userProperties = new EventProperty.Builder()
                    .id(user.remote_id)
                    .isMyProfile(CommonUtil.isCurrentUser(user.remote_id))
                    .build();
            super.trackEvent(Event.USER_PROFILE_CLICKED, userProperties);
        }
    }

    @Override
    public void showNoInternetError() {
        noInternetView.setVisibility(View.VISIBLE);
        questionAnswerLayout.setVisibility(View.GONE);
        // Hides the add-answer button along with the content; hideNetworkError leaves it as it is,
        // and setAnswerButton sets it again on the next successful load.
        btnAddAnswer.setVisibility(View.GONE);
    }

    @Override
    public void hideNetworkError() {
        noInternetView.setVisibility(View.GONE);
        questionAnswerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToImageDisplayView(MelviDorFile image, Post post) {
        // The image is shown with sharing enabled, and the related post is passed along.
        ImageDisplayActivity.navigateTo(this, new ImageDisplay.ImageBuilder(image.url).enableShare(true).build(), SCREEN_LABEL, post);
    }


    public void onQuestionEdited(QuestionEditedEvent event) {
        // Clearing the flag keeps the list from jumping when the presenter reloads after the edit.
        mScrollToAnswer = false;
        mQuestionAnswersPresenter.onQuestionEdited(event.question);
    }

    public void onAnswerEdited(AnswerEditedEvent event) {
        mScrollToAnswer = false;
        mQuestionAnswersPresenter.onAnswerEdited(event.answer, event.position);
    }

    /**
     * Handles a new answer from the bus in the same way, keeping the current position.
     */
    public void onAnswerPosted(AnswerPostedEvent event) {
        mScrollToAnswer = false;
        mQuestionAnswersPresenter.onAnswerPosted(event.answer);
    }

    /**
     * Passes the whole question when it is small enough, or only its id otherwise.
     */
    public static void navigateTo(Activity activity, Question question, String sourceScreen,
                                  boolean scrollToAnswer, HashMap<String, Object> sourceProperties) {
        Intent intent = new Intent(activity, QuestionAnswersActivity.class);

        // Questions with more answers than the configured limit are passed by id only.
        Config config = Config.getConfig();
        // The limit falls back to 100 when no Config is stored; for example, a question with 150
        // answers is then sent by id only, and onCreate takes the id path with no answer id.
        int answerThreshold = config == null ? 100 : config.answerLengthLimit;

        if (question.answers.size() > answerThreshold) {
            intent.putExtra("QUESTION_ID", question.remote_id);
        } else {
            intent.putExtra("QUESTION_OBJ", Parcels.wrap(question));
        }

        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        intent.putExtra(SCROLL_TO_ANSWER, scrollToAnswer);
        // Source properties are attached only when non-empty.
        if (!CommonUtil.isEmpty(sourceProperties)) {
            intent.putExtra("SOURCE_PROPERTIES", sourceProperties);
        }

        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * Always opens by ids, so onCreate takes the id-only path and forces the scroll; the search
     * query and position are added only when given, for analytics.
     */
    public static void navigateTo(Activity activity, String question_id, String answer_id, String sourceScreen, String searchQuery, Integer searchPosition) {
        Intent intent = new Intent(activity, QuestionAnswersActivity.class);
        intent.putExtra("QUESTION_ID", question_id);
        intent.putExtra("ANSWER_ID", answer_id);
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        if (!TextUtils.isEmpty(searchQuery)) {
            intent.putExtra("query", searchQuery);
        }

        if (searchPosition != null) {
            intent.putExtra("position", searchPosition);
        }

        ActivityCompat.startActivity(activity, intent, null);
    }

}
