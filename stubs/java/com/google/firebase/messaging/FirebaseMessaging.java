// Stand-in for firebase messaging: only its auto-init setting.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    public final AutoInit autoInit = new AutoInit();

    public static final class AutoInit {
        public boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
