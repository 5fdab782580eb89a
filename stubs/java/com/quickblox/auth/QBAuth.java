// Stand-in for the hosted SDK's auth entry point: checks that the SDK was initialised.
package com.quickblox.auth;

import sdk.core.settings.config.AppConfig;

public class QBAuth {
    public static void checkInit() {
        if (AppConfig.getInstance().appId == null) {
            throw new IllegalStateException("Initialise the SDK with the application's keys first");
        }
    }
}
