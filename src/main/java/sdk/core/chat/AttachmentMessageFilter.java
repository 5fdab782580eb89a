/*
 * Accepts a Smack message stanza when it has a non-empty body or, failing that, when any QuickBlox
 * chat extension on it holds a non-null, non-empty attachment list.
 */
package sdk.core.chat;

import android.text.TextUtils;

import com.quickblox.chat.model.QBChatMessageExtension;

import java.util.Collection;

import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

/* Accepts messages that have a body or at least one attachment */
public class AttachmentMessageFilter extends FlexibleStanzaTypeFilter<Message> {

    @Override
    public boolean acceptSpecific(Message message) {

        // TextUtils.isEmpty treats both a null body and "" as empty, so either case falls through
        // to the attachment scan.
        boolean checkMessage = !TextUtils.isEmpty(message.getBody());

        if(!checkMessage) {
            Collection<ExtensionElement> extensions = message.getExtensions();
            for(ExtensionElement element : extensions){
                if(element instanceof QBChatMessageExtension){
                    QBChatMessageExtension extension = (QBChatMessageExtension)element;
                    // empty is true only when the attachment list exists and has at least one
                    // element. For example, an empty body plus one extension with an empty list
                    // returns false.
                    boolean empty = extension.getAttachments() != null?!extension.getAttachments().isEmpty():false;
                    if(empty) {
                        return true;
                    }
                }
            }
        } else {
            return true;
        }

        return false;
    }
}
