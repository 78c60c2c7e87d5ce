/*
 * Shows an AlertDialog for a date plus a height and/or weight for one patient, and sends the
 * result out as bus events. onCreateDialog reads the PATIENT_OBJ, VITALS_OBJ and VITAL arguments;
 * a present VITALS_OBJ switches to edit mode, which pre-fills the fields and can hide the field
 * VITAL does not name. The OK button's handler is replaced once the dialog is shown, so bad input
 * leaves the dialog open. A valid entry posts an edit or add event. The date field opens a date
 * picker, and the delete icon posts a delete event. Bindings made in onCreateDialog are released
 * in onDestroyView.
 */
package com.melvidor.care.view.impl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.event.DeleteVitalsEvent;
import com.melvidor.care.event.EditVitalsEvent;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.parceler.Parcels;

/**
 * Adds a height/weight entry, or edits or deletes an existing one when a Vitals object is passed.
 * Results leave only as events on MelviDorBus.
 */
public class AddGrowthVitalsDialog extends DialogFragment {

  private Unbinder unbinder;

  @BindView(R.id.date)
  FontEditTextView mDateView;

  @BindView(R.id.weight)
  FontEditTextView mWeightView;

  @BindView(R.id.height)
  FontEditTextView mHeightView;

  @BindView(R.id.title_height)
  FontTextView mHeightTitle;

  @BindView(R.id.title_weight)
  FontTextView mWeightTitle;

  @BindView(R.id.delete_button)
  ImageView mDeleteButton;

  @BindView(R.id.title)
  FontTextView mTitle;

  /**
   * True only when VITALS_OBJ holds a Vitals; it selects the edit branch in the OK handler and
   * marks the dialog as one that can delete.
   */
  private boolean isEditDialog;

  /**
   * Set only in edit mode with a VITAL argument: false when VITAL matches the weight string
   * ignoring case, true otherwise. It is otherwise left false, and that value is what the edit and
   * delete events carry.
   */
  private boolean isHeight;

  private Vitals mVital;

  /**
   * Kept so the show listener can reach the OK button and so the handlers can dismiss the dialog.
   */
  private AlertDialog mDialog;

