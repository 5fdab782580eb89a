/*
 * Writes a list of user ids as an opponents element with one opponent child per id, and reads that
 * shape back into a list of Integer. Reading pairs each text event with the next closing tag and
 * stops at the root's closing tag.
 */
package webrtc.session;

import chat.xml.XmlProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpponentsSerializer implements XmlProvider {
    @Override
    public XmlStringBuilder serialize(Object deserializedObject) {
        // <opponents><opponent>92345</opponent></opponents>
        ElementName root = ElementName.OPPONENTS;
        ElementName item = ElementName.OPPONENT;

        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder();
        xmlStringBuilder.openElement(root.value);
        List<Integer> opponents = (List<Integer>) deserializedObject;
        for (Integer opponent : opponents) {
            xmlStringBuilder.element(item.value, String.valueOf(opponent));
        }

        xmlStringBuilder.closeElement(root.value);
        return xmlStringBuilder;
    }

    @Override
    public Object deserialize(XmlPullParser xmlPP) {
        String endTag = "";
        ElementName root = ElementName.OPPONENTS;
        String qbUserId = null;
        List<Integer> opponentList = new ArrayList<>();
        try {
            while (!endTag.equals(root.value)) {
                if (xmlPP.getEventType() == XmlPullParser.TEXT) {
                    qbUserId = xmlPP.getText();
                } else if (xmlPP.getEventType() == XmlPullParser.END_TAG) {
                    if (qbUserId != null) {
                        // Example: for the shape above, the text 92345 is held until the opponent
                        // closing tag adds 92345; the root's closing tag then finds nothing
                        // pending and ends the loop.
                        opponentList.add(Integer.valueOf(qbUserId));
                        qbUserId = null;
                    }
                    endTag = xmlPP.getName();
                }
                // Not advancing after the root's closing tag leaves the parser on it.
                if (!endTag.equals(root.value)) xmlPP.next();
            }
        } catch (XmlPullParserException e) {
            // On a parse error, the ids gathered so far are returned rather than null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return opponentList;
    }
}
