/*
 * Lists the user's articles and lets them open one or start a new one. The presenter is asked to
 * fetch articles on every onResume and returns them through showArticles, which stores the list
 * and hands it to the adapter. The presenter also drives the loading and error callbacks, which
 * switch the visibility of the progress bar, list and empty view or show a snackbar. A row click
 * looks up the stored list by adapter position, so that list must stay the one the adapter is
 * showing.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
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
import com.melvidor.care.adapter.MyArticleListAdapter;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.ArticleStatus;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IMyArticleListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IMyArticleListView;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyArticleListActivity extends BaseActivity implements IMyArticleListView {

    public static final String SCREEN_LABEL = "My Article List";
    /**
     * Passed to ArticleActivity and ArticleSubmissionActivity whenever this screen opens them.
     */
    public static final int MY_ARTICLE_LIST_ACTIVITY = 50;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.article_list)
    EmptyRecyclerView mArticleList;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.title_toolbar)
    FontTextView mTitleToolbar;

    private IMyArticleListPresenter mMyArticleListPresenter;
    private MyArticleListAdapter mMyArticleListAdapter;
    /**
     * The list last delivered by showArticles; the row click handler indexes into it with the
     * adapter position.
     */
    private List<Article> mArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article_list);
        // Binding has to run right after setContentView, because every step below uses the bound
        // views.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mArticleList.setLayoutManager(layoutManager);
        // Gives the recycler view the empty-state view together with this screen's text, image and
        // subtext.
        mArticleList.setEmptyViewWithImage(emptyView, R.string.empty_my_article_text, R.drawable.vector_empty_article, R.string.empty_my_article_subtext);
        initPresenter();
        initAdapter();
        // Starts empty until the presenter's first showArticles call replaces it.
        mArticle = new ArrayList<Article>();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitleToolbar.setText(R.string.title_my_articles);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the screen returns to
        // the foreground, for example after coming back from the editor or an article.
        mMyArticleListPresenter.fetchMyArticles();
    }

    @Override
    protected IPresenter getPresenter() {
        return mMyArticleListPresenter;
    }

    private void initPresenter() {
        mMyArticleListPresenter = PresenterFactory.createMyArticleListPresenter(this);

    }

    @Override
    public void showProgressBar() {
        // While loading, both the list and the empty view are hidden so only the spinner shows.
        mProgressBar.setVisibility(View.VISIBLE);
        mArticleList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mArticleList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int messageResId) {
        // The snackbar is anchored to the list view, so it needs a bound, attached view.
        Snackbar.make(mArticleList, messageResId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showArticles(List<Article> articles) {
        // Keeps the same list object the adapter receives, so click positions resolve to the
        // Article that is shown.
        mArticle = articles;
        mMyArticleListAdapter.setData(mArticle);
    }


    /**
     * Always adds SOURCE_SCREEN; SOURCE_PROPERTIES is added only when CommonUtil.isEmpty reports
     * the map as non-empty, and no options bundle is passed.
     */
    public static void navigateTo(Activity source, String sourceScreen, HashMap<String, Object> eventProperties) {
        Intent intent = new Intent(source, MyArticleListActivity.class);
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        if(!CommonUtil.isEmpty(eventProperties)) {
            intent.putExtra("SOURCE_PROPERTIES", eventProperties);
        }
        android.support.v4.app.ActivityCompat.startActivity(source, intent, null);
    }

    private void initAdapter() {
        mMyArticleListAdapter = new MyArticleListAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int childAdapterPosition = mArticleList.getChildAdapterPosition(v);
                // NO_POSITION means the tapped view no longer matches an adapter item, for example
                // while the data is changing, so the tap is ignored.
                if(childAdapterPosition == android.support.v7.widget.RecyclerView.NO_POSITION) {
                    return;
                }
                Article articleItem = mArticle.get(childAdapterPosition);
                // The status is compared case-insensitively with the draft status name from string
                // resources; drafts reopen in the submission editor and every other status opens
                // the read view.
                if(articleItem.status.equalsIgnoreCase(getString(ArticleStatus.DRAFT.getStatusName()))) {
                    ArticleSubmissionActivity.navigateTo(MyArticleListActivity.this, articleItem, getScreenName(), null);
                } else {
                    ArticleActivity.navigateTo(MyArticleListActivity.this, articleItem, getScreenName(), MY_ARTICLE_LIST_ACTIVITY, null);
                }
            }
        });
        mArticleList.setAdapter(mMyArticleListAdapter);
    }

    @OnClick
    public void onWriteClick() {
        ArticleSubmissionActivity.navigateTo(this, MY_ARTICLE_LIST_ACTIVITY, getScreenName(), null);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
