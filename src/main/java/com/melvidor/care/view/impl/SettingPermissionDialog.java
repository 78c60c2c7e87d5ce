/*
 * Shows an alert asking the user to grant a permission from the system settings screen; its
 * positive button opens this app's details page in Settings. showDialog puts the permission name
 * into the arguments Bundle and shows the fragment, and onCreateDialog reads that name back into
 * the message. onStart runs once the dialog exists and applies bundled Hind fonts to the title,
 * message and buttons. Each time the dialog is built, it also calls into RateUtil.
 */
package com.melvidor.care.view.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.RateUtil;

public class SettingPermissionDialog extends DialogFragment {

  /**
   * Bundle key for the permission name; showDialog writes it only for a non-null name, and when it
   * is absent getString yields null and the message format receives null.
   */
  private static final String PERMISSION_NAME = "permission name";

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Runs on every dialog build, including rebuilds after the fragment is recreated.
    RateUtil.updateLastRateDisplayDateAndCount();

    AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(getActivity());
    mAlertDialog.setMessage(getString(R.string.setting_message,getArguments().getString(PERMISSION_NAME)));
    mAlertDialog.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // The package-scheme URI targets this app's own details screen in system Settings, where
        // its permissions can be changed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
        // NEW_TASK starts Settings in its own task rather than on top of the app's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
    });

    return mAlertDialog.create();
  }

  @Override public void onStart() {
    super.onStart();
    AlertDialog dialog = (AlertDialog) getDialog();
    // getDialog is null when the fragment is not shown as a dialog, and then no styling is
    // applied.
    if (dialog != null) {
      TextView title = (TextView) dialog.findViewById(R.id.alertTitle);
      TextView body = (TextView) dialog.findViewById(android.R.id.message);
      Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
      Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
      // Fonts are read from assets again on every onStart.
      Typeface mediumTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Hind-Medium.ttf");
      Typeface regularTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Hind-Regular.ttf");
      positiveButton.setTypeface(mediumTypeface);
      negativeButton.setTypeface(mediumTypeface);
      if (title != null) title.setTypeface(mediumTypeface);
      if (body != null) body.setTypeface(regularTypeface);

    }
  }

  /**
   * Any exception while building or showing the dialog is caught here instead of reaching the
   * caller and is passed to the call in the catch block.
   */
  public static void showDialog(AppCompatActivity activity,String permissionName) {
    try {
      SettingPermissionDialog dialog = new SettingPermissionDialog();
      Bundle bundle = new Bundle();
      if (permissionName != null) {
        bundle.putString(PERMISSION_NAME, permissionName);
      }
      dialog.setArguments(bundle);
      dialog.show(activity.getSupportFragmentManager(), "setting permission");
    } catch (Exception exception) {
      com.b.a.a_2.e().c.a(exception);
    }
  }
}
