// Stand-in for firebase messaging: only its auto-init setting (field b, m = isEnabled).
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    public final AutoInit b = new AutoInit();

    public static final class AutoInit {
        public boolean enabled = true;

        public boolean m() {
            return enabled;
        }
    }
}
