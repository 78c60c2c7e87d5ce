/*
 * Shows a preview of one contest with a collapsing feature-image header, an info fragment and a
 * join button, and hands off to the full contest screen. onCreate takes the contest from a
 * parceled extra or, when only an id extra is present, asks the presenter to fetch it; a launch
 * with no extras finishes. The presenter calls back through showContest, invalidateBottomBar and
 * navigateToContestActivity, and onResume refetches a parceled contest each time the screen
 * returns. The static flagActivity, set by navigateTo, decides how the Up button leaves the
 * screen.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IContestPreviewPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.CareThumbor;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.ScrimUtil;
import com.melvidor.care.view.interfaces.IContestPreviewView;
import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcels;

public class ContestPreviewActivity extends BaseActivity implements IContestPreviewView {
  public static final String FRAGMENT_INDEX = "FRAGMENT_INDEX";
  public static final String SHOW_FEATURE_IMAGE = "Show feature image";

  private static final String NOTIFICATION_SCREEN = "Push Notification";

  private static final String SCREEN_LABEL = "Contest Preview Activity";

  /**
   * Static, so every instance shares the value from the last navigateTo call; a value of 10 makes
   * Up simply finish.
   */
  private static int flagActivity;

  @BindView(R.id.contest_preview_layout) CoordinatorLayout mContestLayout;

  @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;

  @BindView(R.id.image) ImageView mFeatureImage;

  @BindView(R.id.toolbar) Toolbar mToolBar;

  @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;

  @BindView(R.id.btn_join_contest) Button mJoinedContestButton;

  @BindView(R.id.join_contest_layout) FrameLayout mJoinContestLayout;

  @BindView(R.id.scrim_view) View mScrimView;

  @BindColor(R.color.primary) int mPrimaryColor;

  @BindColor(R.color.primary_dark) int mPrimaryDarkColor;

  private IContestPreviewPresenter mContestPreviewPresenter;

  private Contest mContest;

  /**
   * -1 means no fragment index was given; the value is passed on unchanged to ContestActivity.
   */
  private int mFragmentIndex = -1;

  /**
   * True only when the contest arrived by id instead of as a parceled object; it keeps onResume
   * from fetching again.
   */
  private boolean isPushNotification;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initPresenter();
    Parcelable contest = getIntent().getParcelableExtra("CONTEST_OBJ");
    if (contest != null) {
      mContest = Parcels.unwrap(contest);
      // A null unwrap result closes the screen instead of showing an empty preview.
      if (mContest == null) {
        finish();
      }
    } else {
      if (getIntent().getExtras() != null) {
        isPushNotification = true;
        String contestId = getIntent().getExtras().getString("CONTEST_ID");
        // The index arrives as a string extra, so "2" becomes 2; a non-numeric value makes
        // parseInt throw NumberFormatException.
        String fragment_index = getIntent().getExtras().getString(FRAGMENT_INDEX);
        if (CommonUtil.isNotEmpty(fragment_index)) {
          mFragmentIndex = Integer.parseInt(fragment_index);
        } else {
          mFragmentIndex = -1;
        }
        if (CommonUtil.isNotEmpty(contestId)) {
          // On this path mContest stays null in onCreate, so the showContest call after binding is
          // skipped.
          mContestPreviewPresenter.fetchContest(contestId);
        } else {
          finish();
        }
        // A non-empty notificationId records NOTIFICATION_SCREEN as the launch source through
        // setSource.
        if (!TextUtils.isEmpty(getIntent().getExtras().getString("notificationId"))) {
          setSource(NOTIFICATION_SCREEN);
        }
      } else {
        finish();
      }
    }
    // finish() does not return from onCreate, so layout, binding and toolbar setup still run on
    // the paths that close the screen.
    setContentView(R.layout.activity_contest_preview);
    ButterKnife.bind(this);
    // This must follow ButterKnife.bind, because showContest writes to the bound views.
    if (mContest != null) {
      showContest(mContest);
    }
    mScrimView.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(
        0xaa000000, 8, Gravity.TOP));
    setSupportActionBar(mToolBar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // An empty title keeps the collapsing toolbar from drawing text over the header image.
    getSupportActionBar().setTitle("");
  }

  @Override protected void onResume() {
    super.onResume();
    // Refreshes a parceled contest on every resume so changes made on other screens show up; id
    // launches skip this because onCreate already started a fetch.
    if (mContest != null && !isPushNotification) {
      mContestPreviewPresenter.fetchContest(mContest.remote_id);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Clearing first keeps the share item from being added twice if the menu is inflated again.
    menu.clear();
    getMenuInflater().inflate(R.menu.menu_contest_preview, menu);
    setUpOptionMenuStates(menu);
    return true;
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    setUpOptionMenuStates(menu);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // Outside the app's own task the parent stack is rebuilt before leaving; inside it,
        // flagActivity 10 just finishes and any other value navigates up to the declared parent.
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
          TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
          onBackPressed();
        } else {
          if (flagActivity == 10) {
            finish();
          } else {
            NavUtils.navigateUpFromSameTask(this);
          }
        }
        break;

      case R.id.share:
        ShareBottomSheetFragment.showDialog(this, mContest, 0L, SCREEN_LABEL);
        break;
      default:
        break;
    }

    // Every item, including unknown ids, is reported as handled.
    return true;
  }

  @Override public void invalidateBottomBar(Contest contest) {
    mContest = contest;
    // isLiked serves as the joined flag: a joined contest gets a non-clickable button and layout,
    // the joined text, a tick icon and the lightest accent background.
    if (mContest.isLiked) {
      mJoinedContestButton.setText(R.string.joined);
      mJoinedContestButton.setClickable(false);
      mJoinContestLayout.setClickable(false);
      mJoinContestLayout.setBackgroundResource(R.color.accent_lightest);
      mJoinedContestButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_white_tick_18dp, 0, 0, 0);
    } else {
      mJoinContestLayout.setClickable(true);
      mJoinedContestButton.setClickable(true);
      mJoinedContestButton.setText(R.string.join_contest);
      mJoinContestLayout.setBackgroundResource(R.color.accent);
    }
  }

  @Override public void navigateToContestActivity(Contest contest) {
    ContestActivity.navigateTo(this, contest, getScreenName(), null, 0, mFragmentIndex);
    // Finishing takes the preview off the back stack once the full contest screen is opened.
    finish();
  }

  private void initPresenter() {
    mContestPreviewPresenter = PresenterFactory.createContestPreviewPresenter(this);
  }

  @Override protected IPresenter getPresenter() {
    return mContestPreviewPresenter;
  }

  @Override public void showContest(Contest contest) {
    mContestLayout.setVisibility(View.VISIBLE);
    invalidateBottomBar(contest);
    String image = contest.featureImage;
    // Without a feature image the header is left unloaded, but the info fragment below is still
    // created.
    if (contest.featureImage != null) {
      // The URL is UTF-8 URL-encoded and passed with the window width to CareThumbor to build the
      // image address; if encoding throws, image keeps the raw URL.
      try {
        image = CareThumbor.getInstance()
            .a(URLEncoder.encode(contest.featureImage, "UTF-8"))
            .a(CommonUtil.getWindowWidth(this), 0)
            .a(com.d.a.b_2.a(com.d.a.b_2.c_2.WEBP))
            .b();
      } catch (UnsupportedEncodingException e) {
        com.b.a.a_2.e().c.a(e);
      }
      g_2.a(this)
          .a(image)
          .j()
          .a(new com.bumptech.glide.g.b.b_2(mFeatureImage) {
            // Colour extraction runs asynchronously after the bitmap is set; when it finishes, the
            // bars are recoloured and the app bar is expanded so the whole image shows.
            @Override public void onResourceReady(Bitmap bitmap, c_2<? super Bitmap> anim) {
              super.onResourceReady(bitmap, anim);
              // Tint the toolbar and status bar from the loaded feature image
              android.support.v7.graphics.Palette.generateAsync(bitmap, new android.support.v7.graphics.Palette.PaletteAsyncListener() {
                @Override public void onGenerated(android.support.v7.graphics.Palette palette) {
                  applyPalette(palette);
                  mAppBarLayout.setExpanded(true);
                }
              });
            }
          });
    }
    Bundle args = new Bundle();
    // false tells the fragment not to show the feature image, which this screen's header already
    // displays.
    args.putBoolean(SHOW_FEATURE_IMAGE, false);
    args.putParcelable("CONTEST_OBJ", Parcels.wrap(contest));
    ContestInfoFragment contestInfoFragment = new ContestInfoFragment();
    contestInfoFragment.setArguments(args);
    // replace rather than add, so running showContest again leaves a single info fragment in the
    // container.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.contest_container, contestInfoFragment)
        .commit();
  }

  @Override protected boolean trackScreenTime() {
    return true;
  }

  @Override protected Map<String, Object> getExtraPropertiesToTrack() {
    EventProperty.Builder builder = new EventProperty.Builder();

    // Title and id are added only once a contest is known.
    if (mContest != null) {
      builder.title(mContest.title)
          .id(mContest.remote_id);
    }

    return builder.build();
  }

  public static void navigateTo(Activity activity, Contest contest, String sourceScreen,
      HashMap<String, Object> properties, int flagActivity) {
    Intent intent = new Intent(activity, ContestPreviewActivity.class);
    intent.putExtra("CONTEST_OBJ", Parcels.wrap(contest));
    intent.putExtra("SOURCE_SCREEN", sourceScreen);
    // Kept in a static field instead of the intent, so it applies to whichever instance next
    // handles Up.
    ContestPreviewActivity.flagActivity = flagActivity;
    // Source properties go into the intent only when CommonUtil.isEmpty reports them as non-empty.
    if (!CommonUtil.isEmpty(properties)) {
      intent.putExtra("SOURCE_PROPERTIES", properties);
    }
    android.support.v4.app.ActivityCompat.startActivity(activity, intent, null);
  }

  private void applyPalette(android.support.v7.graphics.Palette palette) {
    // Each Palette getter returns the given theme colour when its swatch is missing; the status
    // bar colour is darkened with colorBurn and is set only on Lollipop and later, where
    // Window.setStatusBarColor exists.
    mCollapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(mPrimaryColor));
    mCollapsingToolbarLayout.setStatusBarScrimColor(palette.getDarkMutedColor(mPrimaryDarkColor));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(CommonUtil.colorBurn(palette.getMutedColor(mPrimaryDarkColor)));
    }
  }

  private void setUpOptionMenuStates(Menu menu) {
    MenuItem shareItem = menu.findItem(R.id.share);
    // Called from both onCreateOptionsMenu and onPrepareOptionsMenu, so share is made visible
    // again every time the menu is shown.
    shareItem.setVisible(true);
  }

  @OnClick({R.id.btn_join_contest, R.id.join_contest_layout}) public void onJoinContestClick() {
    // The dialog opens before the presenter handles the join for the current mContest.
    NotifyContestDialog.showDialog(this);
    mContestPreviewPresenter.onJoinContest(mContest);
  }

  @Override public String getScreenName() {
    // Also passed as the source screen when opening ContestActivity.
    return SCREEN_LABEL;
  }
}
