// Stand-in for the hosted chat SDK's chat-marker extension (markable, received, displayed; XEP-0333).
package com.quickblox.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class QBChatMarkersExtension implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:chat-markers:0";

    public enum ChatMarker { markable, received, displayed }

    public final ChatMarker marker;
    /** The id of the message that a received or displayed marker answers. */
    public final String id;

    public QBChatMarkersExtension(ChatMarker marker, String id) {
        this.marker = marker;
        this.id = id;
    }

    public ChatMarker getMarker() {
        return marker;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getElementName() {
        return marker.name();
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        return new XmlStringBuilder(this).optAttribute("id", id).closeEmptyElement();
    }

    public static class Provider extends ExtensionElementProvider<QBChatMarkersExtension> {
        @Override
        public QBChatMarkersExtension parse(XmlPullParser parser, int initialDepth) {
            // Reads only the start tag's name and id and returns with the parser still there,
            // while Smack expects a provider to return at the element's end tag.
            return new QBChatMarkersExtension(ChatMarker.valueOf(parser.getName()), parser.getAttributeValue("", "id"));
        }
    }
}
