/*
 * Integration tests that run two or more ChatService clients against the loopback Prosody server
 * from SdkTestBase, covering login, pings, reconnects, private and group chats, the message
 * dispatcher and dialogs. Each test signs up fresh users, logs them in and wires listeners that
 * turn events into strings in the shared seen list, then calls await until the expected strings or
 * counts appear. Recorder produces those strings for message, typing and status callbacks, and
 * recordMarkers collects the chat markers a connection receives. Listeners and marker recorders
 * are attached before anything is sent, so that no stanza arrives before someone is listening for
 * it.
 */
package sdk.core.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import app.net.PingAlarmManager;
import chat.connection.smack.ConnectionSettings;
import chat.error.ChatException;
import chat.listener.MessageCallback;
import chat.listener.MessageListener;
import chat.listener.MessageStatusListener;
import chat.listener.PacketListener;
import chat.listener.TypingListener;

public class ChatSdkTest extends SdkTestBase {
    /**
     * Smack's async stanza listeners add to this list from their own threads while the test thread
     * reads it, so it is a copy-on-write list.
     */
    final List<QBChatMarkersExtension> markers = new CopyOnWriteArrayList<>();

    /**
     * Tags each callback with a prefix (msg:, error:, typing:, paused:, sent:, failed:) so one
     * seen list can hold all of them. The last message and the chat it came from are kept for
     * identity checks.
     */
    class Recorder implements MessageListener, TypingListener, MessageStatusListener {
        volatile QBChatMessage last;
        volatile ChatParticipant lastChat;

        public void processMessage(ChatParticipant chat, QBChatMessage message) {
            last = message;
            lastChat = chat;
            seen.add("msg:" + message.getBody());
        }

        public void processError(ChatParticipant chat, ChatException e, QBChatMessage message) {
            seen.add("error:" + e.getMessage());
        }

        public void processUserIsTyping(ChatParticipant chat, Integer userId) {
            seen.add("typing:" + userId);
        }

        public void processUserStopTyping(ChatParticipant chat, Integer userId) {
            seen.add("paused:" + userId);
        }

        public void processMessageSent(ChatParticipant chat, QBChatMessage message) {
            seen.add("sent:" + message.getBody());
        }

        public void processMessageFailed(ChatParticipant chat, QBChatMessage message) {
            seen.add("failed:" + message.getBody());
        }
    }

    static QBChatMessage message(String body) {
        QBChatMessage message = new QBChatMessage();
        message.setBody(body);
        return message;
    }

    void recordMarkers(ChatService app) {
        // Records only stanzas whose markers extension is not a "markable" element, i.e. the
        // received and displayed markers that come back. The markable flag carried on outgoing
        // messages is not recorded.
        app.connection.addAsyncStanzaListener(stanza -> markers.add((QBChatMarkersExtension) stanza.getExtension(QBChatMarkersExtension.NAMESPACE)),
                stanza -> stanza.getExtension(QBChatMarkersExtension.NAMESPACE) != null
                        && !"markable".equals(stanza.getExtension(QBChatMarkersExtension.NAMESPACE).getElementName()));
    }

    @Test
    public void chatLoginSucceedsAndWrongPasswordFails() throws Exception {
        QBUser user = signUp();
        ChatService app = ChatService.getInstance();
        apps.add(app);
        Result ok = new Result();
        app.login(user, ok);
        await(() -> ok.done);
        assertNull(ok.error);
        // The chat login name is the user id plus "-7", which matches the application id "7" that
        // SdkTestBase configures.
        assertTrue(app.connection.getUser().startsWith(user.getId() + "-7@localhost/"));

        QBUser wrong = new QBUser(user.getId());
        wrong.setPassword("wrong");
        Result failed = new Result();
        // A separate instance, so the failed login cannot disturb the singleton that is already
        // logged in.
        ChatService other = new ChatService();
        apps.add(other);
        other.login(wrong, failed);
        await(() -> failed.done);
        assertEquals("Authentication failed, check user's ID and password", failed.error.getMessage());
        assertFalse(other.isLoggedIn());
    }

