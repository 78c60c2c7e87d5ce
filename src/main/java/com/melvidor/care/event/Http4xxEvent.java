/*
 * Holds an error message string, set in the constructor and read through getErrorMessage.
 */
package com.melvidor.care.event;

public class Http4xxEvent {

    private String mErrorMessage;

    public Http4xxEvent(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
