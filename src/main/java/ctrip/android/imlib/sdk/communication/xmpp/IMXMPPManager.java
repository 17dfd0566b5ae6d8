/*
 * The XMPP connection of the logged-in account (Smack). xmppLogin connects to the host and port
 * of IMXmppConfig and logs in with the uid and token. Messages go out as XMPP messages whose
 * subject is the MessageUtil type and whose body is the wire body; the server's receipt (a message
 * of the same id carrying <received xmlns='urn:xmpp:receipts'> with the msgId and msgCreateTime it
 * gave) makes a sent message SENT. Incoming ones are stored, their conversation is updated and
 * MessageCenter announces them.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.text.TextUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.thread.IMThreadController;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.XmppUtil;

public class IMXMPPManager {

    /**
     * The XMPP resource of this client, also sent with HTTP messages.
     */
    public static final String CLIENT_RESOURCE = "Android";

    /**
     * Element name and namespace of the server's delivery receipt; sendMessage matches receipts on
     * both plus the stanza id.
     */
    private static final String RECEIPT = "received";
    private static final String RECEIPT_NS = "urn:xmpp:receipts";
    /**
     * How long Smack waits for that receipt before the message is sent again over HTTP.
     */
    private static final long RECEIPT_TIMEOUT_MS = 10000;

    private static final IMXMPPManager INSTANCE = new IMXMPPManager();
    private final IMLogger logger = IMLogger.getLogger(IMXMPPManager.class);

    /**
     * Replaced by each xmppLogin and read by the synchronized checks; sendMessage and
     * sendTypingMessageToUserId copy it into a local first.
     */
    private IMXMPPTcpConnection connection;
    /**
     * The last account, kept so checkConnection can log in again; reset clears it.
     */
    private String uid;
    private String token;

    public static IMXMPPManager instance() {
        return INSTANCE;
    }

    public synchronized boolean isInited() {
        return connection != null;
    }

    public synchronized boolean isConnected() {
        // A socket that is up but not yet logged in counts as not connected.
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    /**
     * Connects and logs in; true when the account is authenticated.
     */
    public synchronized boolean xmppLogin(String uid, String token) {
        // The account is stored before the attempt, so even a failed login leaves checkConnection
        // able to retry.
        this.uid = uid;
        this.token = token;
        // Listeners see CONNECTING_MSG_SERVER first, then either CONNECT_MSG_SERVER_SUCCESS or
        // CONNECT_MSG_SERVER_FAILED.
        IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECTING_MSG_SERVER);
        try {
            // The old connection is dropped first so that it stops delivering messages once the
            // new one is built.
            if (connection != null) {
                connection.disconnect();
            }
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setServiceName(IMXmppConfig.getXmppDomain())
                    .setHost(IMXmppConfig.getXmppHost())
                    .setPort(IMXmppConfig.getXmppPort())
                    .setUsernameAndPassword(uid, token)
                    .setResource(CLIENT_RESOURCE)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setSendPresence(true)
                    .build();
            connection = new IMXMPPTcpConnection(config);
            // Registered before connect, so no message arriving straight after login is missed;
            // Smack runs it on its own threads, not on the IM IO thread.
            connection.addAsyncStanzaListener(new StanzaListener() {
                @Override
                public void processPacket(Stanza stanza) {
                    if (stanza instanceof Message) {
                        onMessage((Message) stanza);
                    }
                }
            }, StanzaTypeFilter.MESSAGE);
            connection.connect();
            connection.login();
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_SUCCESS);
            return true;
        } catch (Exception e) {
            logger.e("xmppLogin failed: %s", e.getMessage());
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_FAILED);
            return false;
        }
    }

    /**
     * Logs in again with the last account when the connection was lost.
     */
    public void checkConnection(String reason) {
        logger.d("checkConnection: " + reason);
        // Nothing happens before the first login or after reset, when uid is empty; otherwise a
        // full, blocking login runs on the caller's thread with the stored token.
        if (!isConnected() && !TextUtils.isEmpty(uid)) {
            xmppLogin(uid, token);
        }
    }

    public synchronized void disconnect() {
        // The connection object and account are kept, so checkConnection can log in again; the
        // event fires only when a connection existed.
        if (connection != null) {
            connection.disconnect();
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.MSG_SERVER_DISCONNECT);
        }
    }

    public synchronized void reset() {
        // Only forgets the connection and the account; closing the socket is what disconnect does.
        connection = null;
        uid = null;
        token = null;
    }

    private String jid(String name) {
        // A name containing "@" is taken as a full JID; "u123" becomes "u123@" plus the configured
        // XMPP domain.
        return name != null && name.contains("@") ? name : name + "@" + IMXmppConfig.getXmppDomain();
    }

    /**
     * Sends over XMPP (a failed send throws, for the caller's HTTP fallback). The server's receipt
     * gives the message its id: it is stored SENT and callBack is answered; a message the server
     * doesn't confirm in time goes on over HTTP.
     */
    public void sendMessage(final IMMessage message, final IMSendMessageCallBack callBack) throws Exception {
        // Read once, so the whole send uses one connection even if xmppLogin replaces the field
        // meanwhile.
        IMXMPPTcpConnection conn = connection;
        if (message == null || conn == null || !isConnected()) {
            // Throwing instead of returning lets the caller fall back to HTTP.
            throw new SmackException.NotConnectedException();
        }
        Message stanza = new Message(jid(message.getPartnerJId()),
                message.getConversationType() == ConversationType.GROUP_CHAT ? Message.Type.groupchat : Message.Type.chat);
        // The local id becomes the stanza id; the receipt filter matches on it, and the receipt
        // handler updates the stored record by it.
        stanza.setStanzaId(message.getLocalId());
        stanza.setSubject(MessageUtil.getXmppMessageType(message));
        stanza.setBody(MessageUtil.getXmppMessageBody(message, true));
        stanza.setThread(message.getThreadId());
        // Start of the wait, used on a timeout to record how long the TCP attempt took.
        final long sentAt = System.currentTimeMillis();
        // Set only when sending itself throws; the exception callback then does nothing, because
        // the caller is already falling back.
        final AtomicBoolean notSent = new AtomicBoolean();
        // the receipt is awaited by Smack's timer, not on the IM's single IO thread, where every other IM task would queue behind it
        try {
            conn.sendStanzaWithResponseCallback(stanza, new AndFilter(new StanzaIdFilter(message.getLocalId()),
                    new StanzaExtensionFilter(RECEIPT, RECEIPT_NS)), new StanzaListener() {
                @Override
                public void processPacket(final Stanza receipt) {
                    // Receipt handling moves from Smack's thread onto the IM IO thread, where the
                    // database write and the callback run.
                    IMThreadController.runOnIOThread(new Runnable() {
                        @Override
                        public void run() {
                            DefaultExtensionElement received = receipt.getExtension(RECEIPT, RECEIPT_NS);
                            message.setMessageId(received.getValue("msgId"));
                            message.setSendStatus(MessageSendStatus.SENT);
                            // The record stored under the partner and local id gets the server's
                            // msgId, its create time and the SENT status value, in that order.
                            CTChatMessageDbStore.instance().updateRecordForConversationId(message.getPartnerJId(), message.getLocalId(),
                                    Arrays.asList(received.getValue("msgId"), received.getValue("msgCreateTime"), String.valueOf(MessageStatus.SENT.getValue())));
                            if (callBack != null) {
                                callBack.onSent(message, MessageSendStatus.SENT, "send message success");
                            }
                        }
                    });
                }
            }, new ExceptionCallback() {
                @Override
                public void processException(Exception e) {
                    if (notSent.get()) {
                        return;  // the caller went on over HTTP when the send failed
                    }
                    logger.e("sendMessage receipt: %s", e.getMessage());
                    IMThreadController.runOnIOThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the wait times out or fails, the elapsed TCP time is recorded
                            // and the message is sent again over HTTP with the same callBack.
                            message.setTcpSendTimeTime(System.currentTimeMillis() - sentAt);
                            IMSendMessageManager.instance().sendMessageWithHttpPipe(message, true, callBack);
                        }
                    });
                }
            }, RECEIPT_TIMEOUT_MS);
        } catch (SmackException.NotConnectedException e) {
            notSent.set(true);
            throw e;
        }
    }

    /**
     * Typing state: a headline message with no body, subject "typing" and the state as thread.
     */
    public void sendTypingMessageToUserId(String userId, int inputStatus, ConversationType type) {
        IMXMPPTcpConnection conn = connection;
        // Dropped silently when not connected or when userId is empty; send errors are only
        // logged.
        if (conn == null || !isConnected() || TextUtils.isEmpty(userId)) {
            return;
        }
        // Headline is the type onMessage ignores on arrival, so typing stanzas never become stored
        // messages.
        Message stanza = new Message(jid(userId), Message.Type.headline);
        stanza.setSubject("typing");
        stanza.setThread(String.valueOf(inputStatus));
        try {
            conn.sendStanza(stanza);
        } catch (Exception e) {
            logger.e("sendTyping failed: %s", e.getMessage());
        }
    }

    private void onMessage(Message stanza) {
        // Only messages with a body that are neither error nor headline stanzas go on to be
        // stored; typing stanzas are headlines and stop here.
        if (stanza.getBody() == null || stanza.getType() == Message.Type.error || stanza.getType() == Message.Type.headline) {
            return;
        }
        int type;
        // The subject carries the message type; a missing or non-numeric subject makes it a text
        // message.
        try {
            type = Integer.parseInt(stanza.getSubject());
        } catch (Exception e) {
            type = MessageUtil.TYPE_TEXT;
        }
        boolean group = stanza.getType() == Message.Type.groupchat;
        String from = stanza.getFrom();
        IMMessage message = new IMMessage();
        message.setConversationType(group ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
        message.setPartnerJId(XmppUtil.parseBareName(from));
        // In a group, the sender is the text after the first '/', so "room1@host/user9" gives
        // "user9"; otherwise, or with no '/', the sender is the bare name, like the partner.
        int slash = from == null ? -1 : from.indexOf('/');
        message.setSenderJId(group && slash >= 0 ? from.substring(slash + 1) : XmppUtil.parseBareName(from));
        // The stanza id serves as both message id and local id.
        message.setMessageId(stanza.getStanzaId());
        message.setLocalId(stanza.getStanzaId());
        message.setThreadId(stanza.getThread());
        message.setContent(MessageUtil.parseXmppMessageBody(type, stanza.getBody()));
        message.setMessageDirection(MessageDirection.RECEIVE);
        message.setReceivedStatus(MessageReceivedStatus.UNREAD);
        message.setSendStatus(MessageSendStatus.SENT);
        // Both times are the local arrival time; no server time is read from the stanza.
        long now = System.currentTimeMillis();
        message.setReceivedTime(now);
        message.setSentTime(now);
        message.setFromTCP(1);
        // The message is stored and its conversation updated before it is announced, so observers
        // find it saved.
        IMConversationManager.instance().saveReceivedMessage(message);
        MessageCenter.notifyMessage(BaseContextUtil.getApplicationContext(), MessageCenter.getNotifyId(message.getPartnerJId()), false, false, message);
    }
}
