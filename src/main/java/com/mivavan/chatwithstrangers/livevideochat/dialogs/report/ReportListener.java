package com.mivavan.chatwithstrangers.livevideochat.dialogs.report;

/**
 * Hears which reason the user reported a partner for.
 */
public interface ReportListener {
    /**
     * @param type {@link ReportDialog#INAPPROPRIATE}, {@link ReportDialog#SEXUAL_CONTENT} or
     *             {@link ReportDialog#HARASSMENT}
     */
    void onReport(int type);
}
