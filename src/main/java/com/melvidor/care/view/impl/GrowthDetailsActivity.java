/*
 * Shows one child's growth in a two-tab pager, with a weight page and a height page, each a
 * GrowthFragment built from the GrowthDetails passed in the launching Intent. While started, the
 * activity listens on MelviDorBus for GrowthChartActivity.AddVitalsEvent, turns each event into
 * Vitals records and hands them to the presenter. Updated lists come back through
 * addVitalsAndRefresh, which forwards them to both fragments, so the two fragment fields must
 * point at the instances the pager actually shows.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.GrowthDetails;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IGrowthDetailsPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.view.interfaces.IGrowthDetailsView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class GrowthDetailsActivity extends BaseActivity implements IGrowthDetailsView {

    private static final String SCREEN_LABEL = "Growth Detail Activity";

    @BindView(R.id.toolbar)
    Toolbar mToolbarView;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    private IGrowthDetailsPresenter mGrowthDetailPresenter;
    private GrowthDetails mGrowthDetails;
    /**
     * Hold the pager's two pages; setupViewPager fills them with restored instances when these
     * exist, so later calls reach fragments that are attached and on screen.
     */
    private GrowthFragment mGrowthWeightFragment, mGrowthHeightFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_details);
        ButterKnife.bind(this);

        // Must run before setupViewPager, which passes mGrowthDetails to any new fragment; the key
        // matches the one navigateTo writes.
        mGrowthDetails = Parcels.unwrap(getIntent().getParcelableExtra("GROWTH_DETAILS_OBJ"));

        setupViewPager(mViewPager);
        // Runs after the adapter is set, so the tabs take their labels, Weight and Height, from
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        // getPresenter returns null until this line has run.
        mGrowthDetailPresenter = PresenterFactory.createGrowthDetailsPresenter(this);

        setSupportActionBar(mToolbarView);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected IPresenter getPresenter() {
        return mGrowthDetailPresenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing here and unregistering in onStop ties the subscription to the started
        // lifetime, so events posted while stopped are not handled by this screen. Only
        // AddVitalsEvent objects are acted on; any other bus object is ignored.
        MelviDorBus.getInstance().register(this).a(
                MelviDorBus.getInstance().toObserveable().c(new io.b.e.f<Object>() {
                    @Override
                    public void accept(Object o) {
                        if(o instanceof GrowthChartActivity.AddVitalsEvent) {
                            onVitalsEntered((GrowthChartActivity.AddVitalsEvent) o);
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        MelviDorBus.getInstance().unregister(this);
    }

    @Override
    public void addVitalsAndRefresh(List<Vitals> addVitalsList) {
        mGrowthWeightFragment.addVitalsAndRefresh(addVitalsList);
        mGrowthHeightFragment.addVitalsAndRefresh(addVitalsList);
    }

    /**
     * Builds one Vitals record per measurement present, each with the event's date and the
     * patient's remote id. For example, weight set and height null gives a list of one weight
     * record, and both null gives an empty list, which is still passed to the presenter. Needs
     * mGrowthDetails.patient to be non-null.
     */
    public void onVitalsEntered(GrowthChartActivity.AddVitalsEvent addVitalsEvent) {
        List<Vitals> mAddVitalsList = new ArrayList<>();
        String mPatientId = mGrowthDetails.patient.remote_id;
        if(addVitalsEvent.mWeight != null) {
            Vitals vitals = new Vitals();
            vitals.weight = addVitalsEvent.mWeight;
            vitals.date = addVitalsEvent.mDate;
            vitals.patientId = mPatientId;
            mAddVitalsList.add(vitals);
        }
        if(addVitalsEvent.mHeight != null) {
            Vitals vitals = new Vitals();
            vitals.height = addVitalsEvent.mHeight;
            vitals.date = addVitalsEvent.mDate;
            vitals.patientId = mPatientId;
            mAddVitalsList.add(vitals);
        }
        mGrowthDetailPresenter.addVitalsV2(mAddVitalsList);
    }

    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        // FragmentPagerAdapter tags the fragments it adds as android:switcher:<pager
        // id>:<position>, so after recreation the old fragments are found here. Reusing them keeps
        // the fields on the attached instances, because the adapter only calls getItem for
        // positions that have no existing fragment, and a new instance stored in the field would
        // never be shown.
        Fragment restoredWeight = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        mGrowthWeightFragment = restoredWeight instanceof GrowthFragment ? (GrowthFragment) restoredWeight
                : (GrowthFragment) GrowthFragment.instance(mGrowthDetails, false);
        adapter.addFragment(mGrowthWeightFragment, "Weight");
        Fragment restoredHeight = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        mGrowthHeightFragment = restoredHeight instanceof GrowthFragment ? (GrowthFragment) restoredHeight
                : (GrowthFragment) GrowthFragment.instance(mGrowthDetails, true);
        adapter.addFragment(mGrowthHeightFragment, "Height");
        viewPager.setAdapter(adapter);
        // With two pages, a limit of one keeps both fragments alive whichever tab is shown, so
        // addVitalsAndRefresh can also update the hidden page.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Keeps pages and titles in two parallel lists indexed by position; addFragment grows both
     * together, so getPageTitle(i) labels getItem(i).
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

    /**
     * Wraps the details under the same key that onCreate reads.
     */
    public static void navigateTo(Activity activity, GrowthDetails growthDetails) {
        Intent intent = new Intent(activity, GrowthDetailsActivity.class);
        intent.putExtra("GROWTH_DETAILS_OBJ", Parcels.wrap(growthDetails));
        activity.startActivity(intent);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
