// Stand-in for Firebase instance id: push tokens made on this device and kept in its token store (no Firebase service).
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    public static FirebaseInstanceId instance;
    /** The token store. */
    public static TokenStore store;

    /** The application context. */
    public final Context context;
    /** The token service. */
    public final TokenService tokenService = new TokenService();

    public FirebaseInstanceId(Context context) {
        this.context = context;
        store = new TokenStore(context);
    }

    /** The instance for the running application. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(ActivityThread.currentApplication());
        }
        return instance;
    }

    /** Fails unless the application is there. */
    public static void checkInitialized(Context application) {
        if (application == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
    }

    /** FCM and GCM tokens share the "*" scope. */
    public static String canonicalScope(String scope) {
        return "FCM".equalsIgnoreCase(scope) || "GCM".equalsIgnoreCase(scope) ? "*" : scope;
    }

    /** This device's instance id, made once. */
    public String getId() {
        synchronized (store) {
            String id = store.prefs.getString("|S|id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
                store.prefs.edit().putString("|S|id", id).commit();
            }
            return id;
        }
    }

    /** The subtype of this instance's tokens. */
    public String getSubtype() {
        return "";
    }

    /** Waits for a token service result. */
    public String awaitResult(String result) {
        return result;
    }

    /** The stored token for sender and scope, else a new one from the token service. */
    public String getToken(String sender, String scope) throws IOException {
        checkInitialized(context);
        scope = canonicalScope(scope);
        String key = store.tokenKey(getSubtype(), sender, scope);
        synchronized (store) {
            String token = store.prefs.getString(key, null);
            if (token == null) {
                token = awaitResult(tokenService.tokenFromReply(tokenService.sendRequest(getId(), sender, scope, new Bundle())));
                store.prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
