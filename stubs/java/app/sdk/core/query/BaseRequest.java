// Stand-in for the hosted SDK's base REST query: builds the request from its subclass, sends it to AppConfig's API endpoint and parses the reply.
package app.sdk.core.query;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.core.server.Performer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import core.base.HttpMethod;
import core.base.PerformerTask;
import core.base.ResultCallback;
import core.exception.ErrorResponseException;
import sdk.core.chat.ChatService;
import sdk.core.settings.config.AppConfig;

/** A reply of 400 or more fails with the texts of its {"errors": [...]}. */
public abstract class BaseRequest<T> implements Performer<T> {
    public static final Executor executor = Executors.newCachedThreadPool();

    /** Reads the reply; none leaves the result null. */
    public QBJsonParser parser;
    /** The entity this request sends. */
    public Object body;

    public abstract String getPath();

    /** The API endpoint followed by the parts, joined with "/". */
    public String buildPath(Object... parts) {
        StringBuilder path = new StringBuilder(AppConfig.getInstance().apiEndpoint);
        for (Object part : parts) {
            path.append('/').append(part);
        }
        return path.toString();
    }

    public void setHttpMethod(RestRequest request) {
        request.setMethod(HttpMethod.GET);
    }

    public void addParameters(RestRequest request) {
    }

    /** Leaves out null values. */
    public void putParameter(Map<String, Object> parameters, String name, Object value) {
        if (value != null) {
            parameters.put(name, value);
        }
    }

    @Override
    public T perform() throws ErrorResponseException {
        RestRequest request = new RestRequest(getPath());
        setHttpMethod(request);
        addParameters(request);
        request.headers.put("App-Id", String.valueOf(AppConfig.getInstance().appId));
        Map.Entry<Integer, String> reply;
        try {
            reply = request.send();
        } catch (IOException e) {
            throw new ErrorResponseException(e.getMessage() != null ? e.getMessage() : "Connection failed");
        }
        if (reply.getKey() >= 400) {
            List<String> errors = new ArrayList<>();
            try {
                for (JsonElement error : JsonParser.parseString(reply.getValue()).getAsJsonObject().getAsJsonArray("errors")) {
                    errors.add(error.getAsString());
                }
            } catch (RuntimeException e) {
                errors.add(reply.getValue());
            }
            throw new ErrorResponseException(reply.getKey(), errors);
        }
        return parser == null ? null : (T) parser.parse(reply.getValue());
    }

    @Override
    public void performAsync(final ResultCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = perform();
                    ChatService.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(result, Bundle.EMPTY);
                            }
                        }
                    });
                } catch (final ErrorResponseException e) {
                    ChatService.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public <R> R convertTo(PerformerTask<R> adapter) {
        return adapter.perform(this);
    }
}
