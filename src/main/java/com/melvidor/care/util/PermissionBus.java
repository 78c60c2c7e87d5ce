package com.melvidor.care.util;

import com.melvidor.care.util.toolbox.RxBus;

/**
 * Carries runtime-permission results (CameraEvent, ContactsEvent) to the screen that asked.
 */
public class PermissionBus extends RxBus {
    private static PermissionBus instance;

    public static synchronized PermissionBus getInstance() {
        if (instance == null) {
            instance = new PermissionBus();
        }
        return instance;
    }
}
