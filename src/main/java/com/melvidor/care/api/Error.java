/*
 * Holds the name, message and status of an API error body.
 */
package com.melvidor.care.api;

public class Error {
    String name;
    String message;
    String status;
}
