// Stand-in for the hosted SDK's REST request: method, URL, form parameters and headers, sent over HttpURLConnection.
package com.quickblox.core.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import core.base.HttpMethod;

/** GET and DELETE carry the parameters in the query, POST and PUT as a form body. */
public class RestRequest {
    public final String url;
    public HttpMethod method = HttpMethod.GET;
    public final Map<String, Object> parameters = new LinkedHashMap<>();
    public final Map<String, String> headers = new HashMap<>();

    public RestRequest(String url) {
        this.url = url;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    /** Sends the request; returns the status code and the reply body. */
    public Map.Entry<Integer, String> send() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            form.append(form.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
        }
        boolean inBody = method == HttpMethod.POST || method == HttpMethod.PUT;
        String target = url + (!inBody && form.length() > 0 ? "?" + form : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setRequestMethod(method.name());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (inBody) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
        }
        connection.disconnect();
        return new HashMap.SimpleEntry<>(status, reply.toString("UTF-8"));
    }
}
