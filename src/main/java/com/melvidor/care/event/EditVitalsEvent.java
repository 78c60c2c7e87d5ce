/*
 * Holds a Vitals entry and an isHeight flag, set once in the constructor and read through getters.
 */
package com.melvidor.care.event;

import com.melvidor.care.db.model.Vitals;

public class EditVitalsEvent {

    private Vitals mVitals;

    private boolean isHeight;

    public EditVitalsEvent(Vitals vitals, boolean isHeight) {
        this.mVitals = vitals;
        this.isHeight = isHeight;
    }

    public Vitals getVitals() {
        return mVitals;
    }

    public boolean isHeight() {
        return isHeight;
    }
}
