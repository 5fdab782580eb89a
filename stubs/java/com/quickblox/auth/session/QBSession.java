// Stand-in for the hosted SDK's session: the user it was opened for.
package com.quickblox.auth.session;

import com.quickblox.users.model.QBUser;

public class QBSession {
    public QBUser user;
}
