/*
 * Builds the onboarding screen where the user says whether their child is born or expected and
 * whether they are mom or dad, and collects the answers in a User that goes to an OnNextListener
 * when the next button is tapped. Each of the two cards holds its own copy of a gender picker.
 * Both copies share one image listener and one edit listener, and every pick or undo animates both
 * copies, so they always show the same state. Tapping a card expands or collapses it through
 * toggleCard and records whether the user is a parent or expecting. The isEditState flag links
 * these parts: a gender pick sets it, an edit tap clears it, and card toggles read it to decide
 * whether to show or hide the next button.
 */
package com.melvidor.care.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.User;
import com.melvidor.care.util.toolbox.AnimationUtils;
import com.melvidor.care.widget.FontTextView;

public class ParentOnboardingMainView extends RelativeLayout {

    /**
     * Kept for string lookups and for the animation helpers called from inside the listeners.
     */
    public Context mContext;

    public ParentOnboardingMainView(Context context) {
        this(context, null);
    }


    public ParentOnboardingMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ParentOnboardingMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @BindView(R.id.born_dad_mom_card_container) RelativeLayout mBornDadMomContainer;
    @BindView(R.id.expected_dad_mom_card_container) RelativeLayout mExpectedDamMomContainer;
    @BindView(R.id.user_intro_title) FontTextView mUserIntroTitle;
    @BindView(R.id.expected_kid_card) CardView mExpectedKidCard;
    @BindView(R.id.born_kid_card) CardView mBornKidCard;
    @BindView(R.id.onboard_card_container) RelativeLayout mCardContainer;
    @BindView(R.id.next_fab_button) FloatingActionButton mNextButton;
    @BindView(R.id.doctor_check_box) FontTextView mDoctorCheckBox;

    /**
     * These born-card children are looked up inside the born container, and the expected fields
     * below use the same ids inside the other container. Lookups are therefore scoped to each
     * container rather than run on this whole view.
     */
    private RelativeLayout bornGenderMale;
    private RelativeLayout bornGenderFemale;
    private ImageView bornGenderMaleImage;
    private ImageView bornGenderFemaleImage;
    private ImageView bornGenderMaleEdit;
    private ImageView bornGenderFemaleEdit;
    private FontTextView bornParentInfoTextText;
    private FontTextView bornGenderDividerText;
    private RelativeLayout expectedGenderMale;
    private RelativeLayout expectedGenderFemale;
    private ImageView expectedGenderMaleImage;
    private ImageView expectedGenderFemaleImage;
    private ImageView expectedGenderMaleEdit;
    private ImageView expectedGenderFemaleEdit;
    private FontTextView expectedParentInfoTextText;
    private FontTextView expectedGenderDividerText;

    /**
     * Holds the latest expand or collapse animation, so that toggleCard can ignore card taps while
     * it is still running.
     */
    private AnimatorSet mAnimatorSet;

    /**
     * The translation the front card moved by during the last expand. collapseCard animates back
     * from this value, so a collapse depends on an earlier expand having set it.
     */
    private float mDistanceToCenter;
    /**
     * Filled in step by step: gender by the gender picker, isParent by expandCard, and
     * unverifiedDoctor by the doctor check box.
     */
    private User mUser = new User();
    private OnNextListener mOnNextClickListener;
    /**
     * Mirrors mUser.unverifiedDoctor and decides which way the next check box tap toggles.
     */
    private boolean isDoctor;
    private View.OnClickListener mGenderImageClickListener;

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must run first, because the initialize methods below read the bound containers.
        ButterKnife.bind(this);

        initializeBornCardViews();
        initializeExpectedCardViews();
        // Both listeners are created here, before the two set calls below attach them; swapping
        // the order would attach null listeners.
        initializeBornCardClickListener();
        initializeExpectedCardClickListener();
        setEditViewClickListener();
        setImageClickListener();

