package ads.internal.bridge;

import ads.api.internal.Clock;
import ads.common.util.Checks;

public final class StringProviderDelegate
implements ValueProvider {
    public final ProviderModule owner;

    public StringProviderDelegate(ProviderModule providerModule) {
        this.owner = providerModule;
    }

    @Override
    public final Object get() {
        ProviderModule module = this.owner;
        String string = Clock.instance.utilities.resolve(module.input, module.settings.value);
        // A null result fails here with this message instead of reaching consumers of the provided
        // String.
        Checks.checkNotNull(string, "Cannot return null from a non-@Nullable @Provides method");
        return string;
    }
}
