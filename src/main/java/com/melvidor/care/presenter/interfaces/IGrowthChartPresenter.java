/*
 * Sets which vitals type a growth chart shows; unlike most interfaces here, it does not extend
 * IPresenter.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.component.growth.BaseGrowthDataProvider;

public interface IGrowthChartPresenter {

    void setCurrentSelection(BaseGrowthDataProvider.VitalsType currentSelection);
}
