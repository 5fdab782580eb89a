package app.call.listener;

import android.os.Bundle;

import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.UserLoginInfoActivity;
import com.quickblox.users.model.QBUser;

import core.base.ResultCallback;
import core.exception.ErrorResponseException;

/**
 * The user's sign-in. Signed in after the chat login, the user goes on to the partner screen;
 * signed in because its sign-up found the login taken (loginToChat), it goes on to the chat login.
 */
public class LoginCallback implements ResultCallback<QBUser> {
    public final UserLoginInfoActivity activity;
    public final boolean loginToChat;

    public LoginCallback(UserLoginInfoActivity activity, boolean loginToChat) {
        this.activity = activity;
        this.loginToChat = loginToChat;
    }

    @Override
    public void onSuccess(QBUser user, Bundle bundle) {
        if (loginToChat) {
            activity.loginToChat(user);
        } else {
            activity.openVideoCall();
        }
    }

    @Override
    public void onError(ErrorResponseException exception) {
        if (activity.userCreatingDialog != null) {
            activity.userCreatingDialog.dismiss();
        }
        MainApplication.instance.showMessageDialog(activity, "Something went wrong!", "Please try again to get connected");
    }
}
