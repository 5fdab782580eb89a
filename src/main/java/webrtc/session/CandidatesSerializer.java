/*
 * Converts between a list of WebRTC ICE candidates and XML. serialize writes a candidates element
 * holding one candidate element per item, each with its line index, media id and description as
 * children, and deserialize reads that shape back through parseCandidates. Parsing keeps its
 * working values in the public fields, so values carry over from one candidate, and from one call,
 * to the next.
 */
package webrtc.session;

import chat.xml.XmlProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.webrtc.IceCandidate;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CandidatesSerializer implements XmlProvider {

    /**
     * Text of the most recent TEXT event; the three fields below copy it when their closing tag
     * arrives and keep it until overwritten.
     */
    public String lastText;
    public String sdp;
    public String sdpMid;
    public Integer sdpMLineIndex;

    @Override
    public XmlStringBuilder serialize(Object deserializedObject) {
        List<IceCandidate> iceCandidates = (List<IceCandidate>) deserializedObject;

        ElementName candidatesElement = ElementName.CANDIDATES;
        ElementName candidateElement = ElementName.CANDIDATE;

        XmlStringBuilder xml = new XmlStringBuilder();
        xml.openElement(candidatesElement.value);

        for (IceCandidate iceCandidate : iceCandidates) {

            XmlStringBuilder itemElement = new XmlStringBuilder();
            xml.openElement(candidateElement.value);

            // Children go in the order index, mid, description; String.valueOf writes a null mid
            // or description as the text null.
            itemElement.element(CandidateField.SDP_MLINE_INDEX.value, String.valueOf(iceCandidate.sdpMLineIndex));
            itemElement.element(CandidateField.SDP_MID.value, String.valueOf(iceCandidate.sdpMid));
            itemElement.element(CandidateField.CANDIDATE_DESC.value, String.valueOf(iceCandidate.sdp));

            xml.append(itemElement);
            xml.closeElement(candidateElement.value);
        }
        xml.closeElement(candidatesElement.value);
        return xml;
    }

    @Override
    public Object deserialize(XmlPullParser xmlPP) {
        // Stays null when the parser is null or parsing throws, so callers get null rather than a
        // partial list.
        List<IceCandidate> iceCandidateList = null;
        try {
            if (xmlPP != null) {
                iceCandidateList = parseCandidates(xmlPP);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return iceCandidateList;
    }

    public final List<IceCandidate> parseCandidates(XmlPullParser xmlPP) throws XmlPullParserException, IOException {
        ElementName root = ElementName.CANDIDATES;

        String endTag = "";
        List<IceCandidate> candidatesList = new ArrayList<>();

        // Stops at the root's closing tag, compared case-sensitively, while the child names below
        // are matched ignoring case.
        while (!endTag.equals(root.value)) {
            int eventType = xmlPP.getEventType();
            switch (eventType) {
                case XmlPullParser.END_TAG:
                    endTag = xmlPP.getName();

                    if (endTag.equalsIgnoreCase(CandidateField.CANDIDATE_DESC.value)) {
                        sdp = lastText;
                    } else if (endTag.equalsIgnoreCase(CandidateField.SDP_MID.value)) {
                        sdpMid = lastText;
                    } else if (endTag.equalsIgnoreCase(CandidateField.SDP_MLINE_INDEX.value)) {
                        // A non-numeric index throws NumberFormatException, which deserialize does
                        // not catch.
                        sdpMLineIndex = Integer.valueOf(lastText);
                    } else if (endTag.equalsIgnoreCase(ElementName.CANDIDATE.value)) {
                        // The candidate takes whatever the three fields hold now, so a missing
                        // child leaves the previous candidate's value in place.
                        candidatesList.add(new IceCandidate(sdpMid, sdpMLineIndex, sdp));
                    }
                    break;
                case XmlPullParser.START_TAG:
                    xmlPP.getName();
                    break;
                case XmlPullParser.TEXT:
                    lastText = xmlPP.getText();
                    break;
            }
            // Not advancing after the root's closing tag leaves the parser positioned on it for
            // the caller.
            if (!endTag.equals(root.value)) xmlPP.next();
        }
        return candidatesList;
    }
}
