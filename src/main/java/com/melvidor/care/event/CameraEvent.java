/*
 * Carries a permission-granted flag and an action string; getAction returns the same public action
 * field.
 */
package com.melvidor.care.event;

public class CameraEvent {
    public boolean isPermissionAllowed;
    public String action;

    public CameraEvent(boolean isPermissionAllowed, String action ) {
        this.isPermissionAllowed = isPermissionAllowed;
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
