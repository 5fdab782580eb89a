// Stand-in for the ad SDK's elliptic curve names: the NIST curves Tink knows.
package ads.internal.bridge;

public enum CurveType {
    NIST_P256, NIST_P384, NIST_P521
}
