/*
 * Memberless interface that ChatDialog implements to mark it as a contact.
 */
package sdk.core.chat;

public interface ChatContact {
}
