// Stand-in for the hosted SDK's outside sign-in providers.
package com.quickblox.auth.model;

public class QBProvider {
    public static final String FIREBASE_PHONE = "firebase_phone";
    public static final String TWITTER_DIGITS = "twitter_digits";
}
