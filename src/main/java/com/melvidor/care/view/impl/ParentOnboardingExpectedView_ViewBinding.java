/*
 * Binds the views of a ParentOnboardingExpectedView layout into the target's fields and routes
 * clicks on four of them to the target's handler methods. The constructor looks up each view by id
 * under the source view and casts it to the field's type. It also keeps the four clickable views
 * in its own fields so that unbind can detach their listeners later. unbind clears the target's
 * fields and listeners and may run only once per binding; a second call throws.
 */
package com.melvidor.care.view.impl;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class ParentOnboardingExpectedView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ParentOnboardingExpectedView target;

    /**
     * Kept only so that unbind can remove the click listener set on each of these views.
     */
    private View viewBabyBirthday;
    private View viewBirthday;
    private View viewDontKnowCheckBox;
    private View viewGetStarted;

    public ParentOnboardingExpectedView_ViewBinding(ParentOnboardingExpectedView target) {
        // The target view itself is the root under which its children are looked up.
        this(target, target);
    }

    public ParentOnboardingExpectedView_ViewBinding(final ParentOnboardingExpectedView target, View source) {
        this.target = target;

        target.mIntroTitle = Utils.findRequiredViewAsType(source, R.id.intro_title, "field 'mIntroTitle'", FontTextView.class);
        target.mIntroBody = Utils.findRequiredViewAsType(source, R.id.intro_body, "field 'mIntroBody'", FontTextView.class);
        View view;
        // Both the birthday layout and the birthday text field call the same date-of-birth
        // handler, so a tap on either area behaves the same way.
        view = Utils.findRequiredView(source, R.id.baby_birthday_view, "field 'mBabyBirthdayView' and method 'onDateOfBirthClick'");
        target.mBabyBirthdayView = Utils.castView(view, R.id.baby_birthday_view, "field 'mBabyBirthdayView'", TextInputLayout.class);
        viewBabyBirthday = view;
        // DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not call the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateOfBirthClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday, "field 'mBirthDay' and method 'onDateOfBirthClick'");
        target.mBirthDay = Utils.castView(view, R.id.birthday, "field 'mBirthDay'", FontEditTextView.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateOfBirthClick();
            }
        });
        target.mFetusWeek = Utils.findRequiredViewAsType(source, R.id.fetus_week, "field 'mFetusWeek'", FontEditTextView.class);
        target.mFetusWeekContainer = Utils.findRequiredViewAsType(source, R.id.fetus_week_container, "field 'mFetusWeekContainer'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.dont_know_check_box, "field 'mCheckBox' and method 'onCheckBoxClicked'");
        // The "don't know" control is a text view that acts as a check box; its clicks go to
        // onCheckBoxClicked.
        target.mCheckBox = Utils.castView(view, R.id.dont_know_check_box, "field 'mCheckBox'", FontTextView.class);
        viewDontKnowCheckBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBoxClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_started, "field 'mGetStarted' and method 'onSubmit'");
        target.mGetStarted = Utils.castView(view, R.id.btn_get_started, "field 'mGetStarted'", Button.class);
        viewGetStarted = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler receives the clicked view; the other handlers take no
                // argument.
                target.onSubmit(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ParentOnboardingExpectedView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIntroTitle = null;
        target.mIntroBody = null;
        target.mBabyBirthdayView = null;
        target.mBirthDay = null;
        target.mFetusWeek = null;
        target.mFetusWeekContainer = null;
        target.mCheckBox = null;
        target.mGetStarted = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners, which capture the target.
        viewBabyBirthday.setOnClickListener(null);
        viewBabyBirthday = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewDontKnowCheckBox.setOnClickListener(null);
        viewDontKnowCheckBox = null;
        viewGetStarted.setOnClickListener(null);
        viewGetStarted = null;
    }
}
