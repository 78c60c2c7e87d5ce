package com.melvidor.care.sync;

/**
 * Utility class to hold various Account information
 */
public class CareAccount {
    public static final String ACCOUNT_NAME = "Melvidor Care";
    /**
     * Account type that every getAccountsByType lookup filters on.
     */
    public static final String ACCOUNT_TYPE = "com.melvidor.care.auth";
    public static final String ACCOUNT_ARG = "MELVIDOR_CARE_ACCOUNT";
}
