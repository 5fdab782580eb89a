// Stand-in for the ad SDK's crypto engine factories: Tink's.
package ads.internal.bridge;

import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.EngineWrapper;

import java.security.KeyFactory;

public final class KeyFactoryEngine {
    public static final EngineFactory<EngineWrapper.TKeyFactory, KeyFactory> KEY_FACTORY = EngineFactory.KEY_FACTORY;
}
