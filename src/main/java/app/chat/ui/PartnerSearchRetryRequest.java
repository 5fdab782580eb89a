package app.chat.ui;

import com.mivavan.chatwithstrangers.livevideochat.chattopeople.Chatto_Partner_Search;

import d.b.b.a_2;
import d.b.b.q;
import d.b.b.w.h_2;

import k.a.c_2;

import java.util.HashMap;
import java.util.Map;

public class PartnerSearchRetryRequest extends h_2 {

    /**
     * The search activity.
     */
    public final Chatto_Partner_Search searchActivity;

    public PartnerSearchRetryRequest(Chatto_Partner_Search letSearchActivity, int method, String url, c_2 requestBody, q.b_2 listener, q.a_2 errorListener) {
        super(method, url, null, listener, errorListener);
        searchActivity = letSearchActivity;
    }

    @Override
    public Map<String, String> h() throws a_2 {
        Map<String, String> params = new HashMap<>();

        params.put("uuid", ChatApplication.uniqueId);
        return params;
    }
}
