// Stand-in for the hosted SDK's list item {"subscription": {...}} of subscription replies.
package com.quickblox.messages.model;

import com.quickblox.core.parser.QBDirectListParser;

public class QBSubscriptionWrap implements QBDirectListParser.Wrap<QBSubscription> {
    public QBSubscription subscription;

    @Override
    public QBSubscription getEntity() {
        return subscription;
    }
}
