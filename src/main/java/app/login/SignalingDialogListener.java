/*
 * Adds each dialog created by the other side to the video call service's RTC client as a signaling
 * dialog; dialogs this side initiated are skipped.
 */
package app.login;

import com.mivavan.chatwithstrangers.livevideochat.svcservices.MainService_VideoCall;

import sdk.core.chat.ChatContact;
import sdk.core.chat.ChatDialog;
import chat.listener.DialogCreatedListener;

public class SignalingDialogListener implements DialogCreatedListener {


    public final MainService_VideoCall service;

    public SignalingDialogListener(MainService_VideoCall service) {
        this.service = service;
    }

    @Override
    public void notifyDialogCreated(ChatContact contact, boolean isInitiator){

        if (!isInitiator ) {
            service.rtcClient.addSignalingDialog((ChatDialog) contact);
        }
    }
}
