// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager): no Facebook activity ever returns a
// result here, so it handles none.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
