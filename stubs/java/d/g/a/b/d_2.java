// Stand-in for the hosted SDK's session (obfuscated name): the user it was opened for.
package d.g.a.b;

import com.quickblox.users.model.QBUser;

public class d_2 {
    public QBUser user;
}
