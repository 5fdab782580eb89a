package app.call.listener;

import android.os.Bundle;

import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;
import com.mivavan.chatwithstrangers.livevideochat.svcactivities.UserLoginInfoActivity;
import com.quickblox.users.model.QBUser;
import com.quickblox.users.query.SignInRequest;

import app.helper.AppUtils;
import core.base.ResultCallback;
import core.exception.ErrorResponseException;

/**
 * The user's sign-up: the new user goes on to the chat login. A login that is already taken is
 * signed in instead (LoginCallback) and then goes on to the chat login.
 */
public class RegisterUserCallback implements ResultCallback<QBUser> {
    public final UserLoginInfoActivity activity;
    public final QBUser user;

    public RegisterUserCallback(UserLoginInfoActivity activity, QBUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(QBUser createdUser, Bundle bundle) {
        activity.loginToChat(createdUser);
    }

    @Override
    public void onError(ErrorResponseException exception) {
        if (AppUtils.hasMatchingEntry(exception, "has already been taken")) {
            new SignInRequest(user).performAsync(new LoginCallback(activity, true));
            return;
        }
        if (activity.userCreatingDialog != null) {
            activity.userCreatingDialog.dismiss();
        }
        MainApplication.instance.showMessageDialog(activity, "Something went wrong!", "Please try again to get connected");
    }
}
