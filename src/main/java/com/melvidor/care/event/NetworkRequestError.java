/*
 * Carries no data at all; only its type tells it apart.
 */
package com.melvidor.care.event;

public class NetworkRequestError {
}
