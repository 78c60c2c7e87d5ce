package com.melvidor.care.util;

import com.melvidor.care.util.toolbox.RxBus;

/**
 * Carries network and HTTP failure events to the screen in the foreground.
 */
public class ErrorEventBus extends RxBus {
    private static ErrorEventBus instance;

    public static synchronized ErrorEventBus getInstance() {
        if (instance == null) {
            instance = new ErrorEventBus();
        }
        return instance;
    }
}
