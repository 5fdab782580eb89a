// Stand-in for Firebase's instance-id token service, answering on this device.
package com.google.firebase.iid;

import android.os.Bundle;

import java.io.IOException;

public class TokenService {

    /** A token for this device and sender, or the sender unregistered where extras carry delete. */
    public Bundle sendRequest(String id, String sender, String scope, Bundle extras) {
        Bundle reply = new Bundle();
        if ("1".equals(extras.getString("delete"))) {
            reply.putString("unregistered", sender);
        } else {
            reply.putString("registration_id", id + ":" + Integer.toHexString((sender + "|" + scope).hashCode()));
        }
        return reply;
    }

    /** The reply's token, or its sender for a delete. */
    public String tokenFromReply(Bundle reply) throws IOException {
        String token = reply.getString("registration_id", reply.getString("unregistered"));
        if (token == null) {
            throw new IOException(reply.getString("error", "SERVICE_NOT_AVAILABLE"));
        }
        return token;
    }
}
