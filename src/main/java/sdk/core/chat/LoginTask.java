/*
 * Background task that logs the given user into chat through ChatService.login and reports the
 * outcome on the callback through ChatService.postSuccess or postError. Known Smack failures
 * become fixed user-facing texts.
 */
package sdk.core.chat;

import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.sasl.SASLErrorException;

import core.base.ResultCallback;

public class LoginTask extends ChatService.ConnectTask {
    public final ChatService chatService;
    public final QBUser user;
    public final String password;
    public final ResultCallback callback;

    public LoginTask(ChatService chatService, QBUser user, String password, ResultCallback callback) {
        // ConnectTask is an inner class of ChatService, so the superclass needs this enclosing
        // ChatService instance.
        chatService.super();
        this.chatService = chatService;
        this.user = user;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void runTask() {

        // Already-logged-in, connection and SASL failures each map to their own fixed text. Any
        // other exception forwards its own message, which may be null, to postError.
        try {
            this.chatService.login(this.user, this.password);
            ChatService.postSuccess(this.callback);
        } catch (SmackException.AlreadyLoggedInException e) {
            ChatService.postError(this.callback, "You have already logged in chat");
        } catch (SmackException.ConnectionException e) {
            ChatService.postError(this.callback, "Connection failed. Please check your internet connection.");
        } catch (SASLErrorException e) {
            ChatService.postError(this.callback, "Authentication failed, check user's ID and password");
        } catch (Exception e) {
            ChatService.postError(this.callback, e.getMessage());
        }
    }
}
