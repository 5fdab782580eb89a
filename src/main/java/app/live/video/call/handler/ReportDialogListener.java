/*
 * Reports the partner and ends the call. The endpoint is a stored string from the package-named
 * preferences under CipherClient.livetalk() (default CipherClient.ip()), decrypted by
 * StringCipher, with CipherClient.ru() appended. A GET is queued whose headers carry the partner
 * uuid and a report type, and both its response and its error are ignored. The reject and the
 * release run whatever the request's outcome.
 */
package app.live.video.call.handler;

import android.content.Context;

import app.helper.CommonHelpers;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mivavan.chatwithstrangers.livevideochat.dialogs.report.ReportDialog;
import com.mivavan.chatwithstrangers.livevideochat.dialogs.report.ReportListener;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.MainLVCallingActivity;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.net.CallSignalingClient;
import app.net.StringCipher;

/**
 * Reports the call's partner for the reason chosen, then ends the call.
 */
public class ReportDialogListener implements ReportListener {
    public final MainLVCallingActivity activity;

    public ReportDialogListener(MainLVCallingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport(final int type) {
        try {
            // If decryption throws, the catch skips the report, but the call still ends below.
            String reportEndpoint = StringCipher.decryptString(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                    .getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ru();
            // callId is copied into a final local because the headers are built later, when Volley
            // sends the request.
            final String partnerUuid = activity.callId;
            CommonHelpers.getRequestQueue(activity).add(new JsonObjectRequest(Request.Method.GET, reportEndpoint, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uuid", partnerUuid);
                    // For example, HARASSMENT sends "Video_HarrasNRepulsive"; any other value,
                    // including unknown ones, sends "Video_Inappropriate".
                    switch (type) {
                        case ReportDialog.SEXUAL_CONTENT:
                            params.put("type", "Video_Sexual_Content");
                            break;
                        case ReportDialog.HARASSMENT:
                            params.put("type", "Video_HarrasNRepulsive");
                            break;
                        default:
                            params.put("type", "Video_Inappropriate");
                            break;
                    }
                    return params;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try, so the call ends even when no report was queued, and it does
        // not wait for the server.
        CallSignalingClient.getInstance().sendReject(activity.remoteUserId);
        activity.releaseCall();
    }
}
