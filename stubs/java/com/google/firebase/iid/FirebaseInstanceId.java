// Stand-in for Firebase instance id: push tokens made on this device and kept in its token store (no Firebase service).
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

import d.e.d.l.q0;
import d.e.d.l.r;

public class FirebaseInstanceId {
    public static FirebaseInstanceId instance;
    /** The token store. */
    public static q0 j;

    /** The application context. */
    public final Context b;
    /** The token service. */
    public final r d_4 = new r();

    public FirebaseInstanceId(Context context) {
        b = context;
        j = new q0(context);
    }

    /** The instance for the running application. */
    public static synchronized FirebaseInstanceId g() {
        if (instance == null) {
            instance = new FirebaseInstanceId(ActivityThread.currentApplication());
        }
        return instance;
    }

    /** Fails unless the application is there. */
    public static void d(Context application) {
        if (application == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
    }

    /** FCM and GCM tokens share the "*" scope. */
    public static String p(String scope) {
        return "FCM".equalsIgnoreCase(scope) || "GCM".equalsIgnoreCase(scope) ? "*" : scope;
    }

    /** This device's instance id, made once. */
    public String f() {
        synchronized (j) {
            String id = j.a.getString("|S|id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
                j.a.edit().putString("|S|id", id).commit();
            }
            return id;
        }
    }

    /** The subtype of this instance's tokens. */
    public String i() {
        return "";
    }

    /** Waits for a token service result. */
    public String b(String result) {
        return result;
    }

    /** The stored token for sender and scope, else a new one from the token service. */
    public String j(String sender, String scope) throws IOException {
        d(b);
        scope = p(scope);
        String key = j.b(i(), sender, scope);
        synchronized (j) {
            String token = j.a.getString(key, null);
            if (token == null) {
                token = b(d_4.a(d_4.b(f(), sender, scope, new Bundle())));
                j.a.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
