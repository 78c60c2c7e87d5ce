/*
 * Shows an alert asking the user to add a child, optionally naming a doctor. The doctor travels
 * through the fragment arguments, so it is read back in onCreateDialog when the dialog is built.
 * After the dialog exists, onStart restyles its title, message and buttons with bundled fonts.
 */
package com.melvidor.care.view.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.TextView;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Doctor;

public class AddChildDialogFragment extends DialogFragment {

    public static void showDialog(android.support.v7.app.AppCompatActivity activity, Doctor doctor) {

        AddChildDialogFragment dialog = new AddChildDialogFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreateDialog; Parceler wraps the Doctor into a
        // Parcelable.
        args.putParcelable("DOCTOR_OBJ", org.parceler.Parcels.wrap(doctor));
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "addChildDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Doctor doctor = org.parceler.Parcels.unwrap(getArguments().<Parcelable>getParcelable("DOCTOR_OBJ"));

        // With a null doctor the message argument is an empty string, so the message has no doctor
        // clause; otherwise it is "with " followed by doctor.name.
        String withDoctor = doctor != null ? "with " + doctor.name : "";

        builder.setTitle(R.string.title_dialog_add_child);
        builder.setMessage(getContext().getString(R.string.add_child_dialog_message, withDoctor));
        // A null listener makes LATER only dismiss the dialog.
        builder.setNegativeButton("LATER", null);
        builder.setPositiveButton("ADD CHILD", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                AddPatientActivity.navigateTo(getActivity());
            }
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set fonts
        AlertDialog dialog = (AlertDialog) getDialog();
        // super.onStart has shown the dialog by now, so its views can be found. The title is
        // looked up through the framework's "alertTitle" id by name because that id is not public.
        if (dialog != null) {
            // Get fields
            TextView alertTitle = (TextView) dialog.findViewById(
                    dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            Button doneButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button laterButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

            // Both typefaces are loaded from assets each time the dialog starts.
            Typeface hindMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Hind-Medium.ttf");
            Typeface hindRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Hind-Regular.ttf");

            laterButton.setTypeface(hindMedium);
            doneButton.setTypeface(hindMedium);
            alertTitle.setTypeface(hindMedium);
            message.setTypeface(hindRegular);
        }
    }
}
