/*
 * Declares one callback that an address screen implements to finish itself.
 */
package com.melvidor.care.view.interfaces;

public interface IAddressView extends IView {
    void finishActivity();
}
