package app.chat.ui;

/**
 * <p>A partner in the chat list: a row of the users table, with its unread count.</p>
 */
public class ChatUser {
  public String uuid;
  public String name;
  public String gender;
  public String country;
  public String time;
  public String message;
  public int unreadCount = 0;

  public ChatUser(final String uuid, final String name, final String gender, final String country,
                  final String time, final String message) {
    this.uuid = uuid;
    this.name = name;
    this.gender = gender;
    this.country = country;
    this.time = time;
    this.message = message;
  }
}
