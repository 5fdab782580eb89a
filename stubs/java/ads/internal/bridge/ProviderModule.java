// Stand-in for the ad SDK's module that provides a string from an input and a setting.
package ads.internal.bridge;

public final class ProviderModule {
    public final String input;
    public final Settings settings;

    public ProviderModule(String input, Settings settings) {
        this.input = input;
        this.settings = settings;
    }

    public static final class Settings {
        public String value;
    }
}
