/*
 * Holds the type, text, time and read flag of one chat message.
 */
package app.chat.ui;

/**
 * <p>A chat message.</p>
 *
 */
public class ChatMessage {
  public String type;
  public String message;
  public String time;
  public int read = 0;
}
