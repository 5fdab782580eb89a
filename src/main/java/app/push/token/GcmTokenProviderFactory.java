/*
 * Keeps the given context and builds a new GcmTokenProvider from it on every create call, so each
 * provider gets its own InstanceID for that context.
 */
package app.push.token;

import android.content.Context;

public class GcmTokenProviderFactory implements TokenProviderFactory {

    public Context context;

    public GcmTokenProviderFactory(Context context) {
        this.context = context;
    }

    @Override
    public TokenProvider create() {
        return new GcmTokenProvider(context);
    }
}
