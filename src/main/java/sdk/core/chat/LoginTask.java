package sdk.core.chat;

import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.sasl.SASLErrorException;

import core.base.ResultCallback;

public class LoginTask extends App.ConnectTask {
    public final App app;
    public final QBUser user;
    public final String password;
    public final ResultCallback callback;

    public LoginTask(App app, QBUser user, String password, ResultCallback callback) {
        // ConnectTask is an inner class of App, so the superclass needs this enclosing App
        // instance.
        app.super();
        this.app = app;
        this.user = user;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void runTask() {

        // Specific exceptions come first. The final Exception catch must stay last, and an
        // exception without a message posts a null error text.
        try {
            this.app.login(this.user, this.password);
            App.postSuccess(this.callback);
        } catch (SmackException.AlreadyLoggedInException e) {
            App.postError(this.callback, "You have already logged in chat");
        } catch (SmackException.ConnectionException e) {
            App.postError(this.callback, "Connection failed. Please check your internet connection.");
        } catch (SASLErrorException e) {
            App.postError(this.callback, "Authentication failed, check user's ID and password");
        } catch (Exception e) {
            App.postError(this.callback, e.getMessage());
        }
    }
}
