/*
 * Hosts two tabs, saved articles and saved questions, in a ViewPager. On every resume it creates a
 * fresh presenter and asks it to query saved items. showSavedItems then splits the posts by type
 * into two new fragments, replaces any pages from an earlier build and attaches the tabs. The
 * static tabSelected tracks the selected page so a rebuild reopens the same tab, and onCreate
 * resets it to the first tab.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.ISavedItemsPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.ISavedItemsView;
import com.melvidor.care.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class SavedItemsActivity extends BaseActivity implements ISavedItemsView {

    public static final int SAVED_ITEMS_ACTIVITY = 1;
    private static final int ARTICLE_TAB = 0;
    private static final int QUESTION_TAB = 1;
    private static final String SCREEN_LABEL = "Saved Items Activity";

    /**
     * Static, so it survives across builds of the pager; written by the page listener and read by
     * setCurrentItem at the end of setupViewPager.
     */
    private static int tabSelected = 0;

    @BindView(R.id.toolbarNew)
    Toolbar mToolbarNew;

    @BindView(R.id.title_toolbarNew)
    FontTextView toolbarTitleNew;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.main_content)
    CoordinatorLayout mMainContent;

    private ISavedItemsPresenter mSavedItemsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_items);

        ButterKnife.bind(this);
        setSupportActionBar(mToolbarNew);
        toolbarTitleNew.setText(R.string.title_saved_items);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabSelected = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen queries again and
        // rebuilds both tabs.
        initPresenter();
    }

    @Override
    protected IPresenter getPresenter() {
        return mSavedItemsPresenter;
    }

    @Override
    public void showSavedItems(List<Post> posts) {
        setupViewPager(mViewPager, posts);
        mTabLayout.setVisibility(View.VISIBLE);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(int no_articles_saved) {
        Snackbar.make(mMainContent, no_articles_saved, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Pager adapter over two parallel lists; the order of addFragment calls sets both page order
     * and tab title, and the two lists always have equal length.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    private void initPresenter() {
        mSavedItemsPresenter = PresenterFactory.createSavedItemsPresenter(this);
        mSavedItemsPresenter.querySavedItems();
    }

    private void setupViewPager(ViewPager viewPager, List<Post> posts) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        SavedArticlesFragment sframentArticle = (SavedArticlesFragment) SavedArticlesFragment
                .instance();
        List<Post> articles = new ArrayList<>();
        List<Post> questions = new ArrayList<>();
        // Each post goes to the list matching its type; a post that is neither an Article nor a
        // Question is dropped. Example: [Article, Question, Article] gives two article rows and
        // one question row.
        for (Post post : posts) {
            if (post instanceof Article)
                articles.add(post);
            if (post instanceof Question)
                questions.add(post);
        }
        sframentArticle.initPresenter(articles);
        SavedQuestionsFragment sframentQuestion = (SavedQuestionsFragment)
                SavedQuestionsFragment.instance();
        sframentQuestion.initPresenter(questions);
        adapter.addFragment(sframentArticle, "Articles");
        adapter.addFragment(sframentQuestion, "Questions");
        // Drop the pages of an earlier build so the pager does not reattach them by tag.
        viewPager.setAdapter(null);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Old pages carry the tag FragmentPagerAdapter gives them, built from the pager id and
        // page index; e.g. page 1 of a pager with id 5 is "android:switcher:5:1".
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment old = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            if (old != null)
                ft.remove(old);
        }
        // Allowing state loss avoids an exception if state was already saved, and executing
        // pending transactions removes the old fragments now, before the new adapter looks for
        // them.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        // Removes the listener from the previous build so repeated builds do not stack listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than the two tab constants leave tabSelected unchanged.
                switch (position) {
                    case ARTICLE_TAB:
                        tabSelected = ARTICLE_TAB;
                        break;
                    case QUESTION_TAB:
                        tabSelected = QUESTION_TAB;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Restores the stored tab; e.g. after the user picks Questions and the screen resumes, the
        // rebuilt pager opens on page 1.
        viewPager.setCurrentItem(tabSelected);
    }

    public static void navigateTo(Activity activity) {
        CommonUtil.navigateToActivitySimple(activity, SavedItemsActivity.class);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

}
