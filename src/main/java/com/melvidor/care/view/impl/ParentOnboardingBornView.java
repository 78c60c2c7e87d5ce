/*
 * Lets a parent enter a child who is already born: a name, a birth date picked from a dialog, and
 * a gender picked by tapping a boy or girl image. Choosing a gender animates the two gender
 * panels, shows the get-started button, and blocks further gender taps until an edit button
 * reverses the animation. On get started, the values are packed into a new Patient marked not
 * expected and passed to the listener set through setOnSubmitListener.
 */
package com.melvidor.care.view.impl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.util.toolbox.AnimationUtils;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ParentOnboardingBornView extends RelativeLayout {

    @BindView(R.id.intro_title)
    FontTextView mIntroTitle;
    @BindView(R.id.intro_body)
    FontTextView mIntroBody;
    @BindView(R.id.baby_name)
    FontEditTextView mBabyName;
    @BindView(R.id.birthday)
    FontEditTextView mBirthDay;
    @BindView(R.id.kid_male_edit_button)
    ImageView mKidMaleEditButton;
    @BindView(R.id.kid_female_edit_button)
    ImageView mKidFemaleEditButton;
    @BindView(R.id.kid_female_view)
    RelativeLayout mKidFemaleView;
    @BindView(R.id.kid_male_view)
    RelativeLayout mKidMaleView;
    @BindView(R.id.divider_text)
    FontTextView mDividerText;
    @BindView(R.id.btn_get_started)
    Button mGetStarted;
    @BindView(R.id.kid_info_text)
    FontTextView mKidInfoText;

    private Context mContext;
    private OnSubmitListener mOnNextClickListener;
    /**
     * True once a gender is chosen; onGenderClick acts only when it is false and onEditClick only
     * when it is true.
     */
    private boolean isEditState;
    /**
     * onEditClick does not clear this, so the last chosen gender is still submitted after an edit
     * unless another is picked.
     */
    private Gender mGender;
    private Patient mPatient;
    /**
     * Stays null until a date is set in the picker, and a null date is passed on to the Patient as
     * it is.
     */
    private Date mDateofBirth = null;

    public interface OnSubmitListener {
        void onSubmit(Patient newPatient);
    }

    public ParentOnboardingBornView(Context context) {
        this(context, null);
    }

    public ParentOnboardingBornView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentOnboardingBornView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the inflated children, so it happens here rather than in the constructors.
        ButterKnife.bind(this);
        mBirthDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_event_grey_24dp, 0);
        // With no key listener the field takes no typed text, so the date can only come from the
        // picker.
        mBirthDay.setKeyListener(null);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnNextClickListener = listener;
    }

    /**
     * Both the text field and its container open the picker.
     */
    @OnClick({R.id.birthday, R.id.baby_birthday_view})
    void onDateOfBirthClick() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBirthDay.getWindowToken(), 0);

        // The dialog opens on today's date.
        Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's months are zero-based, so the shown month adds one: 5 March 2020
                // arrives as monthOfYear 2 and shows as 5/3/2020, while GregorianCalendar takes
                // the zero-based month directly.
                mBirthDay.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                mDateofBirth = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @OnClick({R.id.kid_male_image, R.id.kid_female_image})
    void onGenderClick(View v) {
        if (isEditState) return;
        isEditState = true;
        if (v.getId() == R.id.kid_male_image) {
            mGender = Gender.MALE;
            // The first argument is true for the male image and false for the female one; the
            // other arguments are the same in both calls.
            AnimationUtils.animateView(true, mKidMaleView, mKidFemaleView, mKidMaleEditButton, mKidFemaleEditButton, mDividerText, mContext, 70);
            mKidInfoText.setText(mContext.getString(R.string.boy_selected_info, "son"));
        } else {
            mGender = Gender.FEMALE;
            AnimationUtils.animateView(false, mKidMaleView, mKidFemaleView, mKidMaleEditButton, mKidFemaleEditButton, mDividerText, mContext, 70);
            mKidInfoText.setText(mContext.getString(R.string.girl_selected_info, "daughter"));
        }
        mGetStarted.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.kid_male_edit_button, R.id.kid_female_edit_button})
    void onEditClick(View v) {
        if (!isEditState) return;
        isEditState = false;
        if (v.getId() == R.id.kid_male_edit_button) {
            // Each edit button reverses the animation with the same side flag its gender used.
            AnimationUtils.animateViewReverse(true, mKidMaleView, mKidFemaleView, mKidMaleEditButton, mKidFemaleEditButton, mDividerText, mContext, 70);
        } else {
            AnimationUtils.animateViewReverse(false, mKidMaleView, mKidFemaleView, mKidMaleEditButton, mKidFemaleEditButton, mDividerText, mContext, 70);
        }
        // Restores the prompt text; the get-started button stays visible.
        mKidInfoText.setText(mContext.getString(R.string.kid_select_info));
    }

    @OnClick(R.id.btn_get_started)
    void onSubmit(View view) {
        // A fresh Patient is built on each press, so a Patient already handed to the listener is
        // not changed later.
        mPatient = new Patient();
        mPatient.name = mBabyName.getText().toString();
        mPatient.gender = mGender;
        mPatient.dateOfBirth = mDateofBirth;
        mPatient.isExpected = false;
        // setOnSubmitListener must be called before the button is pressed.
        mOnNextClickListener.onSubmit(mPatient);
    }
}
