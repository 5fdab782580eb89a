// Stand-in for the hosted SDK's JSON reply parser: Gson with the adapters and the target type a request gives it.
package com.quickblox.core.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import app.sdk.core.query.BaseRequest;

public class QBJsonParser<T> {
    public final BaseRequest<T> request;
    public final GsonBuilder gsonBuilder = new GsonBuilder();
    public Type deserializer;

    public QBJsonParser(BaseRequest<T> request) {
        this.request = request;
    }

    public void putJsonTypeAdapter(Class<?> type, Object adapter) {
        gsonBuilder.registerTypeAdapter(type, adapter);
    }

    public void setDeserializer(Type deserializer) {
        this.deserializer = deserializer;
    }

    public Gson gson() {
        return gsonBuilder.create();
    }

    public T parse(String json) {
        return gson().fromJson(json, deserializer);
    }
}
