/*
 * Holds a baby name and a Gender, both final and set in the constructor, and exposes them through
 * getBabyName and getGender.
 */
package com.melvidor.care.event;

import com.melvidor.care.db.model.Gender;

public class OnboardingNextEvent {

    private final String mBabyName;
    private final Gender mGender;

    public OnboardingNextEvent(final String name, final Gender gender) {
        mBabyName = name;
        mGender = gender;
    }

    public String getBabyName() {
        return mBabyName;
    }

    public Gender getGender() {
        return mGender;
    }
}
