/*
 * Lists the two call kinds with fixed numeric codes: video is 1 and audio is 2.
 */
package webrtc.session;

/**
 * Conference type of a call: video or audio.
 */
public enum ConferenceType {
    QB_CONFERENCE_TYPE_VIDEO(1), QB_CONFERENCE_TYPE_AUDIO(2);

    public final int value;

    ConferenceType(int value) {
        this.value = value;
    }

    /**
     * Shows only the numeric code inside braces, e.g. value='2' for the audio constant.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder("QBConferenceType{");
        stringBuilder.append("value='");
        stringBuilder.append(this.value);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