        bornParentInfoTextText.setText(R.string.born_parent_gender_select);
        expectedParentInfoTextText.setText(R.string.expected_parent_gender_select);

    }

    private View.OnClickListener mGenderEditClickListener;
    /**
     * True while a gender is chosen. The image listener acts only when this is false and the edit
     * listener only when it is true, so the picker alternates between picking and editing.
     */
    private boolean                         isEditState;

    /**
     * Builds the listener shared by all four edit buttons; it undoes a gender pick.
     */
    private void initializeExpectedCardClickListener() {
        mGenderEditClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isEditState)
                    return;

                // Hides the next button, since no gender is chosen any more.
                showHideNextButton(false);
                mUser.gender     = null;
                isEditState = false;
                // The female edit button reverses the female-side animation (flag false), and any
                // other edit button reverses the male side. Both cards are reversed together so
                // they stay in sync.
                if (view.getId() == R.id.female_edit_button) {
                    AnimationUtils.animateViewReverse(false  , bornGenderMale, bornGenderFemale, bornGenderMaleEdit, bornGenderFemaleEdit, bornGenderDividerText, mContext, 94);
                    AnimationUtils.animateViewReverse(false, expectedGenderMale, expectedGenderFemale, expectedGenderMaleEdit, expectedGenderFemaleEdit, expectedGenderDividerText, mContext, 94);

                } else {

                    AnimationUtils.animateViewReverse(true, bornGenderMale, bornGenderFemale, bornGenderMaleEdit, bornGenderFemaleEdit, bornGenderDividerText, mContext, 94);
                    AnimationUtils.animateViewReverse(true, expectedGenderMale, expectedGenderFemale, expectedGenderMaleEdit, expectedGenderFemaleEdit, expectedGenderDividerText, mContext, 94);
                }



                // Restores the prompt texts that onFinishInflate first set.
                bornParentInfoTextText.setText(R.string.born_parent_gender_select);
                expectedParentInfoTextText.setText(R.string.expected_parent_gender_select);

            }

        };

    }

    /**
     * Builds the listener shared by all four gender images; it records the pick and animates both
     * pickers.
     */
    private void initializeBornCardClickListener() {
        mGenderImageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditState) return;
                isEditState = true;
                showHideNextButton(true);
                String s;
                // The female image sets FEMALE and puts "mom" into the info strings; any other
                // image sets MALE and puts "dad".
                if (view.getId() == R.id.gender_female_image) {
                    mUser.gender     = Gender.FEMALE;
                    s= "mom";
                    AnimationUtils.animateView(false  , bornGenderMale, bornGenderFemale, bornGenderMaleEdit, bornGenderFemaleEdit, bornGenderDividerText, mContext, 94);
                    AnimationUtils.animateView(false, expectedGenderMale, expectedGenderFemale, expectedGenderMaleEdit, expectedGenderFemaleEdit, expectedGenderDividerText, mContext, 94);

                } else {
                    mUser.gender     = Gender.MALE;
                    s= "dad";

                    AnimationUtils.animateView(true, bornGenderMale, bornGenderFemale, bornGenderMaleEdit, bornGenderFemaleEdit, bornGenderDividerText, mContext, 94);
                    AnimationUtils.animateView(true, expectedGenderMale, expectedGenderFemale, expectedGenderMaleEdit, expectedGenderFemaleEdit, expectedGenderDividerText, mContext, 94);
                }



                // Both cards show the same chosen word, for example "mom" after a female pick.
                bornParentInfoTextText.setText(mContext.getString(R.string.born_gender_selected_info   , s ));
                expectedParentInfoTextText.setText(mContext.getString(R.string.expected_gender_selected_info, s ));

            }
        };

    }

    /**
     * Scoped to the expected container, because the born container holds views with the same ids.
     */
    private void initializeExpectedCardViews() {
        expectedGenderMale = (RelativeLayout) mExpectedDamMomContainer.findViewById(R.id  .gender_male_view);
        expectedGenderFemale = (RelativeLayout) mExpectedDamMomContainer.findViewById(R.id.gender_female_view);
        expectedGenderMaleImage = (ImageView) mExpectedDamMomContainer.findViewById(R.id .gender_male_image);
        expectedGenderFemaleImage = (ImageView) mExpectedDamMomContainer.findViewById(R.id.gender_female_image);
        expectedGenderMaleEdit = (ImageView) mExpectedDamMomContainer.findViewById(R.id  .male_edit_button);
        expectedGenderFemaleEdit = (ImageView) mExpectedDamMomContainer.findViewById(R.id.female_edit_button);
        expectedGenderDividerText = (FontTextView) mExpectedDamMomContainer.findViewById(R.id.divider_text);
        expectedParentInfoTextText = (FontTextView) mExpectedDamMomContainer.findViewById(R.id.parent_info_text);
    }

    private void initializeBornCardViews() {
        bornGenderMale = (RelativeLayout) mBornDadMomContainer.findViewById(R.id.gender_male_view);
        bornGenderFemale = (RelativeLayout) mBornDadMomContainer.findViewById(R.id.gender_female_view);
        bornGenderMaleImage = (ImageView) mBornDadMomContainer.findViewById(R.id.gender_male_image);
        bornGenderFemaleImage = (ImageView) mBornDadMomContainer.findViewById(R.id.gender_female_image);
        bornGenderMaleEdit = (ImageView) mBornDadMomContainer.findViewById(R.id.male_edit_button);
        bornGenderFemaleEdit = (ImageView) mBornDadMomContainer.findViewById(R.id.female_edit_button);
        bornGenderDividerText = (FontTextView) mBornDadMomContainer.findViewById(R.id.divider_text);
        bornParentInfoTextText = (FontTextView) mBornDadMomContainer.findViewById(R.id.parent_info_text);
    }

    /**
     * Attaches the same listener to all four images, so a pick on either card drives both pickers.
     */
    private void setImageClickListener() {
        expectedGenderMaleImage.setOnClickListener(mGenderImageClickListener);
        expectedGenderFemaleImage.setOnClickListener(mGenderImageClickListener);
        bornGenderMaleImage.setOnClickListener(mGenderImageClickListener);
        bornGenderFemaleImage.setOnClickListener(mGenderImageClickListener);
    }

    /**
     * Attaches the same edit listener to all four edit buttons.
     */
    private void setEditViewClickListener() {
        bornGenderMaleEdit.setOnClickListener(mGenderEditClickListener);
        bornGenderFemaleEdit.setOnClickListener(mGenderEditClickListener);
        expectedGenderMaleEdit.setOnClickListener(mGenderEditClickListener);
        expectedGenderFemaleEdit.setOnClickListener(mGenderEditClickListener);
    }

    /**
     * A true argument means the expected card was tapped: the expected card becomes the front
     * card, the born card the back, and the back card slides by -500. A false argument swaps the
     * roles and slides the back card by +500.
     */
    private void toggleCard(boolean toCollapse) {
        // Drops the tap while an earlier card animation is still running, so two animations never
        // fight over the same layout params.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            return;
        }

        CardView frontCard = toCollapse? mExpectedKidCard : mBornKidCard;
        CardView backCard = toCollapse? mBornKidCard : mExpectedKidCard;
        RelativeLayout container = toCollapse? mExpectedDamMomContainer : mBornDadMomContainer;
        float translationY = toCollapse? -500 : 500;
        // The cast drops the fraction of the pixel size, which matches the int height that the
        // animations set from the same cast. For example, 120.6 px becomes 120, and the equality
        // test below matches a card collapsed by collapseCard.
        int cardMinHeight = (int) getResources().getDimension(R.dimen.card_min_height);

        // A card at its minimum height is collapsed and gets expanded; otherwise it collapses
        if (frontCard.getHeight() == cardMinHeight) {
            // Shows the next button on expand only if a gender is already picked; the collapse
            // branch hides it under the same condition.
            if (isEditState) {
                showHideNextButton(true);
            }

            // toCollapse is passed on as isExpecting, so expanding the expected card records
            // isParent false.
            expandCard(frontCard, backCard, container, translationY, toCollapse);
        } else {
            if (isEditState) {
                showHideNextButton(false);
            }
            collapseCard(frontCard, backCard, container, translationY,toCollapse);
        }

    }


    private void expandCard(final CardView frontCard, final CardView backCard, final RelativeLayout container, float translationY, final boolean isExpecting) {
        mUser.isParent = !isExpecting;
        // The translation that centers the card once it reaches full height: half the container
        // height, minus half the full card height, minus the card's current top. For example, a
        // container of 1000, a full height of 400 and y 100 give 500 - 200 - 100 = 200.
        // getHeight()/2 is integer division, so a height of 1001 also gives 500.
        mDistanceToCenter = (mCardContainer.getHeight() / 2) - (getResources().getDimension(R.dimen.card_full_height) / 2) - frontCard.getY();

        ObjectAnimator scaleBack = ObjectAnimator.ofFloat(backCard, "alpha", 1, 0);
        ObjectAnimator translateBack = ObjectAnimator.ofFloat(backCard, "translationY", 0, translationY);
        // Computes the same value as mDistanceToCenter inline.
        ObjectAnimator translateFront = ObjectAnimator.ofFloat(frontCard, "translationY", 0, (mCardContainer.getHeight() / 2) - (getResources().getDimension(R.dimen.card_full_height) / 2) - frontCard.getY());

        FastOutSlowInInterpolator pathInterpolator = new FastOutSlowInInterpolator();
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setInterpolator(pathInterpolator);

        // Animates the height from the card's current measured height up to the full height, as
        // whole pixels.
        ValueAnimator expandAnimation = ValueAnimator.ofInt(frontCard.getMeasuredHeightAndState(), (int) getResources().getDimension(R.dimen.card_full_height));

        // Each frame writes the animated height into the layout params; setLayoutParams asks for a
        // new layout, which resizes the card.
        expandAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = frontCard.getLayoutParams();
                layoutParams.height = value;
                frontCard.setLayoutParams(layoutParams);
            }
        });

        expandAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // INVISIBLE keeps the back card's space in the layout when expecting; GONE removes
                // it for the born case.
                backCard.setVisibility(isExpecting? View.INVISIBLE : View.GONE);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Reveals the picker container as soon as the expansion starts.
                container.setVisibility(View.VISIBLE);


            }
        });

        // The fade, both slides and the height change run together for 300 ms, using the set's
        // interpolator.
        mAnimatorSet.setDuration(300);
        mAnimatorSet.play(scaleBack).with(translateBack).with(translateFront).with(expandAnimation);

        mAnimatorSet.start();

    }

    private void collapseCard(final CardView frontCard, final CardView backCard, final RelativeLayout container, float translationY, boolean isExpecting) {

        // Animates the height back to the collapsed size, the same value toggleCard tests against.
        ValueAnimator collapseAnimation = ValueAnimator.ofInt(frontCard.getMeasuredHeightAndState(), (int) getResources().getDimension(R.dimen.card_min_height));

        collapseAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = frontCard.getLayoutParams();
                layoutParams.height = value;

                frontCard.setLayoutParams(layoutParams);

            }
        });

        collapseAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hides the picker container only after the card has shrunk.
                container.setVisibility(View.GONE);
            }
        });

        ObjectAnimator scaleBack = ObjectAnimator.ofFloat(backCard, "alpha", 0, 1);
        ObjectAnimator translateBack = ObjectAnimator.ofFloat(backCard, "translationY", translationY, 0);
        // Starts from the translation stored by the last expand and returns the card to its place.
        ObjectAnimator translateFront = ObjectAnimator.ofFloat(frontCard, "translationY", mDistanceToCenter, 0);

        LinearOutSlowInInterpolator pathInterpolator = new LinearOutSlowInInterpolator();
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setInterpolator(pathInterpolator);

        // A second listener on the same animation; both listeners receive the callbacks.
        collapseAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Makes the back card visible again before it fades in, undoing the INVISIBLE or
                // GONE that the expand set.
                backCard.setVisibility(View.VISIBLE);

            }
        });

        mAnimatorSet.setDuration(300);
        mAnimatorSet.play(scaleBack).with(translateBack).with(translateFront).with(collapseAnimation);
        mAnimatorSet.start();
    }

    /**
     * Showing grows the next button from scale 0 to 1 while fading the doctor check box out;
     * hiding does the reverse. Both run together in 100 ms.
     */
    private void showHideNextButton(boolean show) {
        ObjectAnimator scaleBackX;
        ObjectAnimator scaleBackY;
        ObjectAnimator uncheck;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());

        if (show) {
            scaleBackX = ObjectAnimator.ofFloat(mNextButton, "scaleX", 0, 1);
            scaleBackY = ObjectAnimator.ofFloat(mNextButton, "scaleY", 0, 1);
            uncheck = ObjectAnimator.ofFloat(mDoctorCheckBox, "alpha", 1, 0);
            // The button is made visible before scaling from 0; the hide branch instead makes the
            // check box visible before fading it in.
            mNextButton.setVisibility(View.VISIBLE);
        } else {
            scaleBackX = ObjectAnimator.ofFloat(mNextButton, "scaleX", 1, 0);
            scaleBackY = ObjectAnimator.ofFloat(mNextButton, "scaleY", 1, 0);
            uncheck = ObjectAnimator.ofFloat(mDoctorCheckBox, "alpha", 0, 1);

            mDoctorCheckBox.setVisibility(View.VISIBLE);

        }

        animatorSet.setDuration(100);
        animatorSet.play(scaleBackX).with(scaleBackY).with(uncheck);

        animatorSet.start();
    }

    @OnClick(R.id.next_fab_button)
    void onCardClick(View view) {
        // Passes the User instance that this view has filled in, so setOnNextListener must be
        // called before the button can be tapped.
        mOnNextClickListener.onNext(mUser);
    }

    @OnClick(R.id.doctor_check_box)
    void onCheckBoxClicked() {
        // Each tap flips isDoctor and mUser.unverifiedDoctor together and swaps the check box icon
        // to match.
        if (!isDoctor) {
            isDoctor = true;
            mUser.unverifiedDoctor = true;
            mDoctorCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_accent, 0, 0, 0);
            // The snackbar appears only when the box is being checked, not when it is cleared.
            Snackbar.make(mDoctorCheckBox, R.string.snackbar_doctor_selected, Snackbar.LENGTH_LONG).show();
        } else {
            isDoctor = false;
            mUser.unverifiedDoctor = false;
            mDoctorCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_check_box_blank, 0, 0, 0);

        }

    }

    @SuppressWarnings("unused")
    @OnClick(R.id.born_kid_card)
    public void onClick() {
        // The born card becomes the front card.
        toggleCard(false);

    }

    @SuppressWarnings("unused")
    @OnClick(R.id.expected_kid_card)
    public void onExpectedClick() {
        // The expected card becomes the front card.
        toggleCard(true);

    }

    public void setUserName() {
        User user = CareServiceHelper.getUser();
        // Formats the name of the User returned by CareServiceHelper.getUser() into the intro
        // title.
        mUserIntroTitle.setText(getContext().getString(R.string.user_intro_title, user.name));
    }

    /**
     * The listener is required by onCardClick.
     */
    public void setOnNextListener(OnNextListener listener) {
        mOnNextClickListener = listener;
    }

    /**
     * Receives the collected User when the next button is tapped.
     */
    public interface OnNextListener {
        void onNext(User user);
    }

}
