/*
 * Carries a single Contest in one public field.
 */
package com.melvidor.care.event;

import com.melvidor.care.db.model.Contest;

public class ContestEvent {
    public Contest contest;
}
