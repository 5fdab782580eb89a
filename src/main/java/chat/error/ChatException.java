/*
 * Checked exception that turns an XMPP stanza error into a plain exception.
 */
package chat.error;

import org.jivesoftware.smack.packet.XMPPError;

public class ChatException extends Exception
{
    public ChatException(XMPPError error)
    {
        // The message is the error condition's text; a null error fails here before any exception
        // exists.
        super(error.getCondition().toString());
    }
}
