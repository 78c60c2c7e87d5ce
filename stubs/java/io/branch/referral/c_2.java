// Stand-in for Branch (io.branch.referral.Branch, obfuscated as io.branch.referral.c_2): the deep-link/attribution
// service is outside; this takes the calls and does nothing else.
package io.branch.referral;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    /** getInstance() */
    public static c_2 b() {
        return INSTANCE;
    }

    /** setIdentity(String) */
    public void a(String userId) {
    }
}
