/*
 * Builds a search result row for a group text message and checks what it shows. The row's title
 * and avatar must come from the conversation stored for that group id. Every non-overlapping hit
 * of the query must be listed as a start-end range.
 */
package ctrip.android.imlib.sdk.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

/**
 * Job "message-search result row": a found group message shows its text, the stored group's
 * name and avatar as title and picture, and every non-overlapping hit of the query.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMsgIndexRecordTest {

    @Test
    public void groupHitShowsGroupTitleAndEveryHitRange() throws Exception {
        BaseContextUtil.setContext(RuntimeEnvironment.getApplication());
        IMConversation group = new IMConversation();
        group.setPartnerId("g-search");
        // The string type groupchat matches the GROUP_CHAT message built below, so the row can
        // take this group's title and avatar.
        group.setType("groupchat");
        group.setTitle("Trip to Kyoto");
        group.setAvatarUrl("https://img.example/kyoto.png");
        // Saved before the row is built, since the row's title and avatar must be the stored
        // values.
        CTChatConversationDbStore.instance().saveConversation(group);
        IMMessage found = MessageBuilder.createTextMessage(ConversationType.GROUP_CHAT, "g-search", "pay now or pay later, aaa");

        IMMsgIndexRecord row = new IMMsgIndexRecord(found, "pay");

        assertEquals("pay now or pay later, aaa", row.getDisplayText());
        assertEquals("Trip to Kyoto", row.getDisplayTitle());
        assertEquals("https://img.example/kyoto.png", row.getDisplayAvatar());
        List<String> hits = new ArrayList<>();
        for (IMRecordHitInfo hit : row.getRecordHitInfo()) {
            hits.add(hit.start + "-" + hit.end);
        }
        // In "pay now or pay later, aaa", pay sits at 0 and 11, and end is start plus length: 0-3
        // and 11-14.
        assertEquals("[0-3, 11-14]", hits.toString());
        // The text ends in aaa at 22 to 24; the hit at 22 covers 22-23, leaving only 24, so there
        // is no second, overlapping hit at 23.
        List<IMRecordHitInfo> aa = new IMMsgIndexRecord(found, "aa").getRecordHitInfo();
        assertEquals(1, aa.size());
        assertEquals(22, aa.get(0).start);
    }
}
