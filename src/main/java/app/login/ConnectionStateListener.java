package app.login;

import com.mivavan.chatwithstrangers.livevideochat.svcservices.MainService_VideoCall;

import sdk.core.chat.b0;
import sdk.core.chat.d0;
import chat.listener.l_2;

public class ConnectionStateListener implements l_2 {


    public final MainService_VideoCall service;

    public ConnectionStateListener(MainService_VideoCall service) {
        this.service = service;
    }

    @Override
    public void a(b0 contact, boolean isOnline){

        if (!isOnline ) {
            service.chatClient.i((d0) contact);
        }
    }
}
