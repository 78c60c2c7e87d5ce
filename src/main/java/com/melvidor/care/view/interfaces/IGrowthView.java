/*
 * Declares callbacks for a growth screen: setting or adding Vitals, supplying percentile ranges
 * for a Patient, and showing or hiding recommended articles.
 */
package com.melvidor.care.view.interfaces;

import android.util.Pair;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vitals;

import java.util.List;

public interface IGrowthView extends IView {

    void showProgressBar();

    void hideProgressBar();

    void setData(List<Vitals> vitals);

    void addVitalsAndRefresh(List<Vitals> vitalsList);

    /**
     * Each Pair links a String label to a list of Float values, and weight and height arrive as
     * separate lists.
     */
    void setPercentileData(List<Pair<String, List<Float>>> weightPercentileRange,
                           List<Pair<String, List<Float>>> heightPercentileRange,
                           Patient patient);

    void hideSuggestedArticleCard();

    void showRecommendedArticles(List<Article> articleList);

}