    @Test
    public void pingAlarmPingsServerAndReportsFailedPing() throws Exception {
        ChatService app = login(ChatService.getInstance(), signUp());
        Result pong = new Result();
        // Building the task is enough to send a ping: nothing else is called, yet pong completes.
        new ServerPingTask(PingHelper.getInstance(app.connection), null, app.chatTaskExecutor, pong);
        await(() -> pong.done);
        assertNull(pong.error);

        Context context = RuntimeEnvironment.getApplication();
        // The receiver is registered by hand so that the broadcasts below reach it under
        // Robolectric.
        context.registerReceiver(PingAlarmManager.pingReceiver, new IntentFilter("com.quickblox.chat.ping.ACTION"));
        PingAlarmManager.pingFailedListener = () -> seen.add("ping failed");
        context.sendBroadcast(new Intent("com.quickblox.chat.ping.ACTION"));
        // pingHelper appears only after the receiver has handled the first broadcast.
        await(() -> app.pingHelper != null);
        // Queued on the helper's executor, so the assertion below runs only once that executor has
        // reached this task.
        app.pingHelper.executor.execute(() -> seen.add("pinged"));
        await(() -> seen.contains("pinged"));
        assertFalse(seen.contains("ping failed"));

        app.connection.disconnect();
        // The connection is now closed, so this ping has to fail and call pingFailedListener.
        context.sendBroadcast(new Intent("com.quickblox.chat.ping.ACTION"));
        await(() -> seen.contains("ping failed"));
    }

