// Stand-in for the play-services connection tracker singleton.
package app.api.util;

public final class ApiAvailabilityProvider {
    private static final ApiAvailabilityProvider instance = new ApiAvailabilityProvider();

    public static ApiAvailabilityProvider getInstance() {
        return instance;
    }
}
