/*
 * Two poll states, each carrying an Android string resource id that getStatusName returns.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;

public enum PollStatus {
    ONGOING(R.string.contest_status_ongoing),
    COMPLETED(R.string.contest_status_completed);

    int statusName;

    PollStatus(int statusName) {
        this.statusName = statusName;
    }

    public int getStatusName() {
        return statusName;
    }

}
