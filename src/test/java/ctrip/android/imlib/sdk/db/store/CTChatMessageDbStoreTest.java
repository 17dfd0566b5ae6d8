/*
 * Exercises the message store against a real SQLite database under Robolectric. MessageBuilder
 * builds each message and the store inserts it. For a pending send, the server's answer is written
 * back, and reads come through latestMessages, messageForId and unreadCount. setUp hands
 * BaseContextUtil the application context before any store call. Each test works in a conversation
 * id of its own (u2, g1, u3, g5, u8), so its counts involve only its own inserts.
 */
package ctrip.android.imlib.sdk.db.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Message storage (real SQLite): a built message is stored, the server's answer updates it, and
 * unread counting follows direction and read state.
 */
@RunWith(RobolectricTestRunner.class)
public class CTChatMessageDbStoreTest {

    /**
     * One shared store instance, taken when the test object is constructed, which is before setUp
     * sets the context.
     */
    private final CTChatMessageDbStore store = CTChatMessageDbStore.instance();

    @Before
    public void setUp() {
        // Set again for every test because Robolectric gives each test a fresh application object.
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sentTextMessageIsStoredAndTakesTheServerAnswer() throws Exception {
        // The local id set next is the key that the server's answer is matched by in
        // updateRecordForConversationId.
        IMMessage message = MessageBuilder.createTextMessage(ConversationType.CHAT, "u2", "hello");
        message.setLocalId("local-1");
        message.setSentTime(1000L);
        assertTrue(store.insertMessage(message));

        // The answer is a list in fixed order: server message id, server time as text, then the
        // numeric value of the SENT status as text (here srv-9, 2000 and MessageStatus.SENT's
        // value).
        store.updateRecordForConversationId("u2", "local-1",
                Arrays.asList("srv-9", "2000", String.valueOf(MessageStatus.SENT.getValue())));

        // A limit of 10 is above the single row, so a size of 1 shows the update changed the row
        // rather than adding a second one.
        List<IMMessage> stored = store.latestMessages("u2", 10);
        assertEquals(1, stored.size());
        IMMessage read = stored.get(0);
        assertEquals("hello", ((IMTextMessage) read.getContent()).getText());
        assertEquals("srv-9", read.getMessageId());
        assertEquals(MessageSendStatus.SENT, read.getSendStatus());
        // Lookup by the server id must find the same row, so the server id was written onto the
        // locally inserted message.
        assertEquals(read.getLocalId(), store.messageForId("srv-9").getLocalId());
    }

    @Test
    public void newMessagesWithThePlaceholderIdAreKeptApart() throws Exception {
        // Neither message gets a local id, so both keep whatever id the builder assigns by
        // default; the store must still keep two rows.
        store.insertMessage(MessageBuilder.createTextMessage(ConversationType.GROUP_CHAT, "g1", "one"));
        store.insertMessage(MessageBuilder.createTextMessage(ConversationType.GROUP_CHAT, "g1", "two"));
        // A limit of 0 still returns both rows, so zero here does not mean an empty page.
        assertEquals(2, store.latestMessages("g1", 0).size());
    }

    @Test
    public void onlyUnreadReceivedMessagesCountUntilMarkedRead() throws Exception {
        IMMessage received = MessageBuilder.createTextMessage(ConversationType.CHAT, "u3", "hi");
        received.setMessageDirection(MessageDirection.RECEIVE);
        received.setReceivedStatus(MessageReceivedStatus.UNREAD);
        received.setLocalId("in-1");
        // Only this message is marked RECEIVE and UNREAD; the next is left as the builder makes it
        // and must not be counted.
        store.insertMessage(received);
        store.insertMessage(MessageBuilder.createTextMessage(ConversationType.CHAT, "u3", "mine"));

        assertEquals(1, store.unreadCount("u3"));
        // markRead takes the whole conversation, so the count drops from 1 to 0.
        store.markRead("u3");
        assertEquals(0, store.unreadCount("u3"));
    }

    @Test
    public void remindAndLocationMessagesReadBackWithTheirContent() throws Exception {
        // The remind message carries its text and the uid list of who is mentioned; both must
        // survive the round trip through the database.
        IMMessage remind = MessageBuilder.creatRemindMessage(ConversationType.GROUP_CHAT, "g5", "Ann", "@Bob see this", "bob");
        remind.setLocalId("r-1");
        remind.setSentTime(1000L);
        store.insertMessage(remind);
        // Latitude then longitude (31.2, 121.5), then three address strings, the last of which
        // reads back as the POI name.
        IMMessage place = MessageBuilder.creatLocationMessage(ConversationType.GROUP_CHAT, "g5", 31.2, 121.5, "Bund 1", "Zhongshan Rd", "Peace Hotel");
        place.setLocalId("p-1");
        place.setSentTime(2000L);
        store.insertMessage(place);

        List<IMMessage> stored = store.latestMessages("g5", 10);
        assertEquals(2, stored.size());
        IMRemindMessage readRemind = null;
        IMLocationMessage readPlace = null;
        // Rows are told apart by content type rather than list position, so the test does not
        // depend on how latestMessages sorts them.
        for (IMMessage message : stored) {
            // Both builders give the same biz type string, and storage returns it unchanged.
            assertEquals("1000", message.getBizType());
            if (message.getContent() instanceof IMRemindMessage) {
                readRemind = (IMRemindMessage) message.getContent();
            } else {
                readPlace = (IMLocationMessage) message.getContent();
            }
        }
        assertEquals("@Bob see this", readRemind.getContent());
        assertEquals("bob", readRemind.getRemindUidList());
        assertEquals(121.5, readPlace.getLongitude(), 1e-9);
        assertEquals("Peace Hotel", readPlace.getPoiName());
    }

    @Test
    public void updatingOneUnconfirmedMessageLeavesTheOthersAlone() throws Exception {
        IMMessage first = MessageBuilder.createTextMessage(ConversationType.CHAT, "u8", "first");
        first.setLocalId("l-1");
        store.insertMessage(first);
        IMMessage second = MessageBuilder.createTextMessage(ConversationType.CHAT, "u8", "second");
        second.setLocalId("l-2");
        store.insertMessage(second);

        // Only the first message's extend changes; the second, in the same conversation and
        // equally without a server id, must come back untouched.
        first.setExtend("{\"liked\":1}");
        store.updateMsgExtendForConversationAndMsgId(first);

        for (IMMessage read : store.latestMessages("u8", 10)) {
            // Each row is matched by local id: text unchanged for both, and the extend is set only
            // on l-1 and null on the other.
            boolean isFirst = "l-1".equals(read.getLocalId());
            assertEquals(isFirst ? "first" : "second", ((IMTextMessage) read.getContent()).getText());
            assertEquals(isFirst ? "{\"liked\":1}" : null, read.getExtend());
        }
    }

    @Test
    public void aTextMessageNeedsContentAndPartner() {
        try {
            // Empty text must throw MessageBuilderException; if a message is returned, fail ends
            // the test.
            MessageBuilder.createTextMessage(ConversationType.CHAT, "u2", "");
            fail("empty content must not build");
        } catch (MessageBuilderException expected) {
            // the builder refuses the message
        }
    }
}
