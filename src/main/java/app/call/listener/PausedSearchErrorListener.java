package app.call.listener;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.VideoCallPartnerFinding;

/**
 * <p>Receives the error of leaving the partner search and ignores it, as the search's own.</p>
 */
public class PausedSearchErrorListener extends FindPartnerErrorListener {

    public PausedSearchErrorListener(final VideoCallPartnerFinding letSearchActivity) {
        super(letSearchActivity);
    }
}
