/*
 * Declares no methods of its own and only extends IView.
 */
package com.melvidor.care.view.interfaces;

public interface ISettingsView extends IView {
}
