/*
 * Dialog contract for verifying a one-time code: closing dialogs, a snack bar, progress, the
 * keyboard, filling the code, and paired SMS event registration.
 */
package com.melvidor.care.view.interfaces;

public interface IVerifyOtpDialogView extends IView {
    void closeAddMobileDialog();
    void showSnackBar(int resourceId);
    void closeDialog();
    void hideProgressBar();
    void setOtp(String otp);
    void hideKeyBoard();
    void registerForSMSEvents();
    void unregisterForSMSEvents();
}
