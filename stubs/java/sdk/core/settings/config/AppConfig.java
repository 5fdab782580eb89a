// Stand-in for the hosted SDK's settings: application keys and the REST and chat endpoints.
package sdk.core.settings.config;

import android.content.Context;

/**
 * Holds no addresses of its own: the endpoints come from the run's settings (system properties
 * sdk.apiEndpoint, sdk.chatHost, sdk.chatDomain, sdk.chatPort) or are set before use.
 */
public class AppConfig {
    public static AppConfig instance;

    public Context context;
    public String appId;
    public String authKey;
    public String authSecret;
    public String accountKey;
    public String apiEndpoint = System.getProperty("sdk.apiEndpoint");
    public String chatHost = System.getProperty("sdk.chatHost");
    public String chatDomain = System.getProperty("sdk.chatDomain", chatHost);
    /** 0 keeps the connection's own port. */
    public int chatPort = Integer.getInteger("sdk.chatPort", 0);

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context, String appId, String authKey, String authSecret) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.authKey = authKey;
        this.authSecret = authSecret;
    }

    public String getChatHost() {
        return chatHost;
    }

    public String getChatDomain() {
        return chatDomain;
    }
}
