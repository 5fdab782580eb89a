// Stand-in for the hosted chat SDK's message extension: the <extraParams/> element with a message's custom properties and attachments.
package com.quickblox.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import chat.xml.XmlProvider;

/**
 * A property is written as {@code <name>text</name>}; a property whose name has an
 * {@link XmlProvider} registered is written and read by that provider, whose root element is the
 * property's name.
 */
public class QBChatMessageExtension implements ExtensionElement {
    public static final String ELEMENT = "extraParams";
    public static final String NAMESPACE = "jabber:client";
    public static final Map<String, XmlProvider> propertyProviders = new ConcurrentHashMap<>();

    public final Map<String, Object> properties;
    public final List<Map<String, String>> attachments = new ArrayList<>();

    public QBChatMessageExtension(Map<String, Object> properties) {
        this.properties = properties;
    }

    public static void registerPropertyProvider(String name, XmlProvider provider) {
        propertyProviders.put(name, provider);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public List<Map<String, String>> getAttachments() {
        return attachments;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this).rightAngleBracket();
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            XmlProvider provider = propertyProviders.get(property.getKey());
            if (provider != null) {
                xml.append(provider.serialize(property.getValue()));
            } else {
                xml.element(property.getKey(), String.valueOf(property.getValue()));
            }
        }
        if (!attachments.isEmpty()) {
            xml.openElement("attachments");
            for (Map<String, String> attachment : attachments) {
                xml.halfOpenElement("attachment");
                for (Map.Entry<String, String> attribute : attachment.entrySet()) {
                    xml.attribute(attribute.getKey(), attribute.getValue());
                }
                xml.closeEmptyElement();
            }
            xml.closeElement("attachments");
        }
        return xml.closeElement(ELEMENT);
    }

    public static class Provider extends ExtensionElementProvider<QBChatMessageExtension> {
        @Override
        public QBChatMessageExtension parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            QBChatMessageExtension extension = new QBChatMessageExtension(new HashMap<String, Object>());
            while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != initialDepth) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                XmlProvider provider = propertyProviders.get(name);
                if (provider != null) {
                    extension.properties.put(name, provider.deserialize(parser));
                } else if ("attachment".equals(name)) {
                    Map<String, String> attachment = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attachment.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    extension.attachments.add(attachment);
                } else if (!"attachments".equals(name)) {
                    extension.properties.put(name, parser.nextText());
                }
            }
            return extension;
        }
    }
}
