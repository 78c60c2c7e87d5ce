package com.melvidor.care.db.model;

/**
 * Where a contest stands against its start and end dates (CommonUtil.getContestStatus).
 */
public enum ContestStatus {
    UPCOMING,
    ONGOING,
    COMPLETED
}
