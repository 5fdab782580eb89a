/*
 * Contract for code that handles one incoming Smack message per call.
 */
package sdk.core.chat;

import org.jivesoftware.smack.packet.Message;

public interface MessageHandler {

	void processMessage(Message msg);
}
