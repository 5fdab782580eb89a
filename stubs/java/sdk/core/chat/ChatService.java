// Stand-in for the hosted chat SDK's chat service: builds the XMPP connection from chat/connection, logs in, reconnects and hands out the per-connection managers.
package sdk.core.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessageExtension;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.ping.PingManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import chat.connection.smack.ConnectionSettings;
import chat.connection.smack.SmackTcpConnection;
import chat.net.KeepAliveSocketFactory;
import chat.util.ExecutorTask;
import core.base.ResultCallback;
import core.exception.ErrorResponseException;
import sdk.core.settings.config.AppConfig;
import sdk.support.app.helper.AppUtils;

/**
 * getInstance() is the app's chat service; a second instance (new ChatService()) can stand for
 * another user in the same process. Every connection is built here, after the chat extensions'
 * parsers are registered with Smack.
 */
public class ChatService {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static ChatService instance;

    static {
        ProviderManager.addExtensionProvider(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE,
                new QBChatMessageExtension.Provider());
        for (QBChatMarkersExtension.ChatMarker marker : QBChatMarkersExtension.ChatMarker.values()) {
            ProviderManager.addExtensionProvider(marker.name(), QBChatMarkersExtension.NAMESPACE,
                    new QBChatMarkersExtension.Provider());
        }
    }

    /** Runs the chat sessions' send, receipt, typing and join tasks in order. */
    public final ThreadPoolExecutor chatTaskExecutor =
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    /** Runs the connect tasks. */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    public final ReconnectManager reconnectManager = new ReconnectManager();
    /** Null until the first login, which then builds it from AppConfig; set it before to choose others. */
    public ConnectionSettings settings;
    public SmackTcpConnection connection;
    public KeepAliveSocketFactory socketFactory;
    public NetworkMonitor networkMonitor;
    public PingHelper pingHelper;
    public QBUser user;
    public boolean autoReconnect;
    public boolean carbonsEnabled;
    public boolean sendReadStatusEnabled = true;

    public static synchronized ChatService getInstance() {
        if (instance == null) {
            instance = new ChatService();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return connection != null && connection.isAuthenticated();
    }

    /** Logs the user in with the password it holds, on the connect executor; the callback runs on the main thread. */
    public void login(QBUser user, ResultCallback callback) {
        LoginTask task = new LoginTask(this, user, user.getPassword(), callback);
        task.executor.execute(task);
    }

    /** Connects when needed and logs in as the user's chat node (userId-appId); blocks. */
    public synchronized void login(QBUser user, String password) throws Exception {
        if (connection == null) {
            connection = buildConnection();
        }
        if (connection.isAuthenticated()) {
            throw new SmackException.AlreadyLoggedInException();
        }
        try {
            if (!connection.isConnected()) {
                connection.connect();
            }
            connection.login(ChatIdMapper.INSTANCE.formatNode(user), password);
        } catch (Exception e) {
            connection.disconnect();
            throw e;
        }
        this.user = user;
        if (carbonsEnabled) {
            CarbonManager.getInstanceFor(connection).enableCarbons();
        }
    }

    /** Connects and logs in again with the last credentials. */
    public synchronized void reconnect() throws Exception {
        if (!connection.isConnected()) {
            connection.connect();
        }
        if (!connection.isAuthenticated()) {
            connection.login();
        }
    }

    public void logout() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public ChatManager getChatManager() {
        return ChatManager.getInstance(connection);
    }

    /**
     * ConnectionSettings' securityRequired asks for TLS wherever the server offers it. The
     * reconnect manager listens to the connection and, given a context, to the network.
     */
    public SmackTcpConnection buildConnection() {
        AppConfig config = AppConfig.getInstance();
        if (settings == null) {
            settings = new ConnectionSettings();
            if (config.chatPort > 0) {
                settings.port = config.chatPort;
            }
        }
        autoReconnect = settings.autoReconnect && settings.reconnectEnabled;
        carbonsEnabled = settings.carbonsEnabled;
        socketFactory = new KeepAliveSocketFactory();
        XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                .setHost(settings.host)
                .setPort(settings.port)
                .setServiceName(settings.serviceName)
                .setSecurityMode(settings.securityRequired
                        ? ConnectionConfiguration.SecurityMode.ifpossible : ConnectionConfiguration.SecurityMode.disabled)
                .setCompressionEnabled(settings.compression)
                .setSendPresence(settings.sendPresence)
                .setDebuggerEnabled(settings.debug)
                .setSocketFactory(socketFactory)
                .build();
        SmackTcpConnection connection = new SmackTcpConnection(configuration);
        PingManager.getInstanceFor(connection).setPingInterval(settings.pingInterval);
        connection.addConnectionListener(reconnectManager);
        if (networkMonitor == null && config.context != null) {
            networkMonitor = new NetworkMonitor(config.context);
            networkMonitor.connectivityListeners.add(reconnectManager);
        }
        return connection;
    }

    public static void postSuccess(final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null, Bundle.EMPTY);
                }
            }
        });
    }

    public static void postError(final ResultCallback callback, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.invokeCallback(new ErrorResponseException(error), callback);
            }
        });
    }

    /** A task on this service's connect executor; the subclass starts it once its fields are set. */
    public abstract class ConnectTask extends ExecutorTask {
        public ConnectTask() {
            super(ChatService.this.executor);
        }
    }
}
