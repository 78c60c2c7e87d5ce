package com.melvidor.care.api;

//Generic error handler for request response
public class CareResponse {
    /**
     * Filled from a 4xx response body; null when the body has no "error" object.
     */
    Error error;
}
