/*
 * Screen contract for a vaccine list: progress and menu toggles, vaccines and their info in
 * string-keyed maps, a row date update, a reminder, a dose toast and header images.
 */
package com.melvidor.care.view.interfaces;

import android.util.Pair;

import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.VaccineInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public interface IVaccinesListView extends IView {
    void setProgressbarVisible(boolean visibility);
    void invalidateMenuItem(boolean isAddVaccine);
    void showVaccines(HashMap<String, List<Vaccine>> vaccines, Pair<Integer, Integer> mChildInfo);
    void showVaccineInfo(HashMap<String, List<VaccineInfo>> info);
    void updateDate(Vaccine vaccine, int childPosition);
    void showReminder(String message);
    void showDoneToast(int  doseNo);
    /**
     * The LinkedHashMap keeps header images in insertion order.
     */
    void showHeaderImages(LinkedHashMap<String,Integer> images);
}
