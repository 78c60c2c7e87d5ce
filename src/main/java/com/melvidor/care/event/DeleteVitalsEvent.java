/*
 * Holds a Vitals entry and an isHeight flag, both set in the constructor and exposed only through
 * getters.
 */
package com.melvidor.care.event;

import com.melvidor.care.db.model.Vitals;

public class DeleteVitalsEvent {

    private Vitals mVitals;

    private boolean isHeight;

    public DeleteVitalsEvent(Vitals vitals, boolean isHeight) {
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
