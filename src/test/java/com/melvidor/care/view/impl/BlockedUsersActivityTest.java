/*
 * Checks the blocked-users screen against chat contacts stored only in the local DBFlow database.
 * The first test stores two blocked contacts and one unblocked contact, expects only the blocked
 * pair to be listed, and unblocks one. It then reads the flags back from the database to confirm
 * that only that user changed. The second test stores one unblocked contact and expects the empty
 * view with its message.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.User_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Review the users blocked in chat, and unblock one. */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /** A chat contact as the chat keeps it on the device. */
    private static void contact(String id, String name, boolean blocked) {
        // The row is saved through DBFlow, and remote_id is the key that blocked() uses to find it
        // again.
        User user = new User();
        user.remote_id = id;
        user.name = name;
        user.isBlocked = blocked;
        user.save();
    }

    private static boolean blocked(String id) {
        // The flag is queried fresh from the database, so it reflects what the unblock wrote
        // rather than any object held in memory.
        return new Select().from(User.class).where(User_Table.remote_id.eq(id)).querySingle().isBlocked;
    }

    @Test
    public void listsBlockedUsersAndUnblocksOneOnTheDevice() {
        Backend.login("Ravi Kumar", "9876544401", true);
        contact("u-nisha", "Nisha Menon", true);
        contact("u-kabir", "Kabir Shah", true);
        contact("u-leela", "Leela Das", false);
        try (ActivityController<BlockedUsersActivity> c = Robolectric.buildActivity(BlockedUsersActivity.class).setup()) {
            RecyclerView list = c.get().findViewById(R.id.blocked_list);
            // Two rows are expected: the two blocked contacts out of the three stored.
            Backend.waitFor(() -> list.getChildCount() == 2);
            assertTrue(Backend.shows(list, "Nisha Menon") && Backend.shows(list, "Kabir Shah"));
            assertFalse(Backend.shows(list, "Leela Das"));
            // The row order is not fixed, so the test picks whichever row shows the name of the
            // user to unblock.
            View kabir = Backend.shows(list.getChildAt(0), "Kabir Shah") ? list.getChildAt(0) : list.getChildAt(1);
            kabir.findViewById(R.id.user_unblock).performClick();
            assertEquals("User unblocked", ShadowToast.getTextOfLatestToast());
            // The flag is read right after the click, so the database write must already have
            // happened by then.
            assertFalse(blocked("u-kabir"));
            // Only the clicked user is unblocked: the other blocked contact keeps its flag.
            assertTrue(blocked("u-nisha"));
            // The list refreshes after the write, so the test waits until the unblocked user's row
            // is gone.
            Backend.waitFor(() -> !Backend.shows(list, "Kabir Shah"));
        }
    }

    @Test
    public void sayWhenNoUserIsBlocked() {
        Backend.login("Ravi Kumar", "9876544402", true);
        contact("u-leela", "Leela Das", false);
        try (ActivityController<BlockedUsersActivity> c = Robolectric.buildActivity(BlockedUsersActivity.class).setup()) {
            View empty = c.get().findViewById(R.id.empty_view);
            // The empty view becomes visible only once loading finds no blocked contact, so the
            // test waits for it.
            Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertTrue(Backend.shows(empty, "No blocked users"));
        }
    }
}
