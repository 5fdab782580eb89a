// Stand-in for play-services GCM's token service, answering on this device.
package com.google.android.gms.iid;

import android.os.Bundle;

import java.io.IOException;

public class TokenService {

    /** A token for this instance and the sender, or the sender unregistered where extras carry delete. */
    public Bundle sendRequest(Bundle extras, String id) {
        Bundle reply = new Bundle();
        String sender = extras.getString("sender");
        if ("1".equals(extras.getString("delete"))) {
            reply.putString("unregistered", sender);
        } else {
            reply.putString("registration_id", id + ":" + Integer.toHexString((sender + "|" + extras.getString("subtype")).hashCode()));
        }
        return reply;
    }

    /** The reply's token, or its sender for a delete. */
    public static String tokenFromReply(Bundle reply) throws IOException {
        String token = reply.getString("registration_id", reply.getString("unregistered"));
        if (token == null) {
            throw new IOException(reply.getString("error", "SERVICE_NOT_AVAILABLE"));
        }
        return token;
    }
}
