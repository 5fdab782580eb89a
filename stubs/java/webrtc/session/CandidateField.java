// Stand-in for the hosted video SDK's ICE candidate field names in signalling messages.
package webrtc.session;

public enum CandidateField {
    SDP_MLINE_INDEX("sdpMLineIndex"), SDP_MID("sdpMid"), CANDIDATE_DESC("sdp");

    public final String value;

    CandidateField(String value) {
        this.value = value;
    }
}
