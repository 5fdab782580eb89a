/*
 * Contract for turning objects into Smack XML and for parsing values back from a pull parser.
 */
package chat.xml;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public interface XmlProvider<T>
{
    XmlStringBuilder serialize(Object o);
    T deserialize(XmlPullParser parser);
}
