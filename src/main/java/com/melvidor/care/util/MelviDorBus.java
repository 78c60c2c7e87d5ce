package com.melvidor.care.util;

import com.melvidor.care.util.toolbox.RxBus;

/**
 * The app-wide bus: user updates, login and OTP events, vitals, answer and question edits.
 */
public class MelviDorBus extends RxBus {
    private static MelviDorBus instance;

    public static synchronized MelviDorBus getInstance() {
        if (instance == null) {
            instance = new MelviDorBus();
        }
        return instance;
    }
}
