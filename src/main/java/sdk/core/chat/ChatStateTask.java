/*
 * Runnable that carries a chat, a chat state and a peer id and, when run, passes all three back to
 * that chat's processChatState.
 */
package sdk.core.chat;

import org.jivesoftware.smackx.chatstates.ChatState;

public class ChatStateTask implements Runnable {

    public final PrivateChat chat;
    public final ChatState state;
    public final Integer peerId;

    public ChatStateTask(PrivateChat chat, ChatState state, Integer peerId) {
        this.chat = chat;
        this.state = state;
        this.peerId = peerId;
    }

    @Override
    public void run() {
        chat.processChatState(chat, state, peerId);
    }
}
