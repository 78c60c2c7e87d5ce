/*
 * Carries only a flag telling whether permission was allowed.
 */
package com.melvidor.care.event;

public class ContactsEvent {
    public boolean isPermissionAllowed;

    public ContactsEvent(boolean isPermission) {
        isPermissionAllowed = isPermission;
    }
}
