// Plain stand-in for Google Mobile Ads (no ad service here): an ad request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code an ad gets when no ad can be had, as here. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
