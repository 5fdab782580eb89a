/*
 * Holds the identity and participants of one call: session id, caller, opponent ids, conference
 * type and a map of user info. All fields are public and mutable, and hashCode is computed from
 * their current values, so the hash changes whenever any of them is reassigned or altered.
 */
package webrtc.session;

import sdk.support.app.helper.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Describes a call session: id, caller, opponents, conference type and user info.
 */
public final class SessionDescription implements Serializable {

    public String sessionId;
    public Integer callerId;
    public List<Integer> opponents;
    public ConferenceType conferenceType;
    public Map<String, String> userInfo;

    /**
     * Starts a new call with a random UUID as its id and an empty, modifiable user info map.
     */
    public SessionDescription(Integer callerId, List<Integer> opponents, ConferenceType conferenceType) {
        this.sessionId = UUID.randomUUID().toString();
        this.callerId = callerId;
        this.opponents = opponents;
        this.conferenceType = conferenceType;
        userInfo = new HashMap<>();
    }

    /**
     * Keeps the given session id instead of generating one; user info still starts empty.
     */
    public SessionDescription(String sessionId, Integer callerId, List<Integer> opponents, ConferenceType conferenceType) {
        this.sessionId = sessionId;
        this.callerId = callerId;
        this.opponents = opponents;
        this.conferenceType = conferenceType;
        this.userInfo = new HashMap<>();
    }


    @Override
    public int hashCode() {
        // Each null field adds 0, so a description with every field null hashes to 0.
        int result = sessionId != null ? sessionId.hashCode() : 0;
        result = 31 * result + (callerId != null ? callerId.hashCode() : 0);
        result = 31 * result + (opponents != null ? opponents.hashCode() : 0);
        result = 31 * result + (conferenceType != null ? conferenceType.hashCode() : 0);
        result = 31 * result + (userInfo != null ? userInfo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QBRTCSessionDescription{");
        sb.append("sessionID='");
        AppUtils.appendParts(sb, this.sessionId, '\'', ", callerID='");
        sb.append(this.callerId).append('\'');
        sb.append(", opponents=").append(opponents);
        sb.append(", conferenceType=").append(conferenceType);
        sb.append(", userInfo=").append(userInfo);
        sb.append('}');
        return sb.toString();
    }
}
