package app.login;

import com.mivavan.chatwithstrangers.livevideochat.svcservices.MainService_VideoCall;

import sdk.core.chat.ChatContact;
import sdk.core.chat.ChatDialog;

public class ConnectionStateListener implements chat.listener.DialogCreatedListener {


    public final MainService_VideoCall service;

    public ConnectionStateListener(MainService_VideoCall service) {
        this.service = service;
    }

    @Override
    public void notifyDialogCreated(ChatContact contact, boolean isOnline){

        if (!isOnline ) {
            service.rtcClient.addSignalingDialog((ChatDialog) contact);
        }
    }
}
