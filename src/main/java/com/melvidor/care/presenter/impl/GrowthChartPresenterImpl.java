/*
 * Gives a growth chart view a data provider for the chosen vitals type of one patient. The
 * constructor checks the patient and view, then gets a single provider builder from
 * GrowthChartHelper.getCDCGrowthDataProvider. Each new selection sets the builder's type, builds a
 * provider and hands it to the view.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.component.growth.BaseGrowthDataProvider;
import com.melvidor.care.component.growth.GrowthChartHelper;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.presenter.interfaces.IGrowthChartPresenter;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.view.interfaces.IGrowthChartView;

class GrowthChartPresenterImpl implements IGrowthChartPresenter {

    private static final String TAG = "GrowthChartPresenterImpl";
    private final BaseGrowthDataProvider.Builder mProviderBuilder;
    private Patient         mPatient;
    private IGrowthChartView mGrowthChartView;
    /**
     * Null until the first selection; a first non-null selection therefore always builds a
     * provider.
     */
    private BaseGrowthDataProvider.VitalsType mCurrentSelection;

    public GrowthChartPresenterImpl(IGrowthChartView view, Patient patient) {
        mGrowthChartView = view;
        mPatient = patient;
        throwIfNotInitialized();
        mProviderBuilder = GrowthChartHelper.getCDCGrowthDataProvider(mPatient);
    }

    @Override
    public void setCurrentSelection(BaseGrowthDataProvider.VitalsType selection) {
        setCurrentSelection(selection, false);
    }

    private void setCurrentSelection(BaseGrowthDataProvider.VitalsType selection, boolean force) {
        // Choosing the current selection again does nothing unless force is true, and the public
        // overload always passes false.
        if (selection == mCurrentSelection && !force) {
            return;
        }

        mCurrentSelection = selection;
        // The same builder serves every selection; only its type is set anew before each build.
        BaseGrowthDataProvider percentileProvider = mProviderBuilder.type(selection).build();
        mGrowthChartView.setGrowthDataProvider(percentileProvider);
    }

    private void throwIfNotInitialized() {
        Asserts.assertNotNull(mPatient, mGrowthChartView);
    }
}