    @Test
    public void reconnectsAfterDropAndNetworkReturnButNotAfterConflict() throws Exception {
        QBUser user = signUp();
        ChatService app = login(ChatService.getInstance(), user);
        ReconnectManager reconnect = app.reconnectManager;
        // Closing the raw socket imitates a dropped network, and the reconnect manager answers by
        // scheduling a future.
        app.socketFactory.socket.close();
        await(() -> reconnect.reconnectFuture != null);
        Future<?> first = reconnect.reconnectFuture;
        // A connectivity broadcast makes the manager schedule a new attempt, which replaces the
        // first future.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> reconnect.reconnectFuture != first);
        // the attempt comes after 10 s; on a busy machine one may time out and the next comes 10 s later
        await(app::isLoggedIn, 45);

        Future<?> last = reconnect.reconnectFuture;
        List<Exception> closed = new CopyOnWriteArrayList<>();
        app.connection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void connectionClosedOnError(Exception e) {
                closed.add(e);
            }
        });
        // Logging the same user in again makes the server close the first connection with a
        // conflict stream error.
        login(new ChatService(), user);
        await(() -> !closed.isEmpty());
        assertEquals(StreamError.Condition.conflict, ((XMPPException.StreamErrorException) closed.get(0)).getStreamError().getCondition());
        // The future is unchanged, which shows that a conflict close schedules no reconnect.
        assertSame(last, reconnect.reconnectFuture);
        assertFalse(app.isLoggedIn());
    }

    @Test
    public void privateChatCarriesMessagesTypingMarkersAndCarbons() throws Exception {
        QBUser a = signUp();
        QBUser b = signUp();
        ChatService app = ChatService.getInstance();
        // Carbons are switched on through explicit settings, and the settings' port must be set
        // again to reach the test server.
        app.settings = new ConnectionSettings();
        app.settings.port = prosody.port;
        app.settings.carbonsEnabled = true;
        login(app, a);
        ChatService other = login(new ChatService(), b);
        Recorder recorder = new Recorder();
        PrivateChatManager managerA = PrivateChatManager.getInstance(app.connection);
        // Fires for every chat created on A, including chats opened by an incoming message, so
        // listeners attached here catch B's first message.
        managerA.chatCreatedListeners.add((chat, local) -> {
            chat.addMessageListener(recorder);
            chat.addTypingListener(recorder);
        });
        recordMarkers(other);
        PrivateChat toA = PrivateChatManager.getInstance(other.connection).createChat(a.getId(), true);
        toA.addMessageStatusListener(recorder);
        toA.sendTyping();
        toA.sendStopTyping();
        QBChatMessage hello = message("hello");
        // A markable message makes A send back a received marker, which recordMarkers on B
        // captures.
        hello.setMarkable(true);
        toA.sendMessage(hello);
        await(() -> seen.containsAll(Arrays.asList("typing:" + b.getId(), "paused:" + b.getId(), "sent:hello", "msg:hello"))
                && markers.size() == 1);
        assertEquals(QBChatMarkersExtension.ChatMarker.received, markers.get(0).getMarker());
        assertEquals(hello.getId(), markers.get(0).getId());

        // A read receipt on the same message produces a second marker, displayed, with the same
        // id.
        managerA.privateChats.get(b.getId()).sendReadReceipt(recorder.last);
        await(() -> markers.size() == 2);
        assertEquals(QBChatMarkersExtension.ChatMarker.displayed, markers.get(1).getMarker());
        assertEquals(hello.getId(), markers.get(1).getId());

        // A third, plain Smack connection logs in as A under the resource "phone" with TLS
        // disabled, so that carbons have another device to copy from.
        XMPPTCPConnection phone = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1")
                .setPort(prosody.port).setServiceName("localhost").setResource("phone")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        phone.connect();
        phone.login(a.getId() + "-7", a.getPassword());
        Message fromPhone = new Message(ChatIdMapper.INSTANCE.buildJid(b.getId()), Message.Type.chat);
        fromPhone.setBody("from phone");
        phone.sendStanza(fromPhone);
        // A gets a sent carbon of the phone's message. It must be filed under the chat with B, and
        // no chat may be keyed by A's own id.
        await(() -> seen.contains("msg:from phone"));
        PrivateChat withB = managerA.privateChats.get(b.getId());
        assertSame(withB, recorder.lastChat);
        assertEquals((int) b.getId(), withB.opponentId);
        assertFalse(managerA.privateChats.containsKey(a.getId()));

        Message toPhone = new Message(phone.getUser(), Message.Type.chat);
        toPhone.setBody("to phone");
        // B sends to the phone's full JID, so A sees it only as a received carbon, again
        // attributed to B.
        other.connection.sendStanza(toPhone);
        await(() -> seen.contains("msg:to phone"));
        assertSame(withB, recorder.lastChat);
        assertEquals(b.getId(), recorder.last.getSenderId());
        assertFalse(managerA.privateChats.containsKey(a.getId()));
        phone.disconnect();
    }

    @Test
    public void dispatcherHandsChatGroupAndErrorMessagesToCallbacksOnMainThread() throws Exception {
        QBUser a = signUp();
        ChatService app = login(ChatService.getInstance(), a);
        ChatService other = login(new ChatService(), signUp());
        // Each entry records the dialog id, the body and whether the callback ran on the main
        // looper, so "true" in the expected strings proves main-thread delivery.
        IncomingMessagesManager.getInstance(app.connection).listeners.add(new MessageCallback() {
            public void notifyMessageReceived(String dialogId, QBChatMessage message, Integer senderId) {
                seen.add(dialogId + ":" + message.getBody() + ":" + (Looper.myLooper() == Looper.getMainLooper()));
            }

            public void notifyMessageError(String dialogId, ChatException e, QBChatMessage message, Integer senderId) {
                seen.add("error:" + e.getMessage() + ":" + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        // Room names start with "7_", the configured application id.
        String roomJid = "7_dispatch@muc.localhost";
        GroupChatManager.getInstance(app.connection).createRoom(roomJid).join();
        GroupChat room = GroupChatManager.getInstance(other.connection).createRoom(roomJid);
        room.join();
        QBChatMessage chat = message("hi");
        chat.setDialogId("d1");
        PrivateChatManager.getInstance(other.connection).createChat(a.getId(), true).sendMessage(chat);
        QBChatMessage group = message("all");
        group.setDialogId("g1");
        room.sendMessage(group);
        // User 99999 is never signed up, so the server bounces this message and the error reaches
        // notifyMessageError as service-unavailable.
        PrivateChatManager.getInstance(app.connection).createChat(99999, true).sendMessage(message("lost"));
        await(() -> seen.containsAll(Arrays.asList("d1:hi:true", "g1:all:true", "error:service-unavailable:true")));

        // The filter lets plain messages and messages with attachments in extraParams through, and
        // rejects extraParams that carry only a dialog_id.
        AttachmentMessageFilter filter = new AttachmentMessageFilter();
        assertTrue(filter.accept(PacketParserUtils.parseStanza("<message><body>hi</body></message>")));
        assertTrue(filter.accept(PacketParserUtils.parseStanza("<message><extraParams xmlns='jabber:client'>"
                + "<attachments><attachment type='photo' id='1'/></attachments></extraParams></message>")));
        assertFalse(filter.accept(PacketParserUtils.parseStanza("<message><extraParams xmlns='jabber:client'>"
                + "<dialog_id>d1</dialog_id></extraParams></message>")));
    }

    @Test
    public void groupChatJoinsCarriesStatesErrorsAndSendsReadMarker() throws Exception {
        QBUser a = signUp();
        QBUser b = signUp();
        ChatService app = login(ChatService.getInstance(), a);
        ChatService other = login(new ChatService(), b);
        String roomJid = "7_group@muc.localhost";
        List<GroupChat> opened = new CopyOnWriteArrayList<>();
        // B joins the room through Smack's MultiUserChat directly. The manager must still notice
        // the join and hand a GroupChat to its listeners.
        GroupChatManager.getInstance(other.connection).listeners.add(opened::add);
        MultiUserChatManager.getInstanceFor(other.connection).getMultiUserChat(roomJid).join(String.valueOf(b.getId()));
        await(() -> opened.size() == 1);
        recordMarkers(other);

        Recorder recorder = new Recorder();
        GroupChatManager managerA = GroupChatManager.getInstance(app.connection);
        GroupChat roomA = managerA.createRoom(roomJid);
        roomA.addMessageListener(recorder);
        roomA.addTypingListener(recorder);
        Result joined = new Result();
        // Joins asynchronously, and the test waits for the callback before B sends so that A is in
        // the room to receive.
        roomA.activateAsync(joined);
        await(() -> joined.done);
        assertNull(joined.error);
        opened.get(0).sendTyping();
        QBChatMessage read = message("read me");
        read.setMarkable(true);
        opened.get(0).sendMessage(read);
        await(() -> seen.containsAll(Arrays.asList("typing:" + b.getId(), "msg:read me")) && markers.size() == 1);
        // In a group chat A answers a markable message with a displayed marker, where the private
        // chat test got received first.
        assertEquals(QBChatMarkersExtension.ChatMarker.displayed, markers.get(0).getMarker());
        assertEquals(read.getId(), markers.get(0).getId());

        GroupChat notJoined = managerA.createRoom("7_closed@muc.localhost");
        notJoined.addMessageListener(recorder);
        notJoined.addMessageStatusListener(recorder);
        // The room was created but never joined, so the send fails: the status listener records
        // failed:nobody and the message listener records an error.
        notJoined.sendMessage(message("nobody"));
        List<Message> privateErrors = new CopyOnWriteArrayList<>();
        // Captures only error messages that do not come from the MUC service, so the one private
        // bounce below can be counted apart from the room error.
        app.connection.addAsyncStanzaListener(stanza -> privateErrors.add((Message) stanza),
                stanza -> stanza instanceof Message && ((Message) stanza).getType() == Message.Type.error
                        && !stanza.getFrom().contains("@muc."));
        PrivateChatManager.getInstance(app.connection).createChat(99999, true).sendMessage(message("lost"));
        await(() -> seen.contains("failed:nobody") && seen.stream().anyMatch(s -> s.startsWith("error:")) && privateErrors.size() == 1);
        // createRoom registers a room in rooms even if it was never joined.
        assertEquals(new HashSet<>(Arrays.asList(roomJid, "7_closed@muc.localhost")), managerA.rooms.keySet());
    }

    @Test
    public void headlineWithVideoChatExtensionOpensDialogAndReachesListeners() throws Exception {
        QBUser a = signUp();
        QBUser b = signUp();
        ChatService app = login(ChatService.getInstance(), a);
        ChatService other = login(new ChatService(), b);
        ChatManager managerA = app.getChatManager();
        // Converts the raw packet so that its signalType property can be read.
        PacketListener dialogListener = (dialog, message) -> seen.add("dialog:" + new QBChatMessage(message).getProperty("signalType"));
        managerA.dialogCreatedListeners.add((dialog, initiator) -> {
            seen.add("created:" + ((ChatDialog) dialog).userId + ":" + initiator);
            ((ChatDialog) dialog).messageListeners.add(dialogListener);
        });
        managerA.messageListeners.add((dialog, message) -> seen.add("manager:" + (dialog == null)));

        ChatDialog toA = ChatManager.getInstance(other.connection).createDialog(a.getId(), true);
        QBChatMessage plain = new QBChatMessage();
        plain.setProperty("signalType", "ignored");
        // This message has no moduleIdentifier. The size check of 3 below shows that it triggers
        // none of the listeners.
        toA.sendMessage(plain);
        QBChatMessage call = new QBChatMessage();
        call.setProperty("moduleIdentifier", "WebRTCVideoChat");
        call.setProperty("signalType", "call");
        toA.sendMessage(call);
        // "false" means the dialog was opened by the incoming message, not locally, and
        // "manager:true" means the manager-level listener got a null dialog.
        await(() -> seen.containsAll(Arrays.asList("created:" + b.getId() + ":false", "dialog:call", "manager:true")));
        assertEquals(3, seen.size());
        assertSame(managerA.getDialog(b.getId()), managerA.dialogs.get(b.getId()));
    }
}
