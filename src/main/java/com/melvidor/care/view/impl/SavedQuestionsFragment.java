/*
 * Shows the saved posts in an EmptyRecyclerView and opens either a question's answers screen or
 * the featured answer author's profile when a row is tapped. The posts live in a static list that
 * setSavedQuestions replaces, and onCreateView builds a fresh adapter from it each time the view
 * is created. Both click listeners turn the tapped row's adapter position into an index into that
 * same static list. initPresenter creates the presenter that getPresenter returns, and
 * getPresenter returns null until initPresenter has run.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvidor.care.R;
import com.melvidor.care.adapter.SavedQuestionsAdapter;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.ISavedQuestionsPresenter;
import com.melvidor.care.view.interfaces.ISavedQuestionsView;
import com.melvidor.care.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SavedQuestionsFragment extends BaseFragment implements ISavedQuestionsView {

    /**
     * Static, so every instance of this fragment shares one list, and it outlives onDestroyView. A
     * view rebuilt later starts from the last list passed to setSavedQuestions, or from an empty
     * list if none was ever set.
     */
    private static List<Post> mSavedQuestions = new ArrayList<>();

    private static final String SCREEN_LABEL = "Saved Questions Fragment";
    
    private ISavedQuestionsPresenter mSavedQuestionsPresenter;
    private SavedQuestionsAdapter mAdapter;

    @BindView(R.id.saved_articles_list) EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view) View emptyView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_saved_items, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Has to run after ButterKnife.bind, because showSavedQuestions uses mRecyclerView and
        // emptyView and both are null until the binding fills them.
        showSavedQuestions(mSavedQuestions);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static Fragment instance() {
        return new SavedQuestionsFragment();
    }

    /**
     * Creates the presenter and hands it the list right away. Before this call the presenter field
     * is null, and so is what getPresenter returns.
     */
    public void initPresenter(List<Post> savedQuestions) {
        mSavedQuestionsPresenter = PresenterFactory.createSavedQuestionsPresenter(this);
        mSavedQuestionsPresenter.showSavedItems(savedQuestions);
    }

    @Override
    public void setSavedQuestions(List<Post> savedQuestions) {
        // The static list is replaced even while no view exists, so the next onCreateView picks it
        // up. The adapter is refreshed only once showSavedQuestions has built it.
        SavedQuestionsFragment.mSavedQuestions = savedQuestions;
        if (mAdapter != null) {
            mAdapter.setSavedQuestions(savedQuestions);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected IPresenter getPresenter() {
        return mSavedQuestionsPresenter;
    }

    private void showSavedQuestions(final List<Post> savedQuestions) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyViewWithImage(emptyView, R.string.empty_no_questions_saved_text, R.drawable.no_saved_questions, R.string.empty_no_questions_saved_subtext);

        mAdapter = new SavedQuestionsAdapter(getActivity(),
                savedQuestions,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = mRecyclerView.getChildAdapterPosition(view);
                        if (position == android.support.v7.widget.RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The event records a one-based position, so the first row (position 0) is
                        // logged as 1.
                        HashMap<String, Object> listEventProperties = new EventProperty.Builder()
                                .positionInList(position + 1)
                                .build();
                        // The cast assumes every saved item is a Question. The row position
                        // doubles as the index into the same list the adapter currently shows.
                        QuestionAnswersActivity.navigateTo(getActivity(), (Question) mSavedQuestions.get(position), getScreenName(), true, listEventProperties);
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Climbs four parents from the tapped view to reach the row view, because
                        // only that row has an adapter position in mRecyclerView. This depends on
                        // the row layout nesting the clicked view exactly four levels deep.
                        final View parent = (View) view.getParent().getParent().getParent().getParent();
                        int position = mRecyclerView.getChildAdapterPosition(parent);
                        if (position == android.support.v7.widget.RecyclerView.NO_POSITION) {
                            return;
                        }
                        Question question = (Question) mSavedQuestions.get(position);
                        // Chooses the answer at featuredAnswerIndex, so the profile opened belongs
                        // to that answer's author and not to the question's asker.
                        Answer answer = question.answers.get(question.featuredAnswerIndex);
                        UserProfileActivity.navigateTo(getActivity(), answer.author, getScreenName());
                    }
                });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
