package chat.xml;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public interface XmlProvider<T>
{
    XmlStringBuilder toXml(Object o);
    T fromXml(XmlPullParser parser);
}
