/*
 * Queries the doctor list and handles a tap on the doctor at a position.
 */
package com.melvidor.care.presenter.interfaces;

public interface IDoctorsListPresenter extends IPresenter {

    void queryDoctors();

    void onDoctorClicked(int position);

}
