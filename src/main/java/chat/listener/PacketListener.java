/*
 * Receives raw Smack messages together with the contact they involve.
 */
package chat.listener;

import sdk.core.chat.ChatContact;

import org.jivesoftware.smack.packet.Message;

public interface PacketListener
{
    void notifyXmppMessage(ChatContact with, Message message);
}
