/*
 * Shows the user's questions and lets them open one or ask a new one. The query starts once, from
 * initPresenter during onCreate, and is not repeated on resume. The presenter answers through
 * showMyQuestions, which builds a new adapter around the list it gets. A row tap logs an analytics
 * event and opens that question's answers, passing the 1-based list position. The loading
 * callbacks switch between the progress bar and the list.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.adapter.MyQuestionsListAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IMyQuestionsListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DividerItemDecoration;
import com.melvidor.care.view.interfaces.IMyQuestionsListView;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

import java.util.HashMap;
import java.util.List;

public class MyQuestionsListActivity extends BaseActivity implements IMyQuestionsListView {

    public static final String SCREEN_LABEL = "My Questions List Activity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_toolbar)
        FontTextView toolbarTitle;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.my_questions_list)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View emptyView;

    private IMyQuestionsListPresenter mMyQuestionsListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_questions_list);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Gives the recycler view the empty-state view together with this screen's text, image and
        // subtext.
        mRecyclerView.setEmptyViewWithImage(emptyView, R.string.empty_questions_text, R.drawable.img_no_questions, R.string.empty_my_questions_subtext);
        // Draws vertical dividers between question rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Runs after binding and layout setup because initPresenter also starts the query, and the
        // presenter's callbacks use the bound views.
        initPresenter();
        setSupportActionBar(mToolbar);
        toolbarTitle.setText(R.string.title_my_questions);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initPresenter() {
        mMyQuestionsListPresenter = PresenterFactory.createMyQuestionsListPresenter(this);
        // This is the only query call in the screen, so the list refreshes only when the activity
        // is recreated.
        mMyQuestionsListPresenter.queryMyQuestions();
    }

    @OnClick
    void onFabClick() {
        // Opens the ask screen with this screen's label as the source and nulls for the other
        // arguments.
        AskQuestionActivity.navigateTo(this,null, SCREEN_LABEL, null, null);
    }

    @Override
    public void showMyQuestions(final List<Question> questions) {
        // Each call replaces the adapter; the click listener captures this call's questions list,
        // so positions index into the same list that adapter shows.
        mRecyclerView.setAdapter(new MyQuestionsListAdapter(this, questions, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childAdapterPosition = mRecyclerView.getChildAdapterPosition(view);
                // Taps on views that no longer match an adapter item are ignored.
                if (childAdapterPosition == android.support.v7.widget.RecyclerView.NO_POSITION) {
                    return;
                }
                Question question = questions.get(childAdapterPosition);
                HashMap<String, Object> event_properties = new EventProperty.Builder().id(question.remote_id).title(question.title).build();
                // Calls BaseActivity's trackEvent explicitly from inside the anonymous listener.
                MyQuestionsListActivity.super.trackEvent(Event.QUESTION_SELECTED, event_properties);
                // Reports a 1-based position: a tap on the first row (index 0) is logged as 1.
                HashMap<String, Object> properties = new EventProperty.Builder().positionInList(childAdapterPosition + 1).build();
                QuestionAnswersActivity.navigateTo(MyQuestionsListActivity.this, question, getScreenName(), false, properties);
            }
        }));
    }

    @Override
    public void showProgressBar() {
        // Unlike the article list, the empty view's visibility is left alone here.
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int messageResId) {
        Snackbar.make(mRecyclerView, messageResId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected IPresenter getPresenter() {
            return mMyQuestionsListPresenter;
        }

    /**
     * Starts the screen with no extras.
     */
    public static void navigateTo(Activity source) {
            CommonUtil.navigateToActivitySimple(source, MyQuestionsListActivity.class);
        }

    @Override
    public String getScreenName() {
            return SCREEN_LABEL;
        }


    }
