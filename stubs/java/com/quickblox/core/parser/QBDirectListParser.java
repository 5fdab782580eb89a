// Stand-in for the hosted SDK's parser of a reply that is a bare JSON list of wrapped entities.
package com.quickblox.core.parser;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.query.BaseRequest;

public class QBDirectListParser<T> extends QBJsonParser<ArrayList<T>> {

    /** One list item: {"name": entity}. */
    public interface Wrap<T> {
        T getEntity();
    }

    public QBDirectListParser(BaseRequest<ArrayList<T>> request) {
        super(request);
    }

    @Override
    public ArrayList<T> parse(String json) {
        List<Wrap<T>> wraps = gson().fromJson(json, deserializer);
        ArrayList<T> entities = new ArrayList<>();
        for (Wrap<T> wrap : wraps) {
            entities.add(wrap.getEntity());
        }
        return entities;
    }
}
