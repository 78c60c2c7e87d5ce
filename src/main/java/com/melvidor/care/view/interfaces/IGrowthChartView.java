/*
 * Declares one callback that gives the view an IGrowthDataProvider.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.component.growth.IGrowthDataProvider;

public interface IGrowthChartView extends IView {

    void setGrowthDataProvider(IGrowthDataProvider growthDataProvider);
}
