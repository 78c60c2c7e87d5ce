/*
 * Hosts the app's main screen: a navigation drawer with the user's header, a toolbar with search
 * and notification actions, and a tab pager whose tabs come from the Config tab list or default to
 * Feed and Learn. onCreate builds the pager through setupViewPager, which rewrites the FRAGMENT_*
 * indices to each tab's actual position. The page listener, menu visibility, FAB, back press and
 * intent routing all compare against those indices, so setupViewPager must run before any of them.
 * While resumed, the activity listens on the bus for UserUpdatedEvent, and onUserUpdated refreshes
 * the drawer header, analytics super properties, the notification badge and the nav menu "new"
 * markers. A main presenter created in onCreate handles config queries and clearing the nav drawer
 * update flag.
 */
package com.melvidor.care.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.analytics.MixpanelHelper;
import com.melvidor.care.analytics.SuperProperty;
import com.melvidor.care.api.UserHelper;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Installation;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.UserUpdatedEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IMainPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.push.PushRegistrationIntentService;
import com.melvidor.care.push.command.NotificationCommand;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.CoarseLocationProvider;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.CustomTypefaceSpan;
import com.melvidor.care.util.toolbox.ShowcaseManager;
import com.melvidor.care.view.interfaces.IMainView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

import io.b.e.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BaseActivity, handing back the main presenter from getPresenter and a fixed screen label
 * from getScreenName.
 */
public class MainActivity extends BaseActivity implements IMainView {

  /**
   * Intent extra; when true, onCreate opens the drawer (unless a tutorial is shown) and always
   * shows the booked-appointment snackbar.
   */
  public final static String BOOKED_APPT = "bookedAppt";
  /**
   * Keys passed to CommonUtil.ensureFirstTime in onCreate to gate the one-off drawer, tutorial and
   * location permission steps.
   */
  private static final String NAV_DRAW_SHOWN = "nav_draw_shown";
  private static final String TUTORIAL = "tutorial";
  private static final String LOCATION_PERMISSION_CHECK = "locationPermissionCheck";
  private static final String LOCATION_PERMISSION = "locationPermission";
  /**
   * Intent extra; when true, onCreate only shows the cancellation snackbar and does not open the
   * drawer.
   */
  public final static String BOOKED_APPT_CANCELLED = "bookedApptCancelled";
  /**
   * Intent extra; when true, onCreate opens the drawer unless a tutorial takes priority.
   */
  public final static String SHOW_BALANCE = "showBalance";
  /**
   * Header views are looked up by hand in onCreate because the header layout is inflated at
   * runtime and is not covered by ButterKnife.bind.
   */
  public ImageView profilePic;
  public ImageView badge;
  /**
   * Used as both width and height of the thumbnail request, so the profile picture is fetched
   * square.
   */
  @BindDimen(R.dimen.docSize) int mProfilePicSize;
  @BindDimen(R.dimen.header_profile_pic_border_width) int mBorderWidth;
  /**
   * The toolbar badge shows any count above this as "9+".
   */
  private static final int MAX_NOTIFICATIONS_COUNT = 9;
  private static final String TAG = MainActivity.class.getSimpleName();
  @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
  @BindView(R.id.nav_view) NavigationView mNavigationView;
  @BindView(R.id.toolbar) Toolbar mToolbarView;
  @BindView(R.id.tabs) TabLayout mTabLayout;
  @BindColor(R.color.white) int mWhiteColor;
  /**
   * Compares the new position against the FRAGMENT_* indices that setupViewPager assigned, not
   * against fixed tab slots.
   */
  ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      // Rebuilds the options menu so onPrepareOptionsMenu can switch search and settings
      // visibility for the new page.
      supportInvalidateOptionsMenu();
      if (position == FRAGMENT_NEWSFEED) {
        mFab.setImageResource(R.drawable.vector_add_black);
        mFab.show();
      } else if (position == FRAGMENT_LEARN) {
        mFab.setImageResource(R.drawable.vector_edit_black);
        mFab.show();
      } else if (position == FRAGMENT_CHAT) {
        // The chat page has no FAB action, so the button is hidden.
        mFab.hide();
        /**
         * Highlight the chat tab title with the active color
         */
        ((TextView) mTabLayout.getTabAt(FRAGMENT_CHAT).getCustomView().findViewById(R.id.tab)).setTextColor(getResources().getColor(R.color.accent));
      } else if (position == FRAGMENT_SHOP) {
        // The shop page has no FAB action either.
        mFab.hide();
        /**
         * This is loading the data of the url currently in the shop fragment
         */
        shopFragment.fetchUrl();
        ((TextView) mTabLayout.getTabAt(FRAGMENT_CHAT).getCustomView().findViewById(R.id.tab)).setTextColor(getResources().getColor(R.color.text_grey));
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  };
  @BindView(R.id.viewpager) ViewPager mViewPager;
  @BindView(R.id.fab) FloatingActionButton mFab;
  @BindView(R.id.title_toolbar) FontTextView toolbarTitle;
  /**
   * Found in the inflated nav header during onCreate and filled by updateUserDetails.
   */
  FontTextView mProfileName;
  /**
   * Intent extra naming the tab to open; its values are the four names below, which are also the
   * entries recognised in the Config tab list.
   */
  private static final String FRAGMENT_NAME = "FRAGMENT_NAME";
  private static final String NEWSFEED = "newsfeed";
  private static final String LEARN = "learn";
  private static final String CHAT = "chat";
  private static final String SHOP = "shop";
  private static final String SCREEN_LABEL = "Main Activity";
  private NewsfeedFragment mNewsfeedFragment;
  private ShopFragment shopFragment;
  private ConversationsListFragment mChatsListFragment;
  /**
   * Defaults, overwritten in setupViewPager with each tab's index in the Config list. With the
   * default Feed and Learn tabs, chat and shop keep 2 and 3, past the last tab, so getTabAt
   * returns null for them.
   */
  private int FRAGMENT_NEWSFEED = 0;
  private int FRAGMENT_LEARN = 1;
  private int FRAGMENT_CHAT = 2;
  private int FRAGMENT_SHOP = 3;
  /**
   * Set only by showTutorial; onFabClick checks it to tell a tutorial question from a normal one.
   */
  private ShowcaseManager showcaseManager;
  private IMainPresenter mMainPresenter;

