/*
 * Binds the question answers screen's views into the activity. It wires debounced click listeners
 * on two add-answer views to onAddAnswer and on two retry views to onTryAgain. The four clickable
 * views are kept as plain View references so that unbind() can remove their listeners. Any missing
 * required id makes the constructor throw. unbind() nulls the fields and may run only once.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.util.CustomSwipeRefreshView;
import com.melvidor.care.widget.FontTextView;

public class QuestionAnswersActivity_ViewBinding implements Unbinder {
  private QuestionAnswersActivity target;

  /**
   * Four clickable views kept for listener removal. mTryAgainView has no matching field on the
   * target.
   */
  private View mBtnAddAnswerView;
  private View mAddAnswerLayoutView;
  private View mRetryView;
  private View mTryAgainView;

  public QuestionAnswersActivity_ViewBinding(QuestionAnswersActivity target) {
    // Searches from the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionAnswersActivity_ViewBinding(final QuestionAnswersActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshContainer, "field 'mSwipeRefresh'", CustomSwipeRefreshView.class);
    target.mAnswersList = Utils.findRequiredViewAsType(source, R.id.answers_list, "field 'mAnswersList'", RecyclerView.class);
    target.questionAnswerLayout = Utils.findRequiredViewAsType(source, R.id.question_answer_layout, "field 'questionAnswerLayout'", LinearLayout.class);
    target.noInternetView = Utils.findRequiredViewAsType(source, R.id.no_internet_view, "field 'noInternetView'", RelativeLayout.class);
    // The add-answer button and the add_answer_layout container below both call onAddAnswer, so a
    // tap on either starts the same action.
    view = Utils.findRequiredView(source, R.id.btn_add_answer, "field 'mBtnAddAnswer' and method 'onAddAnswer'");
    target.mBtnAddAnswer = Utils.castView(view, R.id.btn_add_answer, "field 'mBtnAddAnswer'", Button.class);
    mBtnAddAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_answer_layout, "field 'btnAddAnswer' and method 'onAddAnswer'");
    target.btnAddAnswer = Utils.castView(view, R.id.add_answer_layout, "field 'btnAddAnswer'", FrameLayout.class);
    mAddAnswerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddAnswer();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.home, "field 'rootLayout'", RelativeLayout.class);
    target.mArrowUp = Utils.findRequiredViewAsType(source, R.id.fab_up_arrow, "field 'mArrowUp'", FrameLayout.class);
    target.mArrowDown = Utils.findRequiredViewAsType(source, R.id.fab_down_down, "field 'mArrowDown'", FrameLayout.class);
    // Both the retry button and the try_again view call onTryAgain.
    view = Utils.findRequiredView(source, R.id.retry, "field 'mRetryButton' and method 'onTryAgain'");
    target.mRetryButton = Utils.castView(view, R.id.retry, "field 'mRetryButton'", Button.class);
    mRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTryAgain();
      }
    });
    // This view is bound only for its click, as the description names just the method. No target
    // field is set, so only mTryAgainView holds it.
    view = Utils.findRequiredView(source, R.id.try_again, "method 'onTryAgain'");
    mTryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionAnswersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() throws, because target was nulled by the first call.
    this.target = null;

    target.toolbar = null;
    target.mSwipeRefresh = null;
    target.mAnswersList = null;
    target.questionAnswerLayout = null;
    target.noInternetView = null;
    target.mBtnAddAnswer = null;
    target.btnAddAnswer = null;
    target.toolbarTitle = null;
    target.rootLayout = null;
    target.mArrowUp = null;
    target.mArrowDown = null;
    target.mRetryButton = null;

    // Listeners are removed through the kept references, including try_again, which the target
    // never held.
    mBtnAddAnswerView.setOnClickListener(null);
    mBtnAddAnswerView = null;
    mAddAnswerLayoutView.setOnClickListener(null);
    mAddAnswerLayoutView = null;
    mRetryView.setOnClickListener(null);
    mRetryView = null;
    mTryAgainView.setOnClickListener(null);
    mTryAgainView = null;
  }
}
