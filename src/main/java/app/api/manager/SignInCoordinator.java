/*
 * Holds the state for a sign-in step: the builder and client for the sign-in API, the context and
 * handler, the client settings, the requested scopes, and the callbacks that failures are reported
 * to. It is both a sign-in callback and a connection listener but declares no methods.
 */
package app.api.manager;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import app.api.account.ClientConfig;
import app.api.common.ApiDefinition;
import app.api.common.ConnectionCallbacks;
import app.api.common.ConnectionFailureListener;
import app.signin.SignInApiClient;
import app.signin.SignInConfig;
import app.signin.internal.SignInCallbackBase;

public final class SignInCoordinator extends SignInCallbackBase implements ConnectionCallbacks, ConnectionFailureListener {
	
	public ApiDefinition.ClientBuilder<? extends SignInApiClient, SignInConfig> clientBuilder;
	public Context context;
	public Handler handler;
	public SignInApiClient signInClient;
	public app.api.manager.ResultCallback callbacks;
	public ClientConfig settings;
	public Set<Scope> scopes;
}
