// Stand-in for the ad SDK's info parcel: two texts, a spec and options, read from fields 1 to 4 of a safe parcel.
package ads.internal.bridge;

public final class InfoParcel {
    public final String firstText;
    public final String secondText;
    public final SpecParcel spec;
    public final OptionsParcel options;

    public InfoParcel(String firstText, String secondText, SpecParcel spec, OptionsParcel options) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.spec = spec;
        this.options = options;
    }
}
