// Stand-in for the ad SDK's mediation options of a request.
package ads.api.mediation;

public final class MediationOptions {
}