  /**
   * Its dateOfBirth is the lower bound in validateDate, so PATIENT_OBJ must be supplied whenever a
   * date is validated.
   */
  private Patient mPatient;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_growth_vitals, null);
    Parcelable patientParcel = getArguments().getParcelable("PATIENT_OBJ");
    mVital = Parcels.unwrap(getArguments().getParcelable("VITALS_OBJ"));
    // A missing VITAL argument yields null, which skips both the hiding and the focus blocks
    // below.
    String isHeightOrWeight = getArguments().getString("VITAL", null);
    if (mVital != null) isEditDialog = true;
    mPatient = Parcels.unwrap(patientParcel);

    // Must run after inflation and before the fields are used below; the returned unbinder is
    // released in onDestroyView.
    unbinder = ButterKnife.bind(this, dialogView);

    if (isEditDialog) {
      // Shows the stored value unrounded, in the form Float.parseFloat reads back.
      mWeightView.setText(String.valueOf(mVital.weight));
      mHeightView.setText(String.valueOf(mVital.height));
      mDateView.setText(DateUtil.toPrettyDateWithoutTime(mVital.date));
    } else {
      mDateView.setText(DateUtil.toPrettyDateWithoutTime(new Date()));
      // Delete acts on mVital, which exists only when editing, so the icon is hidden when adding.
      mDeleteButton.setVisibility(View.GONE);
    }

    mDateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vector_event_grey_24dp, 0);

    builder.setView(dialogView);
    // Null listeners here; the real OK handling is attached in onShow so that the default
    // dismiss-on-click is bypassed.
    builder.setPositiveButton(android.R.string.ok, null)
        .setNegativeButton(android.R.string.cancel, null);
    mDialog = builder.create();

    // Asks for the soft keyboard to be shown when the dialog window appears.
    mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    // The hidden field still holds its pre-filled text and is parsed on OK. If the stored height
    // was null, the hidden field reads "null", parsing fails, and null is written back.
    if (isHeightOrWeight != null && isEditDialog) {
      if (isHeightOrWeight.equalsIgnoreCase(getString(R.string.weight))) {
        isHeight = false;
        mHeightTitle.setVisibility(View.GONE);
        mHeightView.setVisibility(View.GONE);
        mTitle.setText(R.string.title_dialog_update_weight);
      } else {
        isHeight = true;
        mWeightTitle.setVisibility(View.GONE);
        mWeightView.setVisibility(View.GONE);
        mTitle.setText(R.string.title_dialog_update_height);
      }
    }

    // In add mode both fields stay visible; only focus is steered toward the one VITAL names.
    if (isHeightOrWeight != null && !isEditDialog) {
      if (isHeightOrWeight.equalsIgnoreCase(getString(R.string.weight))) {
        mWeightView.requestFocus(mWeightView.getText().length());
      } else {
        mHeightView.requestFocus(mHeightView.getText().length());
      }
    }

    mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        // getButton returns the button only after the dialog is shown, hence this listener;
        // replacing the click handler keeps the dialog open on failure.
        Button b = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            String date = mDateView.getText().toString();
            if (CommonUtil.isNotEmpty(date)) {
              Float height = null;
              Float weight = null;
              // Blank or non-numeric text leaves the value null: "72.5" gives 72.5f, while ""
              // gives null.
              try {
                height = Float.parseFloat(mHeightView.getText().toString());
              } catch (NumberFormatException ignored) {
              }
              try {
                weight = Float.parseFloat(mWeightView.getText().toString());
              } catch (NumberFormatException ignored) {
              }
              Date clientDate = DateUtil.parsePrettyDateWithoutTime(date);
              boolean isValid = validateDate(clientDate);

              if (isValid) {

                // At least one value must parse. If both are null, nothing is posted and the
                // dialog stays open with no message.
                if (isEditDialog && (height != null || weight != null)) {

                  // mVital is changed in place. The dialog closes even when the bus has no
                  // observers and nothing is posted.
                  mDialog.dismiss();
                  mVital.height = height;
                  mVital.weight = weight;
                  mVital.date = clientDate;
                  if (MelviDorBus.getInstance().hasObservers()) {
                    MelviDorBus.getInstance()
                        .post(new EditVitalsEvent(mVital, isHeight));
                  }
                } else if (height != null || weight != null) {
                  // Unlike the edit path, the add event is posted whether or not the bus has
                  // observers.
                  MelviDorBus.getInstance()
                      .post(new GrowthChartActivity.AddVitalsEvent(weight, height, clientDate));
                  mDialog.dismiss();
                }
              }
            } else {
              Snackbar.make(dialogView, R.string.snackbar_valid_date, Snackbar.LENGTH_LONG).show();

            }
          }
        });
      }
    });
    return mDialog;
  }

  /**
   * Rejects a future date and a date before the birth day, setting the error on the date field. An
   * entry at midnight on the birth day is not after a birth time later that day, but isSameDay
   * lets it pass.
   */
  private boolean validateDate(Date clientDate) {
    if (DateUtil.isFutureDate(clientDate)) {
      mDateView.setError(getString(R.string.error_date_in_future));
      return false;
    }
    if (clientDate != null && !DateUtil.isSameDay(clientDate, mPatient.dateOfBirth)
        && !clientDate.after(mPatient.dateOfBirth)) {
      mDateView.setError(getString(R.string.error_date_is_past_dob));
      return false;
    }
    return true;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields and detaches the date and delete click listeners.
    unbinder.unbind();
  }

  /**
   * Opens a picker seeded with today. The max date stops future days from being picked, and the
   * chosen day is written in the display format that the OK handler parses back.
   */
  @OnClick
  void onDateOfBirthClick() {
    final Calendar calendar = Calendar.getInstance();
    DatePickerDialog dialog = new DatePickerDialog(getActivity(),
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // The picker's zero-based month matches GregorianCalendar's, and the result is
            // midnight local time on the chosen day.
            Date date = new GregorianCalendar(year, month, dayOfMonth).getTime();
            mDateView.setText(DateUtil.toPrettyDateWithoutTime(date));
          }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

    dialog.show();
  }

  @OnClick
  void onDeleteButton() {
    // The event carries mVital, which is null in add mode, but the icon is hidden in that mode.
    mDialog.dismiss();
    if (MelviDorBus.getInstance().hasObservers()) {
      MelviDorBus.getInstance().post(new DeleteVitalsEvent(mVital, isHeight));
    }
  }
}
