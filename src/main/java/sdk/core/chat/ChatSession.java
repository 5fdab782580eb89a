/*
 * Base for chat session types that sends messages, receipts and typing notifications on a
 * ThreadPoolExecutor and reports results on ChatService.mainHandler. Each inner task queues itself
 * from its constructor and calls the matching ChatParticipant method in runTask. It then posts
 * success, or an error string, to the callback. Subclasses supply the listener collections that
 * processIncoming and processChatState walk when a message, error or chat state arrives.
 */
package sdk.core.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.concurrent.ThreadPoolExecutor;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;

import core.base.ResultCallback;
import core.exception.ErrorResponseException;
import chat.error.ChatException;
import chat.listener.MessageListener;
import chat.listener.MessageStatusListener;
import chat.listener.TypingListener;
import chat.util.BundleExecutorTask;
import sdk.support.app.helper.AppUtils;

/*
 * Base chat session like: chat dialog, private and group chat chat dialog, chat room etc.
 */

public abstract class ChatSession<C extends ChatParticipant> implements ChatParticipant<C> {

    public abstract void addMessageStatusListener(MessageStatusListener<C> statusListener);

    public abstract Collection<MessageStatusListener<C>> getStatusListeners();

    public abstract Collection<TypingListener<C>> getTypingListeners();

    /**
     * Wraps the text in an ErrorResponseException and passes it, with the callback, to
     * AppUtils.invokeCallback.
     */
    public void postError(final ResultCallback callback, final String error) {
        // Error callbacks are always delivered through ChatService.mainHandler.
        ChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.invokeCallback(new ErrorResponseException(error), callback);
            }
        });
    }

    /**
     * Sends one message in the background. Constructing it queues it, so no further call is needed
     * to start it.
     */
    public class SendMessageTask extends BundleExecutorTask {
        public final QBChatMessage message;
        public final ResultCallback callback;

        public SendMessageTask(QBChatMessage message,
                                  ResultCallback callback, ThreadPoolExecutor executor) {
            super(null, executor);

            this.message = message;
            this.callback = callback;

            // Queued last, after the fields are assigned, so runTask on a pool thread sees message
            // and callback already set.
            this.executor.execute(this);
        }

        @Override
        public void runTask() {
            try {
                // postSuccess is reached only when sendMessage returns normally. A
                // NotConnectedException skips it and posts an error instead.
                ChatSession.this.sendMessage(this.message);

                ChatSession.this.postSuccess(this.callback);

            } catch (SmackException.NotConnectedException e) {
                // A null exception message is replaced by a fixed text, so the callback always
                // gets a non-null error string.
                String exception = e.getMessage() != null ? e.getMessage() : "Error occurred while sending message";
                ChatSession.this.postError(this.callback, exception);
            }
        }
    }

    /**
     * Posts onSuccess(null, Bundle.EMPTY) to the main handler. With a null callback, the posted
     * runnable does nothing.
     */
    public void postSuccess(final ResultCallback successCallback) {
        ChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = Bundle.EMPTY;
                if (successCallback != null) {
                    successCallback.onSuccess(null, bundle);
                }
            }
        });
    }

    /**
     * Sends a read receipt when read is true and a delivery receipt otherwise, then reports the
     * result the same way SendMessageTask does.
     */
    public class UpdateMessageTask extends BundleExecutorTask {
        public final boolean read;
        public final QBChatMessage message;
        public final ResultCallback callback;

        public UpdateMessageTask(boolean read, QBChatMessage message, ResultCallback callback, ThreadPoolExecutor executor) {
            super(null, executor);

            this.read = read;
            this.message = message;
            this.callback = callback;

            this.executor.execute(this);
        }

        @Override
        public void runTask() {
            try {
                if (read) {
                    ChatSession.this.sendReadReceipt(this.message);
                } else {
                    ChatSession.this.sendDeliveryReceipt(this.message);
                }
                ChatSession.this.postSuccess(this.callback);
            } catch (XMPPException | SmackException.NotConnectedException e) {
                String errorMessage = e.getMessage() != null ? e.getMessage() : "Error occurred while sending status message";
                ChatSession.this.postError(this.callback, errorMessage);
            }
        }
    }

    /**
     * Sends a typing-started notification when started is true and a stop-typing one otherwise,
     * reporting like the other tasks.
     */
    public class TypingNotificationTask extends BundleExecutorTask {
        public final boolean started;
        public final ResultCallback callback;

        public TypingNotificationTask(boolean started, ResultCallback callback, ThreadPoolExecutor executor) {
            super(null, executor);

            this.started = started;
            this.callback = callback;

            this.executor.execute(this);
        }

        @Override
        public void runTask() {
            try {
                if (started) {
                    ChatSession.this.sendTyping();
                } else {
                    ChatSession.this.sendStopTyping();
                }
                ChatSession.this.postSuccess(this.callback);
            } catch (XMPPException | SmackException.NotConnectedException e) {
                String exception = e.getMessage() != null ? e.getMessage() : "Error occurred while sending typing notification";
                ChatSession.this.postError(this.callback, exception);
            }
        }
    }

    /**
     * With processError true, each listener gets processError with a ChatException built from the
     * stanza's error; otherwise it gets processMessage. A new QBChatMessage wraps the packet for
     * each listener, so no two listeners share one instance.
     */
    public void processIncoming(C contact, Message packet, boolean processError) {
        if (processError) {
            for (MessageListener<C> messageListener : this.getMessageListeners()) {
                messageListener.processError(contact, new ChatException(packet.getError()), new QBChatMessage(packet));
            }
        } else {
            for (MessageListener<C> messageListener : this.getMessageListeners()) {
                messageListener.processMessage(contact, new QBChatMessage(packet));
            }
        }
    }

    /**
     * Only paused and composing reach listeners, as stop-typing and is-typing. Other states, such
     * as active or gone, are ignored, and resourceId is passed through unchanged.
     */
    public void processChatState(final C contact, ChatState state, final Integer resourceId) {

        // Notify the listeners about the ChatState change
        if (ChatState.paused == state) {
            for (TypingListener<C> listener : getTypingListeners()) {
                listener.processUserStopTyping(contact, resourceId);
            }
        } else if (ChatState.composing == state) {
            for (TypingListener<C> listener : getTypingListeners()) {
                listener.processUserIsTyping(contact, resourceId);
            }
        }
    }
}
