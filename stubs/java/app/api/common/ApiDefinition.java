// Stand-in for the play-services API definition: its options, client and client builder types.
package app.api.common;

import android.os.RemoteException;

import app.api.account.IAccountAccessor;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class ApiDefinition<O extends ApiDefinition.Options> {
    public interface Options {
    }

    public interface Client {
        boolean requiresSignIn();

        void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes);
    }

    public abstract static class ClientBuilder<T, O> {
    }
}
