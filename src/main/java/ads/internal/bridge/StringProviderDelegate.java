/*
 * Supplies a string built from the module's input and settings value through the Clock instance's
 * utilities.
 */
package ads.internal.bridge;

import ads.api.internal.Clock;

import com.google.common.base.Preconditions;

public final class StringProviderDelegate
implements InstanceFactory {
    public final ProviderModule owner;

    public StringProviderDelegate(ProviderModule providerModule) {
        this.owner = providerModule;
    }

    @Override
    public final Object get() {
        ProviderModule module = this.owner;
        String value = Clock.instance.utilities.resolve(module.input, module.settings.value);
        // A null result throws NullPointerException with this message instead of being returned.
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
