package sdk.core.chat;

import android.os.Bundle;

import java.util.concurrent.Executor;

import org.jivesoftware.smack.SmackException;

import core.base.ResultCallback;
import chat.util.ExecutorTask;

/**
 * ExecutorTask that pings the server once through pingHelper's ping manager and reports the result
 * to the callback through ChatService.postSuccess or ChatService.postError.
 */
public class ServerPingTask extends ExecutorTask {

    public final PingHelper pingHelper;
    public final ResultCallback callback;

    public ServerPingTask(PingHelper pingHelper, Bundle args, Executor executor, ResultCallback callback) {
        super(executor);
        this.pingHelper = pingHelper;
        this.callback = callback;

        // Started only after the fields are set.
        this.executor.execute(this);
    }

    @Override
    public void runTask() {
        boolean pong = false;
        // This message survives only if pingMyServer throws NotConnectedException. If the ping
        // returns false without throwing, error is null and becomes "Server is unavailable".
        String error = "You have not connected";

        try {
            pong = pingHelper.pingManager.pingMyServer();
            error = null;
        } catch (SmackException.NotConnectedException e) {
            pong = false;
        }

        if(pong) {
            ChatService.postSuccess(callback);
        } else {
            error = error == null ? "Server is unavailable" : error;
            ChatService.postError(callback, error);
        }
    }
}
