// Stand-in for the ad SDK's ECIES params proto: KEM and DEM params and point format.
package ads.internal.bridge;

import com.google.crypto.tink.proto.EcPointFormat;

public final class EcParamsProto {
    public KemParamsProto kemParams = new KemParamsProto();
    public DemParamsProto demParams = new DemParamsProto();
    public EcPointFormat pointFormat = EcPointFormat.UNKNOWN_FORMAT;

    public KemParamsProto getKemParams() {
        return kemParams;
    }

    public DemParamsProto getDemParams() {
        return demParams;
    }

    public EcPointFormat getPointFormat() {
        return pointFormat;
    }
}
