/*
 * Shows the responses to one contest in a pull-to-refresh list and forwards user actions to a
 * presenter. onCreateView reads the contest from the host activity's intent, creates a presenter
 * keyed by the contest's remote id, and builds the adapter, which holds a header row ahead of the
 * submissions. The presenter reports back through showSubmissions, showMessage, invalidateLike and
 * the progress methods. Three scroll listeners share the list: one allows pull-to-refresh only at
 * the top, one sums scroll distance in scrollY to show jump arrows, and one requests the next page
 * near the end. setContest needs the adapter, so it must follow onCreateView.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.adapter.SubmissionsListAdapter;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.ContestStatus;
import com.melvidor.care.db.model.ImageDisplay;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IContestResponsesPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DividerItemDecoration;
import com.melvidor.care.view.interfaces.IContestResponsesView;
import com.melvidor.care.widget.FontTextView;

import java.util.List;

import org.parceler.Parcels;

public class ContestResponsesFragment extends BaseFragment implements
    IContestResponsesView {

  /**
   * Returned by getScreenName and passed to every activity this fragment opens.
   */
  private static final String SCREEN_LABEL = "Contest Response Fragment";

  @BindView(R.id.swipeRefreshContainer) SwipeRefreshLayout mSwipeRefresh;
  @BindView(R.id.submission_list) RecyclerView mResponseList;

  @BindView(R.id.empty_view) View emptyView;
  @BindView(R.id.empty_image) ImageView emptyImage;
  @BindView(R.id.empty_text) FontTextView emptyText;
  @BindView(R.id.empty_subtext) FontTextView emptySubtext;
  @BindView(R.id.no_internet_view) RelativeLayout noInternetView;
  @BindView(R.id.fab_up_arrow) FrameLayout mArrowUp;
  @BindView(R.id.fab_down_down) FrameLayout mArrowDown;
  @BindView(R.id.retry) Button mRetryButton;
  @BindView(R.id.responses_layout) LinearLayout submissionViewContainer;

  private IContestResponsesPresenter mContestResponsesPresenter;
  private SubmissionsListAdapter mSubmissionsListAdapter;
  /**
   * The last list passed to showSubmissions, and null until then; click handlers index it with row
   * positions mapped through getExactPosition.
   */
  private List<Submission> mSubmissions;
  /**
   * Paging starts when the unseen rows below the screen are no more than the first visible
   * position plus this value.
   */
  private final int VISIBLE_POSTS_THRESHOLD = 5;

  private Contest mContest;
  /**
   * Net vertical scroll in pixels since the last reset; it is reset when an arrow is tapped or
   * when the list reaches its top or bottom.
   */
  private int scrollY = 0;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.fragment_content_responses, container, false);
    // Binding has to happen before any @BindView field is touched below.
    ButterKnife.bind(this, rootView);
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    mResponseList.setLayoutManager(linearLayoutManager);
    ((SimpleItemAnimator) mResponseList.getItemAnimator()).setSupportsChangeAnimations(false);

    // If the extra is missing, mContest keeps its previous value rather than being cleared.
    Parcelable parcelableExtra = getActivity().getIntent().getParcelableExtra("CONTEST_OBJ");
    if (parcelableExtra != null) mContest = Parcels.unwrap(parcelableExtra);

    // For a completed contest the user did not post in, the container's layout params are replaced
    // with wrap-content sizes and zero margins.
    if (CommonUtil.getContestStatus(mContest.startAt, mContest.endAt) == ContestStatus.COMPLETED && !mContest.hasMyPost) {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, 0, 0, 0);
      submissionViewContainer.setLayoutParams(layoutParams);
    }

    // The presenter must exist before the adapter and listeners, because their callbacks call it
    // directly.
    initPresenter(mContest.remote_id);
    initializeSubmissionsAdapter();
    // The header takes adapter position 0, so scrollToMySubmission adds one and the click handlers
    // map positions back through getExactPosition.
    mSubmissionsListAdapter.addHeader("HEADER"); // Adding special header row
    mResponseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int firstVisiblePosition =
            ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // Refresh is only possible while row 0 is fully visible, so a downward swipe in mid-list
        // scrolls instead of reloading.
        boolean enable = firstVisiblePosition == 0;
        mSwipeRefresh.setEnabled(enable);
      }
    });
    mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // A refresh asks for feed state 0, the same state that retry uses; loading more uses 1.
        mContestResponsesPresenter.fetchFeed(0);
      }
    });
    mSwipeRefresh.setColorSchemeResources(R.color.accent);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(getActivity(), 1);
    mResponseList.addItemDecoration(itemDecoration);
    ((SimpleItemAnimator) mResponseList.getItemAnimator()).setSupportsChangeAnimations(false);

    mResponseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The arrow threshold is 1.5 times the content view's height, recomputed on every scroll
        // event; for example, a 1000 px content view gives 1500.
        double screenHeight =
            1.5 * getActivity().getWindow().findViewById(android.R.id.content).getHeight();
        scrollY = scrollY + dy;

        // See isLastAnswerDisplaying: both arrows hide once the second-to-last row is fully
        // visible.
        if (isLastAnswerDisplaying(mResponseList)) {
          // hide both arrow buttons when the last answer is displaying
          mArrowUp.setVisibility(View.GONE);
          mArrowDown.setVisibility(View.GONE);
        } else if (!isLastItemDisplaying(mResponseList) && !isFirstItemDisplaying(mResponseList)) {
          // show the arrow for the scroll direction once the scrolled distance passes the threshold
          if (dy >= 0) {
            mArrowUp.setVisibility(View.GONE);
            // The down arrow appears after the net scroll passes the threshold (e.g. scrollY 1600
            // > 1500), or while scrollY is negative after an earlier upward scroll.
            if (scrollY > screenHeight || scrollY < 0) {
              mArrowDown.setVisibility(View.VISIBLE);
              mArrowDown.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  // Jumps to the final adapter row, then resets scrollY so the arrow logic starts
                  // counting again.
                  mResponseList.scrollToPosition(
                      mResponseList.getLayoutManager().getItemCount() - 1);
                  mArrowDown.setVisibility(View.GONE);
                  scrollY = 0;
                }
              });
            }
          } else {
            mArrowDown.setVisibility(View.GONE);
            // While scrolling up, the up arrow shows whenever any net downward distance remains
            // (scrollY > 0), or the upward distance exceeds the threshold.
            if ((Math.abs(scrollY) > screenHeight) || scrollY > 0) {
              mArrowUp.setVisibility(View.VISIBLE);
              mArrowUp.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  mResponseList.scrollToPosition(0);
                  mArrowUp.setVisibility(View.GONE);
                  scrollY = 0;
                }
              });
            }
          }
        } else {
          // This branch runs when the list is at its first or last row, where neither jump is
          // useful.
          mArrowUp.setVisibility(View.GONE);
          mArrowDown.setVisibility(View.GONE);
          scrollY = 0;
        }
      }
    });

    mResponseList.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Only downward scrolls can start paging.
        if (dy > 0) {

          // This check stops a second page request while one is still in flight.
          if (!mContestResponsesPresenter.isFeedLoading()) {
            int visibleItemCount = recyclerView.getChildCount();

            // Example: 20 rows, 6 child views and first visible position 9 give 14 <= 14, so the
            // next page is requested.
            if ((linearLayoutManager.getItemCount() - visibleItemCount)
                <= (linearLayoutManager.findFirstVisibleItemPosition() + VISIBLE_POSTS_THRESHOLD)) {

              // The adapter is marked as loading before the request; showSubmissions or
              // onFeedFinishedLoading clears that state.
              mSubmissionsListAdapter.feedStartedLoading();
              mContestResponsesPresenter.fetchFeed(1);
            }
          }
        }
      }
    });
    return rootView;
  }

  /**
   * The binding class wires both the retry and try_again views to this handler.
   */
  @OnClick({ R.id.retry, R.id.try_again }) void onTryAgain() {
    hideNetworkError();
    mContestResponsesPresenter.fetchFeed(0);
  }

  @Override public String getScreenName() {
    return SCREEN_LABEL;
  }

  @Override protected IPresenter getPresenter() {
    return mContestResponsesPresenter;
  }

  @Override public void showProgressBar() {
    // The views are null after unbind, so late presenter callbacks do nothing.
    if (mSwipeRefresh == null) return;
    if (mSwipeRefresh != null) {
      mSwipeRefresh.setRefreshing(true);
      // Replaces the single accent colour set in onCreateView with a three-colour spinner.
      mSwipeRefresh.setColorSchemeResources(R.color.progress_yellow, R.color.progress_blue,
          R.color.progress_accent);
    }
  }

  @Override public void hideProgressBar() {
    if (mSwipeRefresh == null) return;
    mSwipeRefresh.setRefreshing(false);
  }

  /**
   * The Snackbar's action retries with the feedState that the presenter passed in, so a failed
   * refresh is retried as a refresh and a failed page as a page; nothing is shown if the list is
   * unbound.
   */
  @Override public void showMessage(int message, int duration, final int feedState) {
    if (mResponseList != null) Snackbar.make(mResponseList, message, duration)
        .setAction("TRY NOW", new View.OnClickListener() {
          @Override public void onClick(View v) {
            mContestResponsesPresenter.fetchFeed(feedState);
          }
        })
        .show();
  }

  @Override public void onFeedFinishedLoading() {
    mSubmissionsListAdapter.feedFinishedLoading();
  }

  @Override
  public void showSubmissions(List<Submission> submissions) {
    // The loading state is cleared first, and setData still runs for an empty list, so old rows
    // are replaced as well.
    mSubmissionsListAdapter.feedFinishedLoading();
    mSubmissions = submissions;
    if (CommonUtil.isEmpty(submissions)) {
      emptyView.setVisibility(View.VISIBLE);
      emptyText.setText(R.string.empty_submission_text);
      emptySubtext.setText(R.string.empty_submission_subtext);
      emptyImage.setVisibility(View.VISIBLE);
      emptyImage.setImageResource(R.drawable.empty_response);
    } else emptyView.setVisibility(View.GONE);
    mSubmissionsListAdapter.setData(submissions);
  }

  /**
   * Replaces only the row at the given position after a like change, instead of resetting all
   * data.
   */
  @Override public void invalidateLike(int position, Submission submission) {
    mSubmissionsListAdapter.setItem(position, submission);
  }

  private void hideNetworkError() {
    noInternetView.setVisibility(View.GONE);
    mResponseList.setVisibility(View.VISIBLE);
  }

  /**
   * Each listener finds the row from the clicked view's parent, so the clicked view must be a
   * direct child of the row view; its adapter position is mapped through getExactPosition to skip
   * the header.
   */
  private void initializeSubmissionsAdapter() {
    mSubmissionsListAdapter =
        new SubmissionsListAdapter(getActivity(), mContest, new View.OnClickListener() {
          @Override public void onClick(View v) {
            View parentView = (View) v.getParent();
            int position = mResponseList.getChildAdapterPosition(parentView);
            mContestResponsesPresenter.prepareLikeClick(
                mSubmissionsListAdapter.getExactPosition(position), getScreenName());
          }
        }, new View.OnClickListener() {
          @Override public void onClick(View v) {
            View parentView = (View) v.getParent();
            int position = mResponseList.getChildAdapterPosition(parentView);
            Submission submission =
                mSubmissions.get(mSubmissionsListAdapter.getExactPosition(position));
            WriteSubmissionActivity.navigateTo(getActivity(), submission,
                0, getScreenName(), null, false);
          }
        }, new View.OnClickListener() {
          @Override public void onClick(View v) {
            View parentView = (View) v.getParent();
            int position = mResponseList.getChildAdapterPosition(parentView);
            Submission submission =
                mSubmissions.get(mSubmissionsListAdapter.getExactPosition(position));
            UserProfileActivity.navigateTo(getActivity(), submission.author, getScreenName());
          }
        }, new View.OnClickListener() {
          @Override public void onClick(View v) {
            View parentView = (View) v.getParent();
            int position = mResponseList.getChildAdapterPosition(parentView);
            Submission submission =
                mSubmissions.get(mSubmissionsListAdapter.getExactPosition(position));
            MelviDorFile img = new MelviDorFile();
            // The feature image is preferred; otherwise the link preview's image is shown.
            if (CommonUtil.isNotEmpty(submission.featureImage)) {
              img.url = submission.featureImage;
            } else img.url = submission.linkInfo.image;
            ImageDisplay display =
                new ImageDisplay.ImageBuilder(img.url).enableShare(true).build();
            ImageDisplayActivity.navigateTo(getActivity(), display, SCREEN_LABEL, submission);
          }
        });
    mResponseList.setAdapter(mSubmissionsListAdapter);
  }

  private void initPresenter(String contestId) {
    mContestResponsesPresenter =
        PresenterFactory.createContentResponsePresenter(this, contestId);
  }

  /**
   * True when the last adapter row is at least partly visible.
   */
  private boolean isLastItemDisplaying(RecyclerView recyclerView) {
    if (recyclerView.getAdapter().getItemCount() != 0) {
      int lastVisibleItemPosition =
          ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
      if (lastVisibleItemPosition != RecyclerView.NO_POSITION
          && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) return true;
    }
    return false;
  }

  /**
   * True when the second-to-last adapter row is fully visible; with 12 rows that is position 10.
   */
  private boolean isLastAnswerDisplaying(RecyclerView recyclerView) {
    if (recyclerView.getAdapter().getItemCount() != 0) {
      int lastVisibleItemPosition =
          ((LinearLayoutManager) recyclerView.getLayoutManager())
              .findLastCompletelyVisibleItemPosition();
      if (lastVisibleItemPosition != RecyclerView.NO_POSITION
          && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 2) return true;
    }
    return false;
  }

  /**
   * True when row 0 is fully visible; a partly shown first row does not count.
   */
  private boolean isFirstItemDisplaying(final RecyclerView recyclerView) {
    if (recyclerView.getAdapter().getItemCount() != 0) {
      int firstVisibleItemPosition =
          ((LinearLayoutManager) recyclerView.getLayoutManager())
              .findFirstCompletelyVisibleItemPosition();
      if (firstVisibleItemPosition != RecyclerView.NO_POSITION && firstVisibleItemPosition == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Scrolls to the user's first own post, if any; an own post at list index 3 becomes adapter
   * position 4.
   */
  public void scrollToMySubmission() {
    if (CommonUtil.isEmpty(mSubmissions)) return;
    int position = -1;
    for (int i = 0; i < mSubmissions.size(); i++) {
      if (mSubmissions.get(i).isMyPost) {
        position = i;
        break;
      }
    }
    // offset by one for the header row
    if (position >= 0 && position != RecyclerView.NO_POSITION) mResponseList.scrollToPosition(position + 1);
  }

  /**
   * Must be called after onCreateView, because the adapter is created there.
   */
  public void setContest(Contest contest) {
    mContest = contest;
    mSubmissionsListAdapter.setContest(contest);
  }

  /**
   * Takes no arguments, because the contest is read from the host activity's intent in
   * onCreateView.
   */
  public static Fragment instance() {
    return new ContestResponsesFragment();
  }
}
