package sdk.core.chat;

import java.util.Collections;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

import sdk.core.base.log.Logger;

/* This class tries to reconnect to the chat server when error */

public class ReconnectManager extends AbstractConnectionListener implements NetworkMonitor.ConnectivityListener {
    /**
     * A single-thread executor runs one ReconnectTask at a time, so a task submitted after a
     * cancel waits until the cancelled one exits.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set true only by connectionClosed and false again on an error close. While it is true,
     * shouldReconnect is false and every loop in ReconnectTask stops.
     */
    public volatile boolean closed = false;
    public Future<?> reconnectFuture;


    // Reconnect only if the connection was not closed cleanly, the user is not logged in and auto reconnect is on
    public final boolean shouldReconnect() {
        ChatService chatService = ChatService.getInstance();

        return !closed && !chatService.isLoggedIn() && chatService.autoReconnect;
    }

    public void notifyReconnectionFailed(Exception exception) {
        // notify listeners that reconnection process failed -
        // leads to the logout
        ChatService chatService = ChatService.getInstance();
        // Failures are reported only while auto reconnect is on.
        if (chatService.autoReconnect)
            for (ConnectionListener listener : chatService.connectionListeners) {
                listener.reconnectionFailed(exception);
            }
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Restart the reconnection process only if the device is now connected
        Logger.debug("connectivityChanged to " + isConnected);

        if (shouldReconnect() && isConnected) {
            // Cancel first so the running task is interrupted. Otherwise the new task would queue
            // behind a task that could keep looping.
            cancelReconnect();
            startReconnect();
        }
    }

    /**
     * Fired when the connection is closed cleanly.
     *
     * @see org.jivesoftware.smack.AbstractConnectionListener#connectionClosed()
     */
    @Override
    public void connectionClosed() {
        closed = true;
    }


    /**
     * Fired when the connection is closed on error. Starts a reconnection unless the stream was closed because of a conflict.
     *
     * @see org.jivesoftware.smack.AbstractConnectionListener#connectionClosedOnError(java.lang.Exception)
     */
    @Override
    public void connectionClosedOnError(Exception exception) {
        // An error close allows reconnection again, even after an earlier clean close.
        closed = false;

        if (exception instanceof XMPPException.StreamErrorException) {
            XMPPException.StreamErrorException xe = (XMPPException.StreamErrorException) exception;
            StreamError error = xe.getStreamError();
            StreamError.Condition condition = error.getCondition();

            // A conflict stream error starts no reconnect.
            if (StreamError.Condition.conflict == condition) {
                return;
            }
        }

        if (shouldReconnect()) {
            cancelReconnect();
            startReconnect();
        }
    }

    /**
     * Start reconnect
     */
    public synchronized void startReconnect() {
        // Synchronized with cancelReconnect, so the stored future is always the one the next
        // cancel interrupts.
        reconnectFuture = executor.submit(new ReconnectTask());
    }

    /**
     * cancel Reconnect
     */
    public synchronized void cancelReconnect() {
        if (reconnectFuture != null) {
            // cancel(true) interrupts a running task. A task that has not started yet never runs.
            reconnectFuture.cancel(true);
        }
    }

    /**
     * A task that performs periodic reconnection attempts (if needed).
     */
    public class ReconnectTask implements Runnable {
        // Holds the current number of reconnection attempts
        public int attempts = 0;

        // A random base delay, used once the number of attempts grows
        public int baseDelay = new Random().nextInt(11) + 5;

        @Override
        public void run() {
            // The process will try to reconnect until reconnecting is no longer needed
            // or the task is interrupted
            Logger.debug("Starting reconnect");
            // Ends when reconnection is no longer needed (for example, after a successful login)
            // or when cancelReconnect interrupts the thread.
            while (shouldReconnect() && !Thread.currentThread().isInterrupted()) {

                // Increment the attempt counter.
                attempts++;

                // Rising the delay only if we reached a reasonable amount of attempts.
                int remainingSeconds;
                // baseDelay is 5..15. Attempts 1-7 wait 10 s, attempts 8-13 wait 6*baseDelay
                // (30..90 s), and attempt 14 onward waits 30*baseDelay (150..450 s).
                if (attempts > 13) {
                    remainingSeconds = 5 * 6 * baseDelay;
                } else if (attempts > 7) {
                    remainingSeconds = 6 * baseDelay;
                } else {
                    remainingSeconds = 10;
                }

                // Sleep until we're ready for the next reconnection attempt. Notify
                // listeners once a second.
                while (shouldReconnect() && remainingSeconds > 0 && !Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(1000);
                        remainingSeconds--;
                        if (shouldReconnect()) {
                            for (ConnectionListener listener : ChatService.getInstance().connectionListeners) {
                                listener.reconnectingIn(remainingSeconds);
                            }
                        }
                    } catch (InterruptedException e) {
                        // Restore the flag that sleep cleared, so the loop condition and the check
                        // below see the cancel. Each cancel during a wait is also reported as a
                        // failure.
                        Thread.currentThread().interrupt();
                        notifyReconnectionFailed(e);
                    }
                }

                // A cancelled wait returns without making a reconnection attempt.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                // Makes a reconnection attempt
                try {
                    if (shouldReconnect()) {
                        ChatService.getInstance().reconnect();
                    }
                } catch (Exception e) {
                    // A failed attempt is reported and the loop goes on. attempts keeps growing,
                    // so later waits get longer.
                    notifyReconnectionFailed(e);
                }
            }
        }
    }
}