  /**
   * Unread notification count drawn by onCreateOptionsMenu; changed only through
   * setNotificationsCount.
   */
  private int mNotificationsCount;

  /**
   * Copy of the Config tab list; stays null when there is no config or the list is empty, which
   * makes setupViewPager fall back to the default tabs.
   */
  private List<String> mTabList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CoarseLocationProvider.getInstance();
    setContentView(R.layout.activity_home);
    ButterKnife.bind(this);
    if (Config.getConfig() != null && !CommonUtil.isEmpty(Config.getConfig().tabList)) {
      mTabList = new ArrayList<>(Config.getConfig().tabList);
    }
    // The location permission request runs at most once under the LOCATION_PERMISSION_CHECK key,
    // and only after the LOCATION_PERMISSION key has already been seen.
    if (!CommonUtil.ensureFirstTime(LOCATION_PERMISSION) && CommonUtil.ensureFirstTime(LOCATION_PERMISSION_CHECK)) {
      updateUserLocation();
    }
    NavigationView navigationView = mNavigationView;
    // The header is inflated here, so its click listener and child views must be wired manually
    // below.
    RelativeLayout headerLayout = (RelativeLayout) navigationView.inflateHeaderView(R.layout.nav_header);
    // Applies the menu font and "new" markers from the user already on hand; onUserUpdated applies
    // them again when fresh data arrives.
    applyFontOnNavMenuItems();
    headerLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v2) {
        UserProfileActivity.navigateTo(MainActivity.this, User.getCurrentUser(), getScreenName());
        HashMap<String, Object> eventProperties =
          new EventProperty.Builder().id(User.getCurrentUser().remote_id).isMyProfile(true).build();
        trackEvent(Event.USER_PROFILE_CLICKED, eventProperties);
      }
    });
    mProfileName = (FontTextView) ButterKnife.findById(headerLayout, R.id.nav_profile_name);
    profilePic = (ImageView) ButterKnife.findById(headerLayout, R.id.profile_pic);
    badge = (ImageView) ButterKnife.findById(headerLayout, R.id.badge);
    setupDrawerContent();
    // Order matters: the adapter and FRAGMENT_* indices must exist before the TabLayout is tied to
    // the pager and before any later index check.
    setupViewPager(mViewPager);
    mTabLayout.setupWithViewPager(mViewPager);
    mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // Tab position equals adapter position because tabs are built from the adapter in
        // insertion order.
        mViewPager.setCurrentItem(tab.getPosition());
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
        /**
         * Scroll to top
         */
        if (tab.getPosition() == FRAGMENT_NEWSFEED) {
          // Reselecting the feed tab scrolls the feed to the top; reselecting any other tab does
          // nothing.
          mNewsfeedFragment.scrollToTopPosition();
        } else if (tab.getPosition() == FRAGMENT_CHAT) {
        }
      }
    });
    // The presenter is created and then given onCreate before queryConfig, and before getPresenter
    // can hand it to the base class.
    mMainPresenter = PresenterFactory.createMainPresenter(this);
    mMainPresenter.onCreate();
    mMainPresenter.queryConfig();
    setSupportActionBar(mToolbarView);
    setSupportActionBar(mToolbarView);
    toolbarTitle.setText(R.string.app_name);
    // The title is shown through the toolbarTitle view instead of the action bar's own title.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    // Picks the unread or plain menu icon from the current user's navdrawerUpdate flag.
    invalidateNavHomeButton();
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // All three extras default to false when absent.
    Boolean showBalance = getIntent().getBooleanExtra(SHOW_BALANCE, false);
    Boolean showAppt = getIntent().getBooleanExtra(BOOKED_APPT, false);
    Boolean showCancelledAppt = getIntent().getBooleanExtra(BOOKED_APPT_CANCELLED, false);
    Config config = Config.getConfig();
    // Priority: new users get the tutorial; otherwise old users get it once if config asks; only
    // when neither applies does the drawer open. The snackbars below still show in every case.
    if (CommonUtil.isNewUser()) {
      showTutorial();
    } else if (config != null && config.shouldShowToOldUser && CommonUtil.ensureFirstTime(TUTORIAL)) {
      /**
       * For old user
       */
      showTutorial();
    } else if (CommonUtil.ensureFirstTime(NAV_DRAW_SHOWN) || showBalance || showAppt) {
      /**
       * Open the drawer on first launch,
       * if balance is to be shown
       * or if user just booked the appointment
       */
      mDrawerLayout.openDrawer(Gravity.START);
      // Opening the drawer counts as seeing the menu updates, so the presenter clears the flag.
      if (User.getCurrentUser().navdrawerUpdate) {
        mMainPresenter.clearNavDrawer();
      }
    }
    if (showAppt) {
      Snackbar.make(mDrawerLayout, R.string.appt_booked, Snackbar.LENGTH_SHORT).show();
    }
    if (showCancelledAppt) {
      Snackbar.make(mDrawerLayout, R.string.snackbar_appt_canceled_success, Snackbar.LENGTH_SHORT).show();
    }
    // Without Play Services, no push registration runs; a fixed device token is saved on the
    // installation in the background and an exception is reported instead.
    if (CommonUtil.checkPlayServices(this)) {
      startService(new Intent(this, PushRegistrationIntentService.class));
    } else {
      Installation installation = Installation.getCurrentInstallation();
      installation.setDeviceToken("dummy");
      installation.saveInBackground();
      com.b.a.a_2.e().c.a(new Exception("Play services not found. FCM not initialized."));
    }
    MixpanelHelper.getInstance(this).d().a(this);
    // The custom tab view must exist before updateUnReadConversationCount or onPageSelected read
    // views from it.
    setupChatTab();
    if (getIntent() != null) {
      /**
       * 1. Open chat window when a notification related to chat is clicked
       * 2. Open correct window for other notifications coming from background
       * 3. Open correct window for direct app opening
       */

      if (!TextUtils.isEmpty(getIntent().getStringExtra("notificationId")) && (NotificationCommand.getNotificationId(
        getIntent().getStringExtra("notificationId")) == 1)) {
        // A chat notification clears message notifications and selects the chat tab, if Config
        // included one.
        NotificationCommand.clearMessageNotifications();
        if (mTabLayout.getTabAt(FRAGMENT_CHAT) != null) {
          mTabLayout.getTabAt(FRAGMENT_CHAT).select();
        }
      } else if (getIntent().getExtras() != null && CommonUtil.isNotEmpty(getIntent().getStringExtra(FRAGMENT_NAME))) {
        String fragmentToOpen = getIntent().getStringExtra(FRAGMENT_NAME);
        // An unrecognised name leaves tabIndex at 0, so the first tab is selected.
        int tabIndex = 0;
        switch (fragmentToOpen) {
          case NEWSFEED:
            tabIndex = FRAGMENT_NEWSFEED;
            break;
          case CHAT:
            tabIndex = FRAGMENT_CHAT;
            break;
          case LEARN:
            tabIndex = FRAGMENT_LEARN;
            break;
          case SHOP:
            tabIndex = FRAGMENT_SHOP;
            break;
        }
        /**
         * Only select tabs that exist, getTabAt returns null otherwise
         */
        if (tabIndex < mTabLayout.getTabCount()) {
          // Example: with the default Feed and Learn tabs, "chat" maps to 2, which fails the
          // check, so nothing is selected.
          mTabLayout.getTabAt(tabIndex).select();
        }
      }
    }
  }

  private void invalidateNavHomeButton() {
    // Uses the unread icon while the user has unseen nav drawer updates.
    if (User.getCurrentUser().navdrawerUpdate) {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_menu_nav_unread);
    } else {
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.vector_menu);
    }
  }

  private void setupChatTab() {
    // Null when Config leaves out the chat tab, in which case no custom view is set.
    if (mTabLayout.getTabAt(FRAGMENT_CHAT) != null) {
      mTabLayout.getTabAt(FRAGMENT_CHAT).setCustomView(LayoutInflater.from(this).inflate(R.layout.custom_tab, null));
    }
  }

  private void showTutorial() {
    // Anchors the showcase on the tab view at the feed position inside the TabLayout's first
    // child.
    showcaseManager = new ShowcaseManager(this, ((ViewGroup) mTabLayout.getChildAt(0)).getChildAt(FRAGMENT_NEWSFEED));
    showcaseManager.showFirstMainActivityShowcase();
  }

  /**
   * Requests the coarse location permission and connects the location provider when it is granted
   */
  private void updateUserLocation() {
    // Only a granted result connects the location provider; errors and completion are ignored, so
    // a denial simply leaves it disconnected.
    com.e.a.b_2 rxPermissions = new com.e.a.b_2(this);
    rxPermissions.b(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}).b(io.b.l.a_2.b()).a(io.b.a.b.a_2.a()).c(new io.b.h.b_2<Boolean>() {
      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(Boolean granted) {
        if (granted) {
          CoarseLocationProvider.getInstance().connect();
        }
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // Subscribes only while resumed; onPause unregisters, so user updates that arrive while paused
    // are not applied to this screen.
    MelviDorBus.getInstance().register(this).a(MelviDorBus.getInstance().toObserveable().c(new f<Object>() {
      @Override public void accept(Object o) {
        if (o instanceof UserUpdatedEvent) {
          onUserUpdated((UserUpdatedEvent) o);
        }
      }
    }));
    // Triggers a user refresh on every resume.
    UserHelper.updateUserAsync();
    // The search view is null until the menu has been built; this also restores the alpha that the
    // search click set to zero.
    View menuItemView = mToolbarView.findViewById(R.id.menu_search);
    if (menuItemView != null) {
      if (mViewPager.getCurrentItem() == FRAGMENT_NEWSFEED || mViewPager.getCurrentItem() == FRAGMENT_LEARN) {
        menuItemView.setVisibility(View.VISIBLE);
        menuItemView.setAlpha(1f);
      } else {
        menuItemView.setVisibility(View.GONE);
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    MelviDorBus.getInstance().unregister(this);
  }

  @Override protected IPresenter getPresenter() {
    return mMainPresenter;
  }

  @Override protected void onStop() {
    super.onStop();
    // Stop always disconnects; reconnection happens only through the permission grant callback in
    // updateUserLocation.
    CoarseLocationProvider.getInstance().disconnect();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Clearing first stops items from stacking up when supportInvalidateOptionsMenu rebuilds the
    // menu.
    menu.clear();
    getMenuInflater().inflate(R.menu.menu_main, menu);
    MenuItem searchItem = menu.findItem(R.id.menu_search);
    MenuItem settings = menu.findItem(R.id.menu_settings);
    if (searchItem != null && settings != null) {
      // Search shows on the feed and learn pages, settings only on the chat page.
      searchItem.setVisible(mViewPager.getCurrentItem() == FRAGMENT_NEWSFEED || mViewPager.getCurrentItem() == FRAGMENT_LEARN);
      settings.setVisible(mViewPager.getCurrentItem() == FRAGMENT_CHAT);
    }
    /**
     * Notifications action view setup
     */
    MenuItem menuItem = menu.findItem(R.id.menu_notifications);
    // A custom action view is needed to draw the count badge; clicks on it do not reach
    // onOptionsItemSelected, so it gets its own listener below.
    MenuItemCompat.setActionView(menuItem, R.layout.badger_notification_icon);
    View actionView = MenuItemCompat.getActionView(menuItem);
    FontTextView notificationCount = (FontTextView) ButterKnife.findById(actionView, R.id.notifications_count);
    ImageView notificationCountImage = (ImageView) ButterKnife.findById(actionView, R.id.bell);
    if (mNotificationsCount > 0) {
      menuItem.setIcon(R.drawable.vector_notifications);
      notificationCountImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vector_notifications));
      notificationCount.setVisibility(View.VISIBLE);
      // Example: 12 unread shows "9+", 9 shows "9"; zero or less hides the badge.
      notificationCount.setText(mNotificationsCount > MAX_NOTIFICATIONS_COUNT ? "9+" : String.valueOf(mNotificationsCount));
    } else {
      notificationCountImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vector_notifications_none));
      menuItem.setIcon(R.drawable.vector_notifications_none);
      notificationCount.setVisibility(View.GONE);
    }
    actionView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NotificationsListActivity.navigateTo(MainActivity.this);
      }
    });
    return true;
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem searchItem = menu.findItem(R.id.menu_search);
    MenuItem settings = menu.findItem(R.id.menu_settings);
    if (searchItem != null && settings != null) {
      searchItem.setVisible(mViewPager.getCurrentItem() == FRAGMENT_NEWSFEED || mViewPager.getCurrentItem() == FRAGMENT_LEARN);
      settings.setVisible(mViewPager.getCurrentItem() == FRAGMENT_CHAT);
    }
    // Runs on every invalidation, keeping visibility in step with the current page without a full
    // menu rebuild.
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // 500 is the request code used when starting SearchActivity; this restores the search icon
      // hidden before the transition.
      if (requestCode == 500) {
        View menuItemView = mToolbarView.findViewById(R.id.menu_search);
        if (menuItemView != null) {
          menuItemView.setAlpha(1f);
        }
      }
    }
  }

  private void setNotificationsCount(int count) {
    mNotificationsCount = count;
    // Invalidation calls onCreateOptionsMenu again, which redraws the badge from the new count.
    supportInvalidateOptionsMenu();
  }

  private void applyFontOnNavMenuItems() {
    Typeface directionTypeface = Typeface.createFromAsset(getAssets(), "fonts/Hind-Regular.ttf");
    Menu navMenu = mNavigationView.getMenu();
    for (int menuPosition = 0; menuPosition < navMenu.size(); menuPosition++) {
      MenuItem menuItem = navMenu.getItem(menuPosition);
      String menuItemTitle = menuItem.getTitle().toString();
      if (menuItemTitle.startsWith("\u25cf  ")) {
        menuItemTitle = menuItemTitle.substring(3);
      }
      Integer isNew = null;
      if (User.getCurrentUser().navdrawer != null) {
        // The user's navdrawer map is keyed by lower-cased title; a value of 1 marks the item as
        // new.
        isNew = User.getCurrentUser().navdrawer.get(menuItemTitle.toLowerCase());
      }

      SpannableString spannableString;
      if (isNew != null && isNew == 1) {
        spannableString = new SpannableString("\u25cf  " + menuItemTitle);
        // Only the first character, the marker, is coloured with the accent colour.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.accent)), 0, 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        spannableString = new SpannableString(menuItemTitle);
      }
      // The typeface spans the whole title, marker included.
      spannableString.setSpan(new CustomTypefaceSpan("", directionTypeface), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      menuItem.setTitle(spannableString);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home opens the drawer instead of navigating up, and clears the update flag like the
        // launch path in onCreate.
        mDrawerLayout.openDrawer(Gravity.START);
        if (User.getCurrentUser().navdrawerUpdate) {
          mMainPresenter.clearNavDrawer();
        }
        return true;
      case R.id.menu_notifications:
        NotificationsListActivity.navigateTo(this);
        // Breaks fall through to the super call, unlike the home and search cases, which return
        // true.
        break;
      case R.id.menu_search:
        View menuItemView = mToolbarView.findViewById(R.id.menu_search);
        int[] screenLocation = new int[2];
        menuItemView.getLocationOnScreen(screenLocation);
        // The icon's left edge and centre go to SearchActivity. Example: left 900 and width 96
        // give centerX 948.
        int centerX = screenLocation[0] + menuItemView.getWidth() / 2;
        int menuLeft = screenLocation[0];

        Intent intent = SearchActivity.navigateTo(this, menuLeft, centerX);
        android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this);
        startActivityForResult(intent, 500, options.toBundle());
        // Hides the toolbar icon during the transition; onActivityResult and onResume set its
        // alpha back to 1.
        menuItemView.setAlpha(0f);
        return true;
      case R.id.menu_settings:
        CommonUtil.navigateToActivitySimple(this, SettingsActivity.class);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onBackPressed() {
    // Back closes an open drawer first, then returns to the feed tab, and only leaves the activity
    // from the feed tab.
    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
      mDrawerLayout.closeDrawer(Gravity.START);
    } else {
      if (mViewPager.getCurrentItem() != FRAGMENT_NEWSFEED) {
        mViewPager.setCurrentItem(FRAGMENT_NEWSFEED);
        return;
      } else {
        super.onBackPressed();
      }
    }
  }

  /**
   * The count badge lives in the custom_tab view set by setupChatTab. When Config leaves out the
   * chat tab there is no badge to update.
   */
  @Override public void updateUnReadConversationCount(int unReadConversationsCount) {
    if (mTabLayout.getTabAt(FRAGMENT_CHAT) == null) {
      return;
    }
    // Shows the exact count with no cap, unlike the toolbar badge; zero or less hides it.
    if (unReadConversationsCount > 0) {
      mTabLayout.getTabAt(FRAGMENT_CHAT).getCustomView().findViewById(R.id.notifications_count).setVisibility(View.VISIBLE);
      ((FontTextView) mTabLayout.getTabAt(FRAGMENT_CHAT).getCustomView().findViewById(R.id.notifications_count)).setText(String.valueOf(unReadConversationsCount));
    } else {
      mTabLayout.getTabAt(FRAGMENT_CHAT).getCustomView().findViewById(R.id.notifications_count).setVisibility(View.GONE);
    }
  }

  @Override public void navigateToAppIntroView() {
    AppIntro.navigateTo(this);
    // Finishing removes the main screen so back does not return to it from the intro.
    finish();
  }

  /**
   * Event to update user information
   */
  public void onUserUpdated(UserUpdatedEvent event) {
    // Events without a user are ignored.
    if (event == null || event.getUser() == null) {
      return;
    }
    com.b.a.a_2.e().c.b(event.getUser().remote_id);
    /**
     * Update the drawer header with the user details
     */
    updateUserDetails(event.getUser());
    /** Update Mixpanel super properties */
    SuperProperty.Builder builder = new SuperProperty.Builder().linked(event.getUser().isLinked);
    if (event.getUser().getLastLinkedDoctor() != null) {
      builder.linkedDoctor(event.getUser().getLastLinkedDoctor().name);
    }
    MixpanelHelper.getInstance(CareApplication.getAppContext()).a(builder.build());
    /**
     * Update notifications icon text
     */
    setNotificationsCount(event.getUser().unreadNotificationsCount);
    // Reapplies the nav markers because the user's navdrawer map may have changed, then refreshes
    // the home icon for the same reason.
    applyFontOnNavMenuItems();
    invalidateNavHomeButton();
  }

  private void updateUserDetails(User user) {
    if (user == null) {
      return;
    }
    mProfileName.setText(user.name);
    // A remote thumbnail is used only when the photo file has a non-empty url; otherwise the
    // user's placeholder resource is shown.
    if (user.photoThumbFile != null && CommonUtil.isNotEmpty(user.photoThumbFile.url)) {
      String imageUriString = CommonUtil.getThumborUri(user.photoThumbFile.url, mProfilePicSize, mProfilePicSize);
      g_2.b(profilePic.getContext()).a(imageUriString)
        .a(new CircleTransform(mBorderWidth, mWhiteColor, profilePic.getContext()))
        .a(user.getPlaceholder())
        .a(profilePic);
    } else {
      profilePic.setImageResource(user.getPlaceholder());
    }
    if (user != null) {
      // The badge view is hidden when the user has no badge value.
      if (CommonUtil.isNotEmpty(user.badge)) {
        badge.setVisibility(View.VISIBLE);
        badge.setImageResource(user.getBadge());
      } else {
        badge.setVisibility(View.GONE);
      }
    }
  }

  private void setupViewPager(ViewPager viewPager) {
    Adapter adapter = new Adapter(getSupportFragmentManager());
    // Newsfeed, Learn and Shop fragments are always created, even when Config leaves them out.
    mNewsfeedFragment = (NewsfeedFragment) NewsfeedFragment.instance();
    LearnFragment mLearnFragment = new LearnFragment();
    shopFragment = new ShopFragment();
    // No usable Config list gives the Feed and Learn tabs at positions 0 and 1.
    if (CommonUtil.isEmpty(mTabList)) {
      /**
       * Adding default tabs
       */
      adapter.addFragment(mNewsfeedFragment, "Feed");
      adapter.addFragment(mLearnFragment, "Learn");
    } else {
      // Each FRAGMENT_* field becomes the entry's position in the Config list.
      for (int i = 0; i < mTabList.size(); i++) {
        // Example: ["newsfeed", "learn", "shop", "chat"] sets NEWSFEED 0, LEARN 1, SHOP 2, CHAT 3.
        // Names not listed below add no tab.
        String fragment = mTabList.get(i);
        switch (fragment) {
          case NEWSFEED:
            FRAGMENT_NEWSFEED = i;
            adapter.addFragment(mNewsfeedFragment, "Feed");
            break;
          case CHAT:
            FRAGMENT_CHAT = i;
            // The chat fragment exists only when Config lists the chat tab.
            mChatsListFragment = (ConversationsListFragment) ConversationsListFragment.instance();
            adapter.addFragment(mChatsListFragment, "Chat");
            break;
          case LEARN:
            FRAGMENT_LEARN = i;
            adapter.addFragment(mLearnFragment, "Learn");
            break;
          case SHOP:
            FRAGMENT_SHOP = i;
            adapter.addFragment(shopFragment, "Shop");
        }
      }
    }
    viewPager.setAdapter(adapter);
    // Keeps up to four pages alive on each side of the current one, so with at most four tabs none
    // are destroyed while switching.
    viewPager.setOffscreenPageLimit(4);
    viewPager.addOnPageChangeListener(listener);
  }

  @OnClick void onFabClick() {
    // The feed tab opens a question screen, labelled "Tutorial" while the showcase is visible; the
    // learn tab opens article submission; other tabs do nothing.
    if (mTabLayout == null) {
      return;
    }
    if (mTabLayout.getSelectedTabPosition() == FRAGMENT_NEWSFEED) {
      if (showcaseManager != null && showcaseManager.isShowCaseViewVisible()) {
        AskQuestionActivity.navigateTo(this, null, "Tutorial", null, null);
      } else {
        AskQuestionActivity.navigateTo(this, null, "Newsfeed Fragment", null, null);
      }
    }
    if (mTabLayout.getSelectedTabPosition() == FRAGMENT_LEARN) {
      ArticleSubmissionActivity.navigateTo(this, 0, "Newsfeed Fragment", null);
    }
  }

  private void setupDrawerContent() {
    // Each item opens its screen; the drawer is closed after any selection, and returning true
    // marks the item as handled.
    mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
      @Override public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.nav_saved_items:
            SavedItemsActivity.navigateTo(MainActivity.this);
            break;
          case R.id.nav_my_questions:
            MyQuestionsListActivity.navigateTo(MainActivity.this);
            break;
          case R.id.nav_settings:
            CommonUtil.navigateToActivitySimple(MainActivity.this, SettingsActivity.class);
            break;
          case R.id.nav_doctor:
            DoctorsListActivity.navigateTo(MainActivity.this);
            break;
          case R.id.nav_info:
            CommonUtil.navigateToActivitySimple(MainActivity.this, InfoActivity.class);
            break;
          case R.id.nav_share:
            HashMap<String, Object> eventProperties = new EventProperty.Builder().build();
            trackEvent(Event.APP_SHARED, eventProperties);
            CommonUtil.shareApp(MainActivity.this);
            break;
          case R.id.nav_kids:
            PatientsListActivity.navigateTo(MainActivity.this);
            break;
          case R.id.nav_my_article:
            MyArticleListActivity.navigateTo(MainActivity.this, getScreenName(), null);
            break;
          case R.id.nav_contest:
            ContestListActivity.navigateTo(MainActivity.this, getScreenName(), null);
            break;
        }
        mDrawerLayout.closeDrawers();
        return true;
      }
    });
  }

  @Override
  public void refreshChatInviteLayout() {

  }

  /**
   * Pager adapter holding the main tab fragments
   */
  static class Adapter extends FragmentPagerAdapter {
    /**
     * Parallel lists: the fragment and title at one index are one tab, and the order of
     * addFragment calls sets tab positions.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();

    public Adapter(FragmentManager supportManager) {
      super(supportManager);
    }

    public void addFragment(Fragment fragment, String title) {
      mFragments.add(fragment);
      mFragmentTitles.add(title);
    }

    @Override public Fragment getItem(int position) {
      return mFragments.get(position);
    }

    @Override public int getCount() {
      return mFragments.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return mFragmentTitles.get(position);
    }
  }

  public static void navigateTo(Activity activity) {
    // Starts this activity through the shared CommonUtil helper with no extras.
    CommonUtil.navigateToActivitySimple(activity, MainActivity.class);
  }

  public void showToolTip() {
    // Delegates to the feed fragment, which setupViewPager always creates.
    mNewsfeedFragment.showToolTip();
  }

  @Override public String getScreenName() {
    // Fixed label returned for analytics and passed as the source screen to profile, article and
    // contest navigation.
    return SCREEN_LABEL;
  }
}
