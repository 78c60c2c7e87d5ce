/*
 * Search screen that plays an enter animation starting from the position of a menu icon, shows
 * configured suggestion rows, and runs searches through the presenter. Searches come from the
 * launch or a new intent, a submitted query, a tapped suggestion or a filter change, and each one
 * goes through search(). search() clears old results, hides the suggestions and passes the query
 * with mFilterString to the presenter. The presenter reports back through showProgressBar,
 * hideProgressBar, showItems and the navigateTo*View callbacks. dismiss plays the reverse
 * animation and then finishes the activity.
 */
package com.melvidor.care.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.adapter.SearchAdapter;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.SearchSuggestion;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.ISearchPresenter;
import com.melvidor.care.util.toolbox.AnimationUtils;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.ViewAnimUtils;
import com.melvidor.care.util.toolbox.ViewUtils;
import com.melvidor.care.view.interfaces.ISearchView;
import com.bumptech.glide.g_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchView {
    private static final String SCREEN_LABEL = "Search Activity";
    /**
     * Extra read by onNewIntent. A non-empty value is put into the search box and searched at
     * once.
     */
    public static final String SEARCH_QUERY = "query";
    public static final String SEARCH_POSITION = "position";

    private ISearchPresenter mSearchPresenter;
    private SearchAdapter mSearchAdapter;
    private List<SearchSuggestion> mSuggestions = new ArrayList<>();

    /**
     * Matches what setFilterString returns for spinner position 0, so a search made before any
     * filter change behaves like "All Results".
     */
    private String mFilterString = "All";

    // fields used for the interactions with the search activity controlled by the menu item
    public static final String EXTRA_MENU_LEFT = "EXTRA_MENU_LEFT";
    public static final String EXTRA_MENU_CENTER_X = "EXTRA_MENU_CENTER_X";
    public static final int SEARCH = 500;
    /**
     * The enter animation supplies neither value. dismiss uses searchIconCenterX as the horizontal
     * centre of the collapsing circle.
     */
    private int searchIconCenterX;
    /**
     * The back container starts shifted right by this many pixels, slides to 0 on enter and slides
     * back here on dismiss.
     */
    private int searchBackDistanceX;

    /**
     * Tracks whether the window is attached. showSearchSuggestions reads it and stops adding rows
     * after detachment.
     */
    private boolean isAttached;

    @BindDimen(R.dimen.search_suggestion_icon_size) int mSuggestionIconSize;

    @BindView(R.id.search_back_container) ViewGroup searchBackContainer;
    @BindView(R.id.search_container) ViewGroup searchContainer;
    @BindView(R.id.search_back) ImageButton searchBack;
    @BindView(R.id.search_view) SearchView searchView;
    @BindView(R.id.search_plate) View searchBackground;
    @BindView(R.id.search_results_list) RecyclerView searchResultsList;
    @BindView(R.id.empty_view) View emptyView;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.filter_spinner) Spinner mFilterSpinner;
    @BindView(R.id.suggestions_card) CardView suggestionsCard;
    @BindView(R.id.toolbar) FrameLayout toolbar;
    @BindView(R.id.suggestions) LinearLayout suggestionsLayout;
    @BindView(R.id.divider) View divider;
    private ArrayAdapter<String> spinnerArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Orientation is left unspecified only when the SDK is exactly API 26 and is fixed to
        // portrait on every other version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setupSearchView();
        initPresenter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        searchResultsList.setLayoutManager(layoutManager);
        emptyView.setVisibility(View.GONE);

        // Only the raw adapter position is passed on. Turning it into a post and a destination is
        // left to the presenter.
        mSearchAdapter = new SearchAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = searchResultsList.getChildAdapterPosition(view);

                mSearchPresenter.onSearchItemClicked(position);
            }
        });

        // Applying the adapter to our spinner
        String[] items = new String[] { "All Results", "Articles", "Questions" };
        spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.list_simple_spinner_item, items);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.list_simple_spinner_item);
        mFilterSpinner.setAdapter(spinnerArrayAdapter);

        mFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long i) {
                // A filter change re-runs the current query at once, but only when the box holds
                // text. An empty box just stores the new filter.
                mFilterString = setFilterString(position);
                if (!TextUtils.isEmpty(searchView.getQuery().toString())) {
                    mSearchPresenter.search(searchView.getQuery().toString(), mFilterString);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        searchResultsList.setAdapter(mSearchAdapter);
        searchResultsList.setHasFixedSize(true);

        // Icon's left edge minus 4dp in pixels. For example, a left of 900 px at density 2 gives
        // 900 - 8 = 892 px of starting offset.
        searchBackDistanceX =
                getIntent().getIntExtra(EXTRA_MENU_LEFT, 0) -
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        searchIconCenterX = getIntent().getIntExtra(EXTRA_MENU_CENTER_X, 0);
        searchBackContainer.setTranslationX(searchBackDistanceX);
        // No start() is needed here, because a ViewPropertyAnimator starts on its own on the next
        // frame.
        searchBackContainer.animate()
                .translationX(0f)
                .setDuration(650)
                .setInterpolator(AnimationUtils.getFastOutSlowInInterpolator());
        final AnimatedVectorDrawableCompat searchToBack = AnimatedVectorDrawableCompat
                .create(this, R.drawable.search_to_back);
        searchBack.setImageDrawable(searchToBack);
        searchToBack.start();
        searchBackground.animate()
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(AnimationUtils.getLinearOutSlowInInterpolator());
        // The 400 ms delay plus 400 ms duration mean the box finishes fading in at about 800 ms.
        // The listener then focuses it and shows the suggestions.
        searchView.animate()
                .alpha(1f)
                .setStartDelay(400)
                .setDuration(400)
                .setInterpolator(AnimationUtils.getLinearOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        searchView.requestFocus();
                        showSearchSuggestions(mSuggestions);
                        InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Looks up showSoftInputUnchecked by name and calls it with flags 0 and no
                        // ResultReceiver. Any failure is caught so the end of the animation still
                        // completes.
                        try {
                            final Method show = InputMethodManager.class.getMethod(
                                    "showSoftInputUnchecked", int.class, ResultReceiver.class);
                            show.setAccessible(true);
                            show.invoke(imm, 0, null);
                        } catch (Exception e) {
                            // the method may not be available on all versions of Android
                        }
                    }
                });

        // Styles the SearchView's inner text field: the Hind font from assets, white text and
        // hint, and 16sp size.
        SearchView searchEditText = (SearchView) findViewById(R.id.search_view);
        TextView textView = (TextView) searchEditText.findViewById(R.id.search_src_text);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Hind-Regular.ttf"));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setHintTextColor(getResources().getColor(R.color.white));

        // With power saver on (API 21+), the background and box are set fully opaque and focused
        // at once instead of waiting for their fade animations.
        final PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                powerManager.isPowerSaveMode()) {
            searchBackground.setAlpha(1f);
            searchEditText.setAlpha(1f);
            searchEditText.requestFocus();
        }

        // Handles the launch intent in the same way as a later one. It must come after the
        // presenter and adapter exist, because search() calls clearResults, which uses both.
        onNewIntent(getIntent());

        // Fills mSuggestions before the fade-in listener reads it. That listener can only run
        // after onCreate returns.
        getSuggestions();
    }

    /**
     * Position 0 maps to "All" and not to its label "All Results". Any other position returns the
     * spinner's own label, so position 2 gives "Questions".
     */
    private String setFilterString(int position) {

        switch (position) {
            case 0:
                return "All";
            default:
                return spinnerArrayAdapter.getItem(position);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

        // An intent without the extra, or with an empty query, changes nothing and logs no event.
        if (intent.hasExtra(SEARCH_QUERY)) {
            String query = intent.getStringExtra(SEARCH_QUERY);

            if (!TextUtils.isEmpty(query)) {
                searchView.setQuery(query, false);

                search(query);

                HashMap<String, Object> searchEventProperties = new EventProperty.Builder()
                        .query(query)
                        .searchFrom("New Intent")
                        .build();
                trackEvent(Event.SEARCH_PERFORMED, searchEventProperties);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttachedToWindow() {
        isAttached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        isAttached = false;
        super.onDetachedFromWindow();
    }

    private void initPresenter() {
        mSearchPresenter = PresenterFactory.createSearchPresenter(this);
    }

    @Override
    protected IPresenter getPresenter() {
        return mSearchPresenter;
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        searchResultsList.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showItems(List<Post> items) {
        // A null list counts the same as an empty one. The empty view gets the no-results text and
        // image, and the filter spinner and divider are hidden.
        if (CommonUtil.isEmpty(items)) {
            setEmptyViewWithImage(emptyView, R.string.empty_search_text, R.drawable.img_no_search_result, R.string.empty_search_subtext);
            emptyView.setVisibility(View.VISIBLE);
            mFilterSpinner.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
            searchResultsList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mFilterSpinner.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            searchResultsList.setVisibility(View.VISIBLE);
        }
        // The adapter gets the list in both branches, including when it is empty or null.
        mSearchAdapter.setData(items);
    }

    private void setupSearchView() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Below API 21 the box is kept expanded and its text colours are set by hand. The second
        // pre-21 block further down sets the colours again.
        if (Build.VERSION.SDK_INT < 21) {
            searchView.setIconifiedByDefault(false);
            final SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            searchText.setTextColor(Color.WHITE);
            searchText.setHintTextColor(Color.GRAY);
        }

        searchView.findViewById(R.id.search_src_text).setBackgroundResource(R.drawable.abc_textfield_search_default_mtrl_alpha);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));
        // Adds the search action and turns off the extract and fullscreen input modes on top of
        // the flags the view already had.
        searchView.setImeOptions(searchView.getImeOptions() |
                EditorInfo.IME_ACTION_SEARCH |
                EditorInfo.IME_FLAG_NO_EXTRACT_UI |
                EditorInfo.IME_FLAG_NO_FULLSCREEN);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                search(s);

                HashMap<String, Object> searchEventProperties = new EventProperty.Builder()
                        .query(s)
                        .searchFrom("Search Action")
                        .build();
                trackEvent(Event.SEARCH_PERFORMED, searchEventProperties);
                // Returning true marks the submit as handled, so SearchView does not run its own
                // default submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Typing does not trigger a search. Only clearing the box to empty resets the
                // results and brings the suggestions back.
                if (TextUtils.isEmpty(s)) {
                    clearResults();
                }

                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                clearResults();
                // Returning false lets SearchView carry out its usual close behaviour after the
                // results are cleared.
                return false;
            }
        });

        if (Build.VERSION.SDK_INT < 21) {
            ViewUtils.setBackground(searchView, null);
            final SearchView.SearchAutoComplete searchTextView = ButterKnife.findById(searchView, R.id.search_src_text);
            searchTextView.setTextColor(Color.WHITE);
            ViewUtils.setBackground(searchTextView, null);
            searchTextView.setHintTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.mid_grey));
        }
    }

    @OnClick(R.id.btn_ask_question)
    protected void onAskQuestion() {
        // Pre-fills the new question with whatever text is in the search box at that moment.
        AskQuestionActivity.navigateTo(this, null, SCREEN_LABEL, searchView.getQuery().toString(), null);
    }

    @OnClick(R.id.search_back)
    protected void dismiss() {
        // Of the exit animations, only this one finishes the activity, when its 600 ms slide ends.
        // The box fades in 120 ms, and the background starts at 300 ms and fades in 160 ms.
        searchBackContainer.animate()
                .translationX(searchBackDistanceX)
                .setDuration(600)
                .setInterpolator(AnimationUtils.getFastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        android.support.v4.app.ActivityCompat.finishAfterTransition(SearchActivity.this);
                    }
                })
                .start();
        final AnimatedVectorDrawableCompat backToSearch = AnimatedVectorDrawableCompat
                .create(SearchActivity.this, R.drawable.back_to_search);
        searchBack.setImageDrawable(backToSearch);
        searchBack.setBackground(null);
        backToSearch.start();
        // setStartDelay(0) and setListener(null) are needed because a view's ViewPropertyAnimator
        // keeps them from the enter animation. Without them this fade would wait 400 ms and then
        // re-focus the box and add the suggestions again.
        searchView.animate()
                .alpha(0f)
                .setStartDelay(0)
                .setDuration(120)
                .setInterpolator(AnimationUtils.getFastOutLinearInInterpolator())
                .setListener(null)
                .start();
        searchBackground.animate()
                .alpha(0f)
                .setStartDelay(300)
                .setDuration(160)
                .setInterpolator(AnimationUtils.getFastOutLinearInInterpolator())
                .setListener(null)
                .start();
        // Skipped when the container has no height yet. Otherwise the radius shrinks from the
        // distance to the far corner down to 0, so a centre of 600 and a height of 800 give a
        // start radius of 1000.
        if (searchContainer.getHeight() > 0) {
            Animator collapseCircle = ViewAnimUtils.createCircularReveal(searchContainer,
                    searchIconCenterX,
                    0,
                    (float) Math.hypot(searchIconCenterX, searchContainer.getHeight()),
                    0f);
            collapseCircle.setDuration(500);
            collapseCircle.setInterpolator(AnimationUtils.getFastOutSlowInInterpolator());
            collapseCircle.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    searchContainer.setVisibility(View.INVISIBLE);
                }
            });
            collapseCircle.start();
        }
    }

    private void search(String searchQuery) {
        // clearResults runs first and makes the suggestions visible, so the lines after it must
        // hide them again while the query is loading.
        clearResults();

        mProgressBar.setVisibility(View.VISIBLE);
        mFilterSpinner.setVisibility(View.INVISIBLE);
        divider.setVisibility(View.INVISIBLE);
        suggestionsLayout.setVisibility(View.GONE);
        suggestionsCard.setVisibility(View.GONE);

        CommonUtil.hideKeyboard(this);
        searchView.clearFocus();

        mSearchPresenter.search(searchQuery, mFilterString);
    }

    /**
     * Clears both the adapter and the presenter's results, then shows the suggestions in their
     * place and hides the filter spinner and divider.
     */
    private void clearResults() {
        mSearchAdapter.clear();
        mSearchPresenter.clearResults();
        suggestionsLayout.setVisibility(View.VISIBLE);
        suggestionsCard.setVisibility(View.VISIBLE);
        mFilterSpinner.setVisibility(View.INVISIBLE);
        divider.setVisibility(View.INVISIBLE);
    }

    /**
     * A message of 0 leaves the current text as it is and a drawable of 0 hides the image. The
     * sub-message is always set when its view exists.
     */
    private void setEmptyViewWithImage(View emptyView, final int message, final int drawable, final int subMessage) {
        TextView emptyMessage = ButterKnife.findById(emptyView, R.id.empty_text);
        if (emptyMessage != null && (message != 0)) {
            emptyMessage.setText(message);
        }
        TextView emptySubMessage = ButterKnife.findById(emptyView, R.id.empty_subtext);
        if (emptySubMessage != null) {
            emptySubMessage.setText(subMessage);
        }
        ImageView emptyImage = ButterKnife.findById (emptyView, R.id.empty_image);
        if (emptyImage != null) {
            if (drawable != 0) {
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(drawable);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
        }
    }

    private void showSearchSuggestions(List<SearchSuggestion> mSuggestions) {
        if (CommonUtil.isEmpty(mSuggestions)) {
            suggestionsLayout.setVisibility(View.GONE);
            suggestionsCard.setVisibility(View.GONE);
        } else {
            // Makes sure the box and background are fully opaque before the suggestions appear, in
            // case their fades have not finished.
            if (searchView.getAlpha() != 1 || searchBackground.getAlpha() != 1){
                searchBackground.setAlpha(1.0f);
                searchView.setAlpha(1.0f);
            }
            suggestionsLayout.setVisibility(View.VISIBLE);
            suggestionsCard.setVisibility(View.VISIBLE);
            for (int i = 0; i < mSuggestions.size(); i++) {
                final SearchSuggestion searchSuggestion = mSuggestions.get(i);
                final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View layout = mInflater.inflate(R.layout.list_search_suggestion_item, null);
                final ImageView suggestionIcon = ButterKnife.findById(layout, R.id.suggestion_icon);
                final TextView suggestionText = ButterKnife.findById(layout, R.id.searchSuggestion);
                // When the window is detached this returns on the first row. By then the layout
                // and card are already visible, so no rows get added.
                if (!isAttached){
                    return;
                }
                // A suggestion with an empty icon skips this chain, so its icon view keeps
                // whatever the inflated layout holds.
                if (CommonUtil.isNotEmpty(searchSuggestion.icon)) {
                    g_2.a(this)
                            .a(searchSuggestion.icon)
                            .a(mSuggestionIconSize, mSuggestionIconSize)
                            .b()
                            .a(suggestionIcon);
                }
                suggestionText.setText(searchSuggestion.text);
                suggestionsLayout.addView(layout);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchView.setQuery(searchSuggestion.text, false);
                        HashMap<String, Object> suggestionEventProperties = new EventProperty.Builder()
                                .query(searchSuggestion.text)
                                .searchFrom("Search Suggestion")
                                .build();
                        trackEvent(Event.SEARCH_PERFORMED, suggestionEventProperties);
                        search(searchSuggestion.text);
                    }
                });

                View divider = ButterKnife.findById(layout, R.id.divider);
                // Hides the divider on the last row only, so for three suggestions the rows at i =
                // 0 and 1 show one and the row at i = 2 does not.
                if (i == (mSuggestions.size() - 1)){
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void getSuggestions() {
        Config config = Config.getConfig();
        // A null config or an empty list keeps the current mSuggestions, which starts out as an
        // empty list.
        if (config != null && !CommonUtil.isEmpty(config.searchSuggestions)) {
            mSuggestions = config.searchSuggestions;
        }
    }

    /**
     * Only builds the Intent, and the caller starts it. onCreate reads both extras and uses 0 for
     * any extra that is missing.
     */
    public static Intent navigateTo(final Context context, final int menuLeft, final int menuCenterX) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_MENU_LEFT, menuLeft);
        intent.putExtra(EXTRA_MENU_CENTER_X, menuCenterX);
        return intent;
    }

    @Override
    public void navigateToQuestionAnswersView(final Question question, final String mSource, final Integer position) {
        // With no answers an empty string is passed as the answer id. Otherwise the first answer's
        // id is passed.
        if (CommonUtil.isEmpty(question.answers)) {
            QuestionAnswersActivity.navigateTo(this, question.remote_id, "", getScreenName(), mSource, position);
        } else {
            QuestionAnswersActivity.navigateTo(this, question.remote_id, question.answers.get(0).remote_id, getScreenName(),  mSource, position);
        }
    }

    @Override
    public void navigateToArticleView(final Article article, final String mSource, final Integer position) {
        ArticleActivity.navigateTo(this, article.remote_id, getScreenName(), mSource, position);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
