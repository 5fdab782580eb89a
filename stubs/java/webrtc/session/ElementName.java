// Stand-in for the hosted video SDK's signalling element names: each list's root is the name of the message property it fills.
package webrtc.session;

public enum ElementName {
    OPPONENTS("opponents"), OPPONENT("opponent"), CANDIDATES("candidates"), CANDIDATE("candidate");

    public final String value;

    ElementName(String value) {
        this.value = value;
    }
}
