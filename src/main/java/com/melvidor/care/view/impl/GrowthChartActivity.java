/*
 * Hosts a growth chart for one patient, showing height or weight as picked by the VITAL extra that
 * navigateTo sets. onCreate binds the label view and makes sure a GrowthChartFragment is in the
 * growth_chart container. It then builds the presenter from the patient in the intent and tells
 * the presenter which vital to chart. The presenter hands back a data provider through
 * setGrowthDataProvider, which forwards it to the fragment for drawing. The fragment is placed
 * before initPresenter runs, so mChartFragment is already set if the provider arrives during that
 * call.
 */
package com.melvidor.care.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.component.growth.BaseGrowthDataProvider;
import com.melvidor.care.component.growth.IGrowthDataProvider;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IGrowthChartPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.view.interfaces.IGrowthChartView;
import com.melvidor.care.widget.FontTextView;

import java.util.Date;

import org.parceler.Parcels;

public class GrowthChartActivity extends BaseActivity implements IGrowthChartView {


    private static final String TAG = GrowthChartActivity.class.getSimpleName();
    private GrowthChartFragment mChartFragment;
    public static final String SCREEN_LABEL = "Growth Chart Activity";
    @BindView(R.id.vital_label) FontTextView mVitalLabelView;
    @BindColor(R.color.primary) int mPrimaryColor;
    @BindColor(R.color.melvidor_lighter_gray) int mMelviDorLigherGray;

    /**
     * Carries weight, height and date values together; the fields are boxed Float and Date, so
     * each one may be null, and the constructor is package-private.
     */
    public static class AddVitalsEvent {
        public Float mWeight;
        public Float mHeight;
        public Date mDate;
        AddVitalsEvent(Float weight, Float height, Date date) {
            mWeight = weight;
            mHeight = height;
            mDate = date;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_chart);
        ButterKnife.bind(this);

        // The fragment is created and added only on first creation. On recreation, mChartFragment is
        // looked up from the fragment manager.
        if (savedInstanceState == null) {
            mChartFragment = GrowthChartFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.growth_chart, mChartFragment);
            fragmentTransaction.commit();
        } else {
            mChartFragment = (GrowthChartFragment) getSupportFragmentManager().findFragmentById(R.id.growth_chart);
        }
        initPresenter();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_growth_chart, menu);
        return true;
    }

    private void initPresenter() {
        // Parceler restores the Patient that navigateTo wrapped under PATIENT_OBJ; without a
        // patient the activity finishes, and neither a presenter nor a vital label is set.
        Patient patient = (Patient) Parcels.unwrap(getIntent().getParcelableExtra("PATIENT_OBJ"));
        if (patient == null) {
            finish();
            return;
        }

        // A missing VITAL extra defaults to false, so weight is charted unless height is asked
        // for.
        boolean isHeight = getIntent().getBooleanExtra("VITAL", false);
        IGrowthChartPresenter growthChartPresenter = PresenterFactory.createGrowthChartPresenter(this, patient);

        // The selection and the label are set from the same flag, so the label always names the
        // vital the presenter charts.
        if (isHeight) {
            growthChartPresenter.setCurrentSelection(BaseGrowthDataProvider.VitalsType.HEIGHT);
            mVitalLabelView.setText(R.string.height_label);
        } else {
            mVitalLabelView.setText(R.string.weight_label);
            growthChartPresenter.setCurrentSelection(BaseGrowthDataProvider.VitalsType.WEIGHT);
        }
    }


    @Override
    public void setGrowthDataProvider(IGrowthDataProvider provider) {
        // findFragmentById can return null on recreation, in which case the provider is dropped.
        if (mChartFragment != null)
            mChartFragment.setGrowthDataProvider(provider);
    }

    /**
     * Returns null; the presenter is only a local variable in initPresenter and is not stored.
     */
    @Override protected IPresenter getPresenter() {
        return null;
    }

    @Override public String getScreenName() {
        return SCREEN_LABEL;
    }

    /**
     * Wraps the patient with Parceler so initPresenter can unwrap it; the null options bundle
     * starts the activity with default options.
     */
    public static void navigateTo(FragmentActivity activity, String sourceScreen, Patient patient, boolean isHeight) {
        Intent i = new Intent(activity, GrowthChartActivity.class);
        i.putExtra("PATIENT_OBJ", Parcels.wrap(patient));
        i.putExtra("VITAL", isHeight);
        i.putExtra("SOURCE_SCREEN", sourceScreen);
        android.support.v4.app.ActivityCompat.startActivity(activity, i, null);
    }

}
