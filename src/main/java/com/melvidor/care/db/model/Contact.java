/*
 * Holds one phone contact for the invite list and maps its state to Android resource ids. Invited
 * contacts get the green check, green text and no button background; others get the invite button
 * background and grey text. The avatar colour comes from a fixed palette chosen by the name's
 * hash, so the same name always gets the same colour.
 */
package com.melvidor.care.db.model;

import com.melvidor.care.R;

public class Contact {
    private final int[] colors = {
            R.color.contact_blue,
            R.color.contact_blue_light,
            R.color.contact_green,
            R.color.contact_orange,
            R.color.contact_orange_light,
            R.color.contact_yellow,
            R.color.contact_purple,
            R.color.contact_red
    };

    public String mobile;
    public String name;
    public String contactId;
    public boolean inviteSend;

    public int getInviteBackground() {
        // 0 stands for no background resource once the invite has been sent.
        return inviteSend ? 0 : R.drawable.background_invite_button;
    }


    /**
     * Requires a non-null name. The absolute hash is taken modulo the palette size of eight, so a
     * hash of -13 gives 13 % 8 = 5, the sixth colour.
     */
    public int getImageBackgroundColor() {
        return colors[Math.abs(name.hashCode()) % colors.length];
    }

    public int getInvitedTextColor() {
        return inviteSend ?R.color.invited_green: R.color.text_grey;
    }

    public int getInvitedDrawable() {
        // 0 means no drawable is shown for contacts not yet invited.
        return inviteSend ? R.drawable.ic_check_green_24dp : 0;
    }

}
