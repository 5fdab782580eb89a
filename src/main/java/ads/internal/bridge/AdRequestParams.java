/*
 * Holds the parameters of one ad request as public final fields, all filled once from an
 * AdRequestBuilder in the constructor. Scalar and reference fields are taken from the builder as
 * they are. Set and map fields are wrapped as unmodifiable views, so callers cannot add or remove
 * entries through this object. The size options and mediation options are left null by this
 * constructor.
 */
package ads.internal.bridge;

import android.location.Location;
import android.os.Bundle;

import ads.api.mediation.MediationOptions;
import ads.api.sizing.AdSizeOptions;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequestParams {
    public final int callbackCount;
    public final Date date;
    public final String contentUrl;
    public final Set<String> keywordSet;
    public final int gender;
    public final Set<String> testDeviceSet;
    public final Location location;
    public final boolean designedForChildren;
    public final Bundle extras;
    public final Map<Class<? extends Object>, Object> networkExtras;
    public final String requestAgent;
    public final String mediationAgent;
    public final AdSizeOptions adSizeOptions;
    public final int maxAdRating;
    public final List<String> keywordList;
    public final Bundle pluginExtras;
    public final Set<String> testDeviceIds;
    public final boolean manualImpressions;
    public final MediationOptions mediationOptions;
    public final int orientation;
    public final String publisherId;

    public AdRequestParams(AdRequestBuilder builder) {
        this.date = builder.date;
        this.contentUrl = builder.contentUrl;
        this.keywordList = builder.keywordList;
        this.gender = builder.gender;
        // Collections.unmodifiableSet returns a read-only view, not a copy, so later changes to
        // the builder's set still show through this field. The same holds for the sets and the map
        // below.
        this.testDeviceIds = Collections.unmodifiableSet(builder.testDeviceIds);
        this.location = builder.location;
        this.designedForChildren = builder.designedForChildren;
        this.extras = builder.extras;
        this.networkExtras = Collections.unmodifiableMap(builder.networkExtras);
        this.requestAgent = builder.requestAgent;
        this.mediationAgent = builder.mediationAgent;
        this.adSizeOptions = null;
        this.maxAdRating = builder.maxAdRating;
        this.keywordSet = Collections.unmodifiableSet(builder.keywordSet);
        this.pluginExtras = builder.pluginExtras;
        this.testDeviceSet = Collections.unmodifiableSet(builder.testDeviceSet);
        this.manualImpressions = builder.manualImpressions;
        this.mediationOptions = null;
        this.orientation = builder.orientation;
        this.publisherId = builder.publisherId;
        this.callbackCount = builder.callbackCount;
    }
}
