// Stand-in for the hosted SDK's auth entry point (obfuscated name): checks that the SDK was initialised.
package d.g.a.b;

import sdk.core.settings.config.AppConfig;

public class a_2 {
    public static void a() {
        if (AppConfig.getInstance().appId == null) {
            throw new IllegalStateException("Initialise the SDK with the application's keys first");
        }
    }
}
