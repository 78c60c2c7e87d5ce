/*
 * Lets a parent describe an expected child by a due date chosen in a dialog or, after toggling a
 * check-box text, by a week count typed into a second field. The toggle swaps which input is
 * visible and clears the other value from the shared Patient. On get started, only the value that
 * matches the current toggle state is copied in. The Patient, marked expected, goes to the
 * listener given to setOnSubmitListener; setGender only changes the title wording.
 */
package com.melvidor.care.view.impl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class ParentOnboardingExpectedView extends RelativeLayout {

    @BindView(R.id.intro_title)
    FontTextView mIntroTitle;
    @BindView(R.id.intro_body)
    FontTextView mIntroBody;
    @BindView(R.id.birthday)
    FontEditTextView mBirthDay;
    @BindView(R.id.fetus_week)
    FontEditTextView mFetusWeek;
    @BindView(R.id.fetus_week_container)
    TextInputLayout mFetusWeekContainer;
    @BindView(R.id.btn_get_started)
    Button mGetStarted;
    @BindView(R.id.check_box_fetus_visibility)
    FontTextView mCheckBox;
    @BindView(R.id.baby_birthday_view)
    TextInputLayout mBabyBirthdayView;

    private Context mContext;
    /**
     * False means the date input is active; true means the week-count input is active.
     */
    private boolean ischeckBoxClicked = false;
    private OnSubmitListener mOnNextClickListener;
    private Date mDateofBirth = null;
    /**
     * One Patient lives for the whole view, so values set on one submit remain on the next unless
     * the toggle clears them.
     */
    private Patient mPatient = new Patient();

    public interface OnSubmitListener {
        void onSubmit(Patient newPatient);
    }

    public ParentOnboardingExpectedView(Context context) {
        this(context, null);
    }

    public ParentOnboardingExpectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentOnboardingExpectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mBirthDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_event_grey_24dp, 0);
        // Typing is blocked so the date can only come from the picker.
        mBirthDay.setKeyListener(null);
        mBabyBirthdayView.setFocusable(true);
        // mBirthDay.performClick runs the listener bound above, which opens the date picker as
        // soon as the view is inflated.
        mBabyBirthdayView.performClick();
        mBirthDay.performClick();
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnNextClickListener = listener;
    }

    @OnClick(R.id.birthday)
    void onDateOfBirthClick() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBirthDay.getWindowToken(), 0);
        Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based: monthOfYear 11 is shown as 12.
                mBirthDay.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                mDateofBirth = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // An expected birth date can be no earlier than tomorrow.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        datePickerDialog.show();
    }

    public void setGender(Gender gender) {
        // MALE gives the "dad" wording; any other value, null included, gives "mom".
        mIntroTitle.setText(mContext.getString(R.string.expected_baby_info, gender == Gender.MALE ? "dad" : "mom"));
    }

    @OnClick(R.id.btn_get_started)
    void onSubmit(View view) {
        // With the toggle off, a picked date is copied in; if none was picked, any date already on
        // mPatient stays.
        if (!ischeckBoxClicked && mDateofBirth != null) {
            mPatient.dateOfBirth = mDateofBirth;
        }
        // With the toggle on, a non-empty week count is stored as the typed text, not as a number.
        if (ischeckBoxClicked && CommonUtil.isNotEmpty(mFetusWeek.getText().toString())) {
            mPatient.weekCount = mFetusWeek.getText().toString();
        }
        mPatient.isExpected = true;
        mOnNextClickListener.onSubmit(mPatient);
    }

    @OnClick(R.id.check_box_fetus_visibility)
    void onCheckBoxClicked() {
        if (!ischeckBoxClicked) {
            ischeckBoxClicked = true;
            mCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_accent, 0, 0, 0);
            mBabyBirthdayView.setVisibility(INVISIBLE);
            mFetusWeekContainer.setVisibility(VISIBLE);
            // mDateofBirth still holds the picked date, so switching back and submitting copies it
            // in again.
            mPatient.dateOfBirth = null;
        } else {
            ischeckBoxClicked = false;
            mCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_blank, 0, 0, 0);
            mBabyBirthdayView.setVisibility(VISIBLE);
            mFetusWeekContainer.setVisibility(INVISIBLE);
            // Only the stored week count is cleared; the typed text stays in the field.
            mPatient.weekCount = null;
        }
    }
}
