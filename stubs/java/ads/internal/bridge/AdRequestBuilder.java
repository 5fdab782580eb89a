// Stand-in for the ad SDK's request builder: the values an ad request is built from.
package ads.internal.bridge;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequestBuilder {
    public Date date;
    public String contentUrl;
    public List<String> keywordList = new ArrayList<>();
    public int gender;
    public Set<String> testDeviceIds = new HashSet<>();
    public Location location;
    public boolean designedForChildren;
    public Bundle extras = new Bundle();
    public Map<Class<? extends Object>, Object> networkExtras = new HashMap<>();
    public String requestAgent;
    public String mediationAgent;
    public int maxAdRating;
    public Set<String> keywordSet = new HashSet<>();
    public Bundle pluginExtras = new Bundle();
    public Set<String> testDeviceSet = new HashSet<>();
    public boolean manualImpressions;
    public int orientation;
    public String publisherId;
    public int callbackCount;
}
