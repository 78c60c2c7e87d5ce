/*
 * Holds a network-availability flag, fixed at construction and read through isNetworkAvailable.
 */
package com.melvidor.care.event;

public class NetworkChangedEvent {

    private boolean mAvailable;

    public NetworkChangedEvent(boolean available) {
        mAvailable = available;
    }

    public boolean isNetworkAvailable() {
        return mAvailable;
    }
}
