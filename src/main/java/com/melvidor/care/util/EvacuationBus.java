package com.melvidor.care.util;

import com.melvidor.care.util.toolbox.RxBus;

/**
 * Carries the emergency evacuation event from the push command to the open screen.
 */
public class EvacuationBus extends RxBus {
    private static EvacuationBus instance;

    public static synchronized EvacuationBus getInstance() {
        if (instance == null) {
            instance = new EvacuationBus();
        }
        return instance;
    }
}
