/*
 * Declares one callback that a chat bottom sheet implements to dismiss itself.
 */
package com.melvidor.care.view.interfaces;

public interface IChatBottomSheetFragment extends IView {
    void dismissFragment();
}
